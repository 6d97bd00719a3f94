/*
 * Lets the user pick a value or an operator for one device data point in a scene, then either
 * hands the choice to SceneConditionPresenter or builds a scene task and returns it to the calling
 * screen. initView reads the launch extras and creates the presenter with this activity as its
 * view. The view callbacks showOrderTasks and showValueCondition then show either an operator list
 * or a value panel with a number picker and a seek bar. The seek bar, the minus and add buttons
 * and getValueIndex all share seekValue, and a tapped list entry is kept in operatorBean and also
 * set on the presenter.
 */
package com.dradato.star.scene;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.scene.tabs.OperatorAdapter;
import app.scene.condition.SceneConditionPresenter;
import app.scene.condition.view.SceneConditionView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.scene.bean.OperatorBean;
import com.dradato.star.widget.NumberPicker;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements SceneConditionView so the presenter can switch the panels and read the picked values,
 * and OperatorAdapter.OnItemClickListener so taps in the operator list land in onItemClick.
 */
public class OperatorValueActivity extends BaseActivity implements SceneConditionView, OperatorAdapter.OnItemClickListener {


    /**
     * These views are looked up with findViewById in initView, so they are null until initView has
     * run.
     */
    public RecyclerView rv_operator;
    public LinearLayout ll_value;
    public NumberPicker numberPicker;
    public LinearLayout ll_seek;
    public TextView tv_seek_value;

    public TextView tv_seek_min;

    public TextView tv_seek_max;

    public SeekBar sb_seek;

    public SceneConditionPresenter mPresenter;
    public List<String> operators;
    public String gwId;
    /**
     * The data point being edited; its type decides which branch the next button takes, and its
     * dpId keys every map built here.
     */
    public TaskListBean task;
    public OperatorBean operatorBean;
    /**
     * Sent back unchanged as the "position" result extra so the caller can tell which entry the
     * result belongs to.
     */
    public int pos;
    /**
     * From the is_condition extra; when true, the next button leaves saving to the presenter
     * instead of building a task here.
     */
    public boolean isCondition;
    /**
     * When true, tasks target the id from the groupId extra instead of gwId.
     */
    public boolean isGroup = false;

    /**
     * Current value in schema units, kept within minVaule..maxVaule by the seek listener and the
     * minus and add buttons; it stays 0 when the item has no value schema.
     */
    public int seekValue = 0;

    /**
     * Bounds taken from the value schema; both stay 0 without a schema, which leaves the minus and
     * add steps doing nothing.
     */
    public int maxVaule;
    public int minVaule;

    @Override
    public int getLayoutId() {
        return R.layout.activity_value_condition;
    }

    @Override
    public void initView() {
        setTitle(R.string.scene_condition);
        initBackButton();
        showToast("下一步");
        // getExtras is used without a null check, so the activity must be started with a bundle;
        // missing keys fall back to the given defaults, so position becomes 0 and intent_gwid
        // null.
        Bundle bundle = getIntent().getExtras();
        isCondition = bundle.getBoolean("is_condition", false);
        isGroup = bundle.getBoolean("isGroup", false);
        gwId = bundle.getString("intent_gwid");
        task = (TaskListBean) bundle.getSerializable("taskListBean");
        pos = bundle.getInt("position");
        rv_operator = (RecyclerView) findViewById(R.id.rv_operator);
        ll_value = (LinearLayout) findViewById(R.id.ll_value);
        numberPicker = (NumberPicker) findViewById(R.id.value_picker);
        ll_seek = (LinearLayout) findViewById(R.id.ll_seek);
        tv_seek_value = (TextView) findViewById(R.id.tv_seek_value);
        tv_seek_min = (TextView) findViewById(R.id.tv_seek_min);
        tv_seek_max = (TextView) findViewById(R.id.tv_seek_max);
        sb_seek = (SeekBar) findViewById(R.id.sb_seek);
        mPresenter = new SceneConditionPresenter(this, this);
    }

