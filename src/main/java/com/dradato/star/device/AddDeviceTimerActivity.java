/*
 * Creates or edits a device timer. Two pickers give the hour and minute, a list of seven day
 * entries gives the repeat pattern, tv_mark holds an alias and iv_switch the push flag. initView
 * fills the pickers and the day list, then switches to edit mode and loads the values if a
 * CustomTimer arrives in the data extra. Tapping tv_t opens SelectWeekActivity, and
 * onActivityResult takes back the edited list. btn_confirm builds an actions JSON and a timer
 * builder and has DeviceGateway add or update the timer under request code 2; onItemBound with
 * position 2 closes the screen.
 */
package com.dradato.star.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import common.text.DcaLogger;
import app.network.AdapterCallback;
import app.device.gateway.DeviceGateway;
import app.ui.dialog.TextInputDialog;
import common.util.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradato.star.R;
import com.alibaba.fastjson.JSON;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.device.entity.CustomTimer;
import com.dradato.star.scene.SelectWeekActivity;
import com.dradato.star.scene.bean.OperatorBean;
import com.dradato.star.scene.bean.OperatorTaskBean;
import com.dradato.star.widget.NumberPicker;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddDeviceTimerActivity extends BaseActivity implements AdapterCallback {
    @BindView(R.id.np_operators)
    public NumberPicker np_operators;
    @BindView(R.id.np_operator_value)
    public NumberPicker np_operator_value;
    @BindView(R.id.tv_t)
    public TextView tv_t;
    @BindView(R.id.tv_mark)
    public TextView tv_mark;
    @BindView(R.id.iv_switch)
    public SwitchCompat iv_switch;
    @BindView(R.id.tv_up)
    public TextView tv_up;
    /**
     * Seven day entries; loadTimerData pairs entry i with character i of the timer's loops string.
     * The list is replaced by the one returned from SelectWeekActivity.
     */
    public List<OperatorBean> selectedOperators;

    public TextInputDialog operatorDialog;
    public DeviceGateway presenter;
    public String gwId;
    /**
     * Set only in edit mode; it supplies the timer id that makes confirm update rather than add.
     */
    public CustomTimer customTimer;
    public boolean isEditMode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device_timer;
    }

    @Override
    public void initView() {
        setTitleText("");
        initBackButton();
        if (getIntent() != null) {
            // gwId stays null when there is no intent; confirm uses it as both device id and task
            // name.
            gwId = getIntent().getStringExtra("intent_gwid");
        }
        presenter = new DeviceGateway(this);
        // Hour picker: values 0 to 23 with 24 labels from buildTimeOptions, so each value equals
        // its label index.
        np_operators.setMinValue(0);
        np_operators.setMaxValue(23);
        np_operators.setDisplayedValues(buildTimeOptions(24));
        // Minute picker: values 0 to 59 with 60 matching labels.
        np_operator_value.setMinValue(0);
        np_operator_value.setMaxValue(59);
        np_operator_value.setDisplayedValues(buildTimeOptions(60));
        selectedOperators = new ArrayList<>();

        // Seven entries, one per week day, are added before loadTimerData runs so it has entries
        // to check.
        AppUtils.addOperator("", "", selectedOperators);
        AppUtils.addOperator("", "", selectedOperators);
        AppUtils.addOperator("", "", selectedOperators);
        AppUtils.addOperator("", "", selectedOperators);
        AppUtils.addOperator("", "", selectedOperators);
        AppUtils.addOperator("", "", selectedOperators);
        AppUtils.addOperator("", "", selectedOperators);

          tv_t.setText("");

        // A serialized CustomTimer under data turns on edit mode; without one, confirm creates a
        // new timer.
        if (getIntent() != null&& getIntent().getSerializableExtra("data")!=null){
            isEditMode=true;
            customTimer=(CustomTimer) getIntent().getSerializableExtra("data");

            loadTimerData();

        }
    }

    /**
     * Copies an existing timer into the widgets and needs customTimer with non-null loops. The
     * time is split on ':' and each part parsed, so "7:05" sets the pickers to 7 and 5; a time
     * with no colon throws ArrayIndexOutOfBoundsException.
     */
    public void loadTimerData(){
        tv_t.setText(describeLoops(customTimer.getLoops()));
        // The picker starts from the timer's own days, so saving keeps them
        for (int i = 0; i < selectedOperators.size() && i < customTimer.getLoops().length(); i++) {
            // Character '1' checks a day and any other character unchecks it, so loops "1000001"
            // checks entries 0 and 6. A loops string shorter than seven leaves the remaining
            // entries as addOperator created them.
            selectedOperators.get(i).setChecked(customTimer.getLoops().charAt(i) == '1');
        }

        // With no time set, the pickers keep their current values.
        if ( !TextUtils.isEmpty(customTimer.getTime())){
             String str[]=customTimer.getTime().split(":");

             np_operators.setValue(Integer.parseInt(str[0]));
             np_operator_value.setValue(Integer.parseInt(str[1]));
        }

        tv_mark.setText(customTimer.getRemark());

        iv_switch.setChecked(customTimer.isAppPush());

    }
    @Override
    public void onItemInserted(int position) {

    }

    @Override
    public void onItemBound(Object data, int position) {
        // Position 2 is the request code used by both addTimer2 and updateTimer2, so either result
        // closes the screen.
        if (position == 2) {
            finish();
        }
    }

    @Override
    public void onItemRemoved(int position) {

    }

    /**
     * Builds count labels, one for each index from 0 to count-1, through DcaLogger.concat. A count
     * of 0 gives an empty array, and a negative count throws NegativeArraySizeException at the
     * allocation.
     */
    public String[] buildTimeOptions(int count) {
        String[] data = new String[count];
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                data[i] = DcaLogger.concat(i, "");
            }
        }
        return data;
    }

    /**
     * 设置循环的显示
     */
    public String describeLoops(String s) {
         if (TextUtils.equals("1111111", s)) return "";
         if (TextUtils.equals("", s)) return "";
         if (TextUtils.equals("", s)) return "";
         if (TextUtils.equals("0000000", s)) return "";
         // Unmatched patterns give null, and onActivityResult then builds the label from the
         // checked days itself.
         return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the SelectWeekActivity request 10001, started from tv_t, with result code 200 is
        // handled; other results leave the day list unchanged.
        if (requestCode == 10001 && resultCode == 200) {
            List<OperatorBean> operatorBeans = (List<OperatorBean>) data.getSerializableExtra("data");
            // The returned list replaces the current one, so confirm builds its loops from these
            // days.
            selectedOperators = operatorBeans;

            // When describeLoops gives no text for the pattern, the label is built instead by
            // appending the value of each checked day in list order.
            if (!TextUtils.isEmpty(describeLoops(AppUtils.buildLoops(operatorBeans)))) {
                tv_t.setText(describeLoops(AppUtils.buildLoops(operatorBeans)));
            } else {

                String loops = "";
                for (int i = 0; i < operatorBeans.size(); i++) {
                    if (operatorBeans.get(i).isChecked()) {
                        loops = DcaLogger.builder(loops).append(operatorBeans.get(i).getValue()).toString();
                    }
                }
                tv_t.setText(loops);
            }
        }
    }

    @OnClick({R.id.btn_cancel, R.id.tv_t, R.id.tv_mark, R.id.tv_up, R.id.btn_confirm})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // The time has no zero padding, so hour 7 and minute 5 give "7:5".
                String time = np_operators.getValue() + ":" + np_operator_value.getValue();
                Map<String, Object> action = new HashMap<>();
                Map<String, Object> data = new HashMap<>();


                // With a multipleNames OperatorTaskBean the data key is its type, and otherwise it
                // is "1"; the boolean stored under the key depends on tv_up's trimmed text.
                if (getIntent().getSerializableExtra("multipleNames")!=null){
                    OperatorTaskBean taskBean=(OperatorTaskBean)getIntent().getSerializableExtra("multipleNames");

                    if (TextUtils.equals(tv_up.getText().toString().trim(), ""))
                        data.put(taskBean.type, false);
                    else  data.put(taskBean.type, true);

                }else{
                    if (TextUtils.equals(tv_up.getText().toString().trim(), ""))
                        data.put("1", false);
                    else  data.put("1", true);
                }



                // The actions map holds the data map and the time string, and fastjson turns it
                // into the JSON string given to the builder.
                action.put("", data);
                action.put("time", time);

                // Edit mode adds the existing timerId so the timer is updated; otherwise the same
                // fields without an id add a new one. Both branches use gwId as device id and task
                // name, status 1, the loops from selectedOperators and the switch state as
                // appPush.
                if (isEditMode){
                    TuyaTimerBuilder builder = new TuyaTimerBuilder.Builder().timerId(customTimer.getTimerId()).taskName(gwId).devId(gwId).deviceType(TimerDeviceTypeEnum.DEVICE)
                            .actions(JSON.toJSONString(action)).loops(AppUtils.buildLoops(selectedOperators))
                            .aliasName(!TextUtils.isEmpty(tv_mark.getText().toString()) ? tv_mark.getText().toString() : "")
                            .status(1).appPush(iv_switch.isChecked()).build();
                    presenter.updateTimer2(builder, 2);
                }else{
                    TuyaTimerBuilder builder = new TuyaTimerBuilder.Builder().taskName(gwId).devId(gwId).deviceType(TimerDeviceTypeEnum.DEVICE)
                            .actions(JSON.toJSONString(action)).loops(AppUtils.buildLoops(selectedOperators))
                            .aliasName(!TextUtils.isEmpty(tv_mark.getText().toString()) ? tv_mark.getText().toString() : "")
                            .status(1).appPush(iv_switch.isChecked()).build();
                    presenter.addTimer2(builder, 2);
                }

                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.tv_t:
                Intent intent = new Intent(this, SelectWeekActivity.class);
                Bundle bundle = new Bundle();
                // The list travels as a Serializable extra, and onActivityResult reads the edited
                // list back from the data extra.
                bundle.putSerializable("data", (Serializable) selectedOperators);
                intent.putExtras(bundle);
                AppUtils.startActivityForResult(this, intent, 10001, 0, false);
                break;
            case R.id.tv_mark:
                // The dialog is created once and reused; its listener writes the confirmed text
                // into tv_mark.
                if (operatorDialog == null) {
                    operatorDialog = new TextInputDialog(this);
                    operatorDialog.setOnclickListener(new TextInputDialog.InputConfirmListener() {
                        @Override
                        public void onConfirm(View view, String param) {
                            tv_mark.setText(param);
                        }
                    });
                }
                // The content text is reset before every show.
                operatorDialog.setContentText("");
                operatorDialog.show();
                break;

            case R.id.tv_up:
                 if (TextUtils.equals(tv_up.getText().toString(), "")) {
                    tv_up.setText("");
                } else {
                     tv_up.setText("");
                 }
                break;
            default:
                break;
        }
    }

}
