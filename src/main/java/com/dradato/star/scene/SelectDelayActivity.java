/*
 * Lets the user pick a delay as hours, minutes and seconds on three number pickers, and turns the
 * choice into a scene delay task when the top-right action is tapped. The hour value is folded
 * into minutes before the SDK's createDelayTask is called, so the task carries only minutes and
 * seconds. The task, a readable label and type extras go in an Intent to SceneDetailActivity. An
 * all-zero choice shows a toast instead.
 */
package com.dradato.star.scene;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.widget.NumberPicker;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import common.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectDelayActivity extends BaseActivity {
    @BindView(R.id.np_operators)
    public NumberPicker np_operators;
    @BindView(R.id.np_operator_value)
    public NumberPicker np_operator_value;
    @BindView(R.id.np_operator_second)
    public NumberPicker np_operator_second;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_delay;
    }

    @Override
    public void initView() {
        setTitleText("延时");
        initBackButton();
        showTopRightText("下一步");
        // The hour picker uses indexes 0..5. The minute and second pickers span 0..59, with one
        // label per index.
        np_operators.setMinValue(0);
        np_operators.setMaxValue(5);
        np_operators.setDisplayedValues(buildNumberLabels(24));
        np_operator_value.setMinValue(0);
        np_operator_value.setMaxValue(59);
        np_operator_value.setDisplayedValues(buildNumberLabels(60));
        np_operator_second.setMinValue(0);
        np_operator_second.setMaxValue(59);
        np_operator_second.setDisplayedValues(buildNumberLabels(60));
    }

    /**
     * Returns the labels "0" up to count-1 as strings, so count 3 gives {"0","1","2"}. A count of
     * 0 gives an empty array, and a negative count fails when the array is created.
     */
    public String[] buildNumberLabels(int count) {
        String[] numbers = new String[count];
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                numbers[i] = i + "";
            }
        }
        return numbers;
    }

    @OnClick(R.id.tv_right)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Hours become minutes: 2 h 15 min 30 s gives minutes = 2*60+15 = 135 and second =
                // 30.
                int minutes = np_operators.getValue() * 60 + np_operator_value.getValue();
                int second = np_operator_second.getValue();
                // Only an all-zero selection is rejected. Any non-zero part builds a task, so 0 h
                // 0 min 5 s is accepted.
                if (minutes > 0 || second > 0) {
                    SceneTask delayTask = TuyaHomeSdk.getSceneManagerInstance().createDelayTask(minutes, second);
                    HashMap<String, List<String>> actionDisplayNew = new HashMap<>();
                    List<String> list = new ArrayList<>();
                    // The display list holds the readable label, such as 2时15分30秒, followed by an
                    // empty second entry, and is stored under key "1".
                    list.add(np_operators.getValue() + "时" + np_operator_value.getValue() + "分" + np_operator_second.getValue() + "秒");
                    list.add("");
                    actionDisplayNew.put("1",list);
                    delayTask.setActionDisplayNew(actionDisplayNew);
                    delayTask.setEntityName("延时");
                    Intent intent = new Intent(SelectDelayActivity.this, SceneDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The extras operator_type, delay_task (the SceneTask put as Serializable) and
                    // task_type "delay" travel together to SceneDetailActivity.
                    intent.putExtra("operator_type", "OPERATOR_TASK");
                    new StringBuilder("delay_task:").append(JSON.toJSONString(delayTask)).toString();
                    bundle.putSerializable("delay_task", delayTask);
                    intent.putExtras(bundle);
                    intent.putExtra("task_type", "delay");
                    AppUtils.startActivity(this,intent,0,false);
                } else {
                    showToast("请选择延时时长");
                }
                break;
            default:
                break;
        }
    }
}