    @Override
    public void showOrderTasks(List<OperatorBean> orderTasks) {
        // A new adapter is built on each call, with this activity as its click listener, so a tap
        // reaches onItemClick; the value panel is hidden because this mode picks one entry from a
        // list.
        OperatorAdapter adapter = new OperatorAdapter(this);
        rv_operator.setVisibility(View.VISIBLE);
        rv_operator.setAdapter(adapter);
        rv_operator.setLayoutManager(new LinearLayoutManager(this));
        ll_value.setVisibility(View.GONE);
        adapter.setDatas(orderTasks);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void showValueCondition(boolean isOperators, TaskListBean item) {
        rv_operator.setVisibility(View.GONE);
        ll_seek.setVisibility(View.VISIBLE);
        if (isOperators) {
            operators = item.getOperators();
            numberPicker.setVisibility(View.VISIBLE);
            // 设置最小值
            numberPicker.setMinValue(0);
            // 设置最大值
            numberPicker.setMaxValue(operators.size() - 1);
            String[] strArr = new String[operators.size()];
            for (int i = 0; i < operators.size(); i++) {
                strArr[i] = operators.get(i);
            }
            numberPicker.setDisplayedValues(strArr);
        } else {
            numberPicker.setVisibility(View.GONE);
        }
        // The seek bar cannot start below 0, so it works on the offset from the minimum: for min
        // 10 and max 40 the bar runs 0..30, and progress 5 means value 15.
        ValueSchemaBean valueSchemaBean = item.getValueSchemaBean();
        if (valueSchemaBean != null) {
            maxVaule = valueSchemaBean.getMax();
            minVaule = valueSchemaBean.getMin();
            tv_seek_min.setText(new StringBuilder().append(minVaule).toString());
            tv_seek_max.setText(new StringBuilder().append(maxVaule).toString());
            sb_seek.setMax(maxVaule - minVaule);
            // The value starts at the minimum; without a schema this block is skipped and the seek
            // bar gets no listener.
            seekValue = minVaule;
            sb_seek.setProgress(seekValue - minVaule);
            tv_seek_value.setText("" + seekValue);
            sb_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Runs for user drags and for the setProgress calls from the minus and add
                    // buttons alike, so seekValue and its label stay in step.
                    seekValue = progress + minVaule;
                    tv_seek_value.setText("" + seekValue);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against a destroy that happens while mPresenter is still null.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @OnClick({R.id.iv_next, R.id.iv_minus, R.id.iv_add})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_next:
                // Condition mode: the presenter does the saving, and nothing is built or returned
                // here.
                if (isCondition) {
                    mPresenter.saveCondition();
                } else {
                    // For a value data point, the map is dpId to the integer from getValueIndex,
                    // for example {dpId: 25} when the bar shows 25.
                    if (TextUtils.equals(task.getType(), "value")) {
                        HashMap dps = new HashMap<>();
                        int value = getValueIndex(task.getValueSchemaBean());
                        dps.put(task.getDpId(), value);
                        SceneTask sceneTask;
                        // groupId defaults to -1 when the extra is absent.
                        if (isGroup) {
                            Bundle bundle = getIntent().getExtras();
                            long id = bundle.getLong("groupId", -1);
                            sceneTask = TuyaHomeSdk.getSceneManagerInstance().createDpGroupTask(id, dps);
                        } else {
                            sceneTask = TuyaHomeSdk.getSceneManagerInstance().createDpTask(gwId, dps);
                        }
                        // 显示用
                        HashMap<String, List<String>> actionDisplayNew = new HashMap<>();
                        // The display entry is the task name followed by the value as text, keyed
                        // by the dpId turned into a string.
                        List<String> dos = new ArrayList<>();
                        dos.add(task.getName());
                        dos.add(value + "");
                        actionDisplayNew.put(task.getDpId() + "", dos);
                        sceneTask.setActionDisplayNew(actionDisplayNew);
                        // The task goes back as a Serializable under dp_task with result code 200,
                        // together with fixed type markers and the original position, and finish
                        // returns to the caller.
                        Intent intent = new Intent();
                        Bundle bundle2 = new Bundle();
                        String json = JSON.toJSONString(sceneTask);
                        new StringBuilder("dpTask:").append(json).toString();
                        bundle2.putSerializable("dp_task", sceneTask);
                        intent.putExtras(bundle2);
                        intent.putExtra("operator_type", "OPERATOR_TASK");
                        intent.putExtra("task_type", "dp");
                        intent.putExtra("position", pos);
                        setResult(200, intent);
                        finish();
                    } else {
                        // For a non-value data point, a click before any list entry has been
                        // tapped does nothing and the screen stays open.
                        if (operatorBean == null) {
                            break;
                        }
                        // Here the dp maps to the operator's key, while the display list shows the
                        // operator's value text.
                        HashMap productCondition = new HashMap<>();
                        productCondition.put(task.getDpId(), operatorBean.getKey());
                        SceneTask sceneTask;
                        if (isGroup) {
                            Bundle bundle = getIntent().getExtras();
                            long id = bundle.getLong("groupId", -1);
                            sceneTask = TuyaHomeSdk.getSceneManagerInstance().createDpGroupTask(id, productCondition);
                        } else {
                            sceneTask = TuyaHomeSdk.getSceneManagerInstance().createDpTask(gwId, productCondition);
                        }
                        // 显示用
                        HashMap<String, List<String>> actionDisplayNew = new HashMap<>();
                        List<String> dos = new ArrayList<>();
                        dos.add(task.getName());
                        dos.add(operatorBean.getValue());
                        actionDisplayNew.put(task.getDpId() + "", dos);
                        sceneTask.setActionDisplayNew(actionDisplayNew);
                        Intent intent = new Intent();
                        Bundle bundle2 = new Bundle();
                        String json = JSON.toJSONString(sceneTask);
                        new StringBuilder("dpTask:").append(json).toString();
                        bundle2.putSerializable("dp_task", sceneTask);
                        intent.putExtras(bundle2);
                        intent.putExtra("operator_type", "OPERATOR_TASK");
                        intent.putExtra("task_type", "dp");
                        intent.putExtra("position", pos);
                        setResult(200, intent);
                        finish();
                    }
                }
                break;
            case R.id.iv_minus:
                // Steps by one only while inside the bounds; moving the bar then runs the
                // listener, which recomputes the same seekValue from the progress.
                if (seekValue > minVaule) {
                    seekValue = seekValue - 1;
                    sb_seek.setProgress(seekValue - minVaule);
                }
                break;
            case R.id.iv_add:
                if (seekValue < maxVaule) {
                    seekValue = seekValue + 1;
                    sb_seek.setProgress(seekValue - minVaule);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getValueIndex(ValueSchemaBean valueSchemaBean) {
        return seekValue;
    }

    @Override
    public String getCurrentValue() {
        if (operators == null || operators.isEmpty()) {
            return "=";
        }
        return operators.get(numberPicker.getValue());
    }

    @Override
    public void onItemClick(OperatorBean operator) {
        operatorBean = operator;
        mPresenter.selectedOperator = operatorBean;
    }
}
