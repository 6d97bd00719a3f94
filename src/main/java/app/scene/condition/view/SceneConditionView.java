/*
 * Screen contract for the condition presenter: show a value editor or the operator choices, then
 * read back the entered value and its index for the rule.
 */
package app.scene.condition.view;

import com.dradato.star.scene.bean.OperatorBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;

import java.util.List;

public interface SceneConditionView {
    public void showValueCondition(boolean isCondition, TaskListBean taskListBean);
    public void showOrderTasks(List<OperatorBean> operators);
    public String getCurrentValue();
    public int getValueIndex(ValueSchemaBean valueBean);
}
