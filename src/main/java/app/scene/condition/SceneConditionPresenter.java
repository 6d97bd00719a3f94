/*
 * Builds a device data-point condition for a scene from the task passed to the activity, then
 * hands it to the scene detail screen. The constructor reads the task, the condition flag and the
 * gateway id from the launching intent's extras. It then tells the view either to show a value
 * editor or to list the task's choices as operators. saveCondition later reads the user's input
 * back from the view, or takes the operator held in selectedOperator. It turns that into a rule of
 * the matching type and starts SceneDetailActivity with the condition.
 */
package app.scene.condition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dradato.star.R;
import com.alibaba.fastjson.JSON;
import com.dradato.star.scene.SceneDetailActivity;
import com.dradato.star.scene.bean.OperatorBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.BoolRule;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.EnumRule;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.Rule;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.ValueRule;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import app.scene.condition.view.SceneConditionView;
import common.text.DcaLogger;
import common.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SceneConditionPresenter extends BasePresenter {
    public Activity activity;
    public SceneConditionView view;
    public final boolean isCondition;
    public final String gwId;
    /**
     * Read from the "taskListBean" extra; saveCondition needs it non-null because it reads the
     * type first.
     */
    public TaskListBean taskBean;
    /**
     * The chosen operator for bool and enum tasks; it must be set before saveCondition, which
     * otherwise shows a toast and returns.
     */
    public OperatorBean selectedOperator;

    public SceneConditionPresenter(Activity activity, SceneConditionView view) {
        this.activity = activity;
        this.view = view;
        Intent intent = this.activity.getIntent();
        // The launching intent must carry extras, because getExtras returns null when there are
        // none and the reads below would then throw.
        Bundle bundle = intent.getExtras();
        taskBean = (TaskListBean) bundle.getSerializable("taskListBean");
        isCondition = bundle.getBoolean("is_condition", false);
        gwId = bundle.getString("intent_gwid");
        // With no task, the view is given nothing to show.
        if (taskBean != null) {
            if(TextUtils.equals(taskBean.getType(), "value")) {
                DcaLogger.builder("ValueProperty:").append(JSON.toJSONString(taskBean)).toString();
                view.showValueCondition(isCondition,  taskBean);
            } else {
                DcaLogger.builder("OrderProperty:").append(JSON.toJSONString(taskBean.getTasks())).toString();
                HashMap tasks = taskBean.getTasks();
                List<OperatorBean> operatorBeans = new ArrayList<>();
                if(tasks != null && !tasks.isEmpty()) {
                    // Each map entry becomes one operator: the key is kept as the rule value, and
                    // the entry value, which must be a String, becomes the operator's value used
                    // in the display text.
                    Set<Map.Entry> entrys = tasks.entrySet();
                    for(Map.Entry entry : entrys) {
                        operatorBeans.add(new OperatorBean(entry.getKey(), (String) entry.getValue()));
                    }
                }
                view.showOrderTasks(operatorBeans);
            }
        }
    }

    public void saveCondition() {
        DcaLogger.builder("saveCondition:").append(taskBean.getType()).toString();
        // Value tasks take the raw value and an index from the view. The display text joins name,
        // value and index with no separator, so name "Temp", value "x" and index 3 give "Tempx3".
        if (TextUtils.equals(taskBean.getType(), "value")) {
            String value = view.getCurrentValue();
            int index = view.getValueIndex(taskBean.getValueSchemaBean());
            ValueRule valueRule = ValueRule.newInstance(DcaLogger.builder("dp").append(taskBean.getDpId()).toString(),value,index);
            // gwId from the intent is used as the device id for the lookup; if no device is found
            // for it, only a toast is shown.
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(gwId);
            if (deviceBean != null) {
                SceneCondition sceneCondition = SceneCondition.createDevCondition(deviceBean, "" + taskBean.getDpId(), valueRule);
                sceneCondition.setIconUrl(deviceBean.getIconUrl());
                sceneCondition.setExprDisplay(taskBean.getName() + value + index);
                Intent intent = new Intent(activity, SceneDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("dp_condition", sceneCondition);
                intent.putExtras(bundle);
                intent.putExtra("operator_type", "OPERATOR_CONDITION");
                intent.putExtra("task_type", "dp");
                AppUtils.startActivity(activity, intent, 0, false);
            } else {
                AppUtils.showToast(activity, R.string.device_not_found);
            }

        } else {
            if (selectedOperator == null) {
                AppUtils.showToast(activity, R.string.select_value_first);
                return;
            }
            // The operator key is cast to Boolean for bool tasks and to String for enum tasks, so
            // the keys in the tasks map must have that type. Any other task type leaves rule null.
            Rule rule = null;
            if (TextUtils.equals(taskBean.getType(), "bool")) {
                rule = BoolRule.newInstance(DcaLogger.builder("dp").append(taskBean.getDpId()).toString(), (Boolean) selectedOperator.getKey());
            } else if (TextUtils.equals(taskBean.getType(), "enum")) {
                rule = EnumRule.newInstance(DcaLogger.builder("dp").append(taskBean.getDpId()).toString(), (String) selectedOperator.getKey());
            }
            if (rule == null) {
                AppUtils.showToast(activity, R.string.condition_not_supported);
                return;
            }
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(gwId);
            if (deviceBean != null) {
                SceneCondition sceneCondition = SceneCondition.createDevCondition(deviceBean, "" + taskBean.getDpId(), rule);
                sceneCondition.setIconUrl(deviceBean.getIconUrl());
                // For example, task name "Switch" and operator value "on" give the display text
                // "Switch=on".
                sceneCondition.setExprDisplay(taskBean.getName() + "=" + selectedOperator.getValue());
                Intent intent = new Intent(activity, SceneDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("dp_condition", sceneCondition);
                intent.putExtras(bundle);
                intent.putExtra("operator_type", "OPERATOR_CONDITION");
                intent.putExtra("task_type", "dp");
                AppUtils.startActivity(activity, intent, 0, false);
            } else {
                AppUtils.showToast(activity, R.string.device_not_found);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
