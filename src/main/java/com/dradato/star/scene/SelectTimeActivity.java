/*
 * Builds a timer scene condition. The two NumberPicker wheels choose hour and minute, the radio
 * group chooses the repeat pattern, and the top-right text calls save, which turns these into a
 * TimerRule and a SceneCondition and opens SceneDetailActivity with it.
 */
package com.dradato.star.scene;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.widget.NumberPicker;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.TimerRule;

import common.util.AppUtils;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Screen for a time condition: a time of day and the days it repeats on. The condition goes to
 * SceneDetailActivity under "scene_condition", with entityId "timer" and expr {time, loops}.
 */
public class SelectTimeActivity extends BaseActivity {
    public NumberPicker np_hour;
    public NumberPicker np_minute;
    public RadioGroup rg_loops;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_time;
    }

    @Override
    public void initView() {
        setTitleText("定时");
        initBackButton();
        showTopRightText("下一步");
        np_hour = findViewById(R.id.np_hour);
        np_minute = findViewById(R.id.np_minute);
        rg_loops = findViewById(R.id.rg_loops);
        // Both wheels start at value 0 and clamp into range, so the screen opens on 00:00; the
        // hour wheel wraps between 23 and 0.
        np_hour.setMinValue(0);
        np_hour.setMaxValue(23);
        np_minute.setMinValue(0);
        np_minute.setMaxValue(59);
        // tv_right is the top-right text set up by showTopRightText above.
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    /**
     * loops has one '1' or '0' per day from Sunday: every day, workdays, weekend or once.
     */
    public void save() {
        String loops;
        String loopName;
        // With no button checked this is -1, which falls through to the every-day case.
        int checked = rg_loops.getCheckedRadioButtonId();
        // Read from Sunday, "0111110" sets Monday through Friday.
        if (checked == R.id.rb_workday) {
            loops = "0111110";
            loopName = "工作日";
        } else if (checked == R.id.rb_weekend) {
            // Sunday and Saturday, the first and last days.
            loops = "1000001";
            loopName = "周末";
        } else if (checked == R.id.rb_once) {
            loops = "0000000";
            loopName = "仅限一次";
        } else {
            loops = "1111111";
            loopName = "每天";
        }
        // Locale.US keeps ASCII digits; hour 7 and minute 5 give "07:05".
        String time = String.format(Locale.US, "%02d:%02d", np_hour.getValue(), np_minute.getValue());
        // The rule uses the device's default time zone ID, so the time is local to the phone.
        TimerRule rule = TimerRule.newInstance(TimeZone.getDefault().getID(), loops, time, null);
        // The title is "定时:" followed by the time, e.g. "定时:07:05", and the repeat label goes
        // alongside it.
        SceneCondition condition = SceneCondition.createTimerCondition("定时:" + time, loopName, "timer", rule);
        Intent intent = new Intent(SelectTimeActivity.this, SceneDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("scene_condition", condition);
        intent.putExtras(bundle);
        // Marks the condition for the detail screen; the key differs from the "operator_type" key
        // used for tasks.
        intent.putExtra("scene_type", "OPERATOR_CONDITION");
        AppUtils.startActivity(this, intent, 0, false);
    }
}
