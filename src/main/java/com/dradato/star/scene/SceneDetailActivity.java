/*
 * Lets the user build a scene from conditions, actions, a name, a display color and a pin flag,
 * then create, modify or delete it through SceneRepository. initView chooses create or edit from
 * the launch extras and sets up two lists. The first shows display rows built from SceneCondition
 * objects, and the second shows the SceneTask objects held in the tasks field. Results from the
 * picker screens arrive as new intents in onNewIntent, which appends them to sceneBean and to the
 * matching adapter, then rebuilds the suggested name. sceneBean is the record that edits write
 * into; saving validates it and hands it to the repository, whose callback posts a refresh event
 * and opens the main screen.
 */
package com.dradato.star.scene;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.AdapterCallback;
import app.scene.detail.SceneRepository;
import app.base.adapter.BaseItemAdapter;
import app.ui.base.adapter.TaskAdapter;
import app.ui.dialog.ColorPickerDialog;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.OperatorListDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.constant.MessageEvent;
import com.dradato.star.scene.bean.OperatorTaskBean;
import com.dradato.star.ui.MainActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.sdk.bean.DeviceBean;

import common.text.DcaLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import common.util.AppUtils;

/**
 * Screen for creating or editing a scene. Mode "TASK" is a one-key scene whose condition list
 * holds a single "ONE KEY" placeholder row; "TASK_AUTO" lets the user add real conditions.
 * Repository results come back through onItemBound with the operate code passed in.
 */
public class SceneDetailActivity extends BaseActivity implements AdapterCallback {

    /**
     * Visible only in edit mode; a click deletes the scene by id with operate code 2.
     */
    @BindView(R.id.btn_del)
    public Button btn_del; //删除
    /**
     * Its checked state is copied into both isTop and the scene's sticky flag.
     */
    @BindView(R.id.iv_switch)
    public SwitchCompat iv_switch;
    /**
     * Hidden in TASK mode, and also whenever the condition list binds a ONE KEY row.
     */
    @BindView(R.id.iv_condition_add)
    public ImageView iv_condition_add;

    @BindView(R.id.et_name)
    public EditText et_name;
    /**
     * Condition rows: row i stands for sceneBean's condition i, except for the one-key
     * placeholder, which has no condition behind it.
     */
    @BindView(R.id.rv_contion)
    public RecyclerView rv_contion;
    /**
     * Action rows, one per SceneTask in the tasks list.
     */
    @BindView(R.id.rv_task)
    public RecyclerView rv_task;
    /**
     * Shows the current match rule; clicking it opens the all/any choice dialog.
     */
    @BindView(R.id.tv_condition)
    public TextView tv_condition;
    /**
     * Pin-to-top row, shown only in TASK mode.
     */
    @BindView(R.id.rl_is_top)
    public RelativeLayout rl_is_top;
    @BindView(R.id.view_color)
    public View view_color; //颜色view

    /**
     * Holds OperatorTaskBean display rows. Deleting a row removes the same index from sceneBean's
     * conditions, so additions must keep both lists in the same order.
     */
    public BaseItemAdapter conditionAdapter;
    /**
     * Bound to the tasks list through setNewData each time the actions change.
     */
    public TaskAdapter taskAdapter;

    /**
     * Built with this activity as its callback, so save, modify and delete results come back
     * through onItemBound.
     */
    public SceneRepository sceneRepository;
    /**
     * Passed to saveScene on the create path; the edit path sends the sticky flag set on sceneBean
     * instead.
     */
    public boolean isTop = false; //是否置顶
    /**
     * True only when the launch intent has both a serialized scene under bundle_data and is_edit
     * set to true.
     */
    public boolean isEdit = false; //是否编辑 默认添加
    public ColorPickerDialog colorDialog;
    public SceneBean sceneBean;  //场景bean
    /**
     * Stays null until a first action arrives or fillData runs, so every add path creates it on
     * demand.
     */
    public List<SceneTask> tasks; //task list
    /**
     * Stays null when the launch intent has no extras, and then neither the TASK nor the TASK_AUTO
     * checks below apply.
     */
    public String mode; //"TASK" 或 "TASK_AUTO"
    /**
     * Created on the first click of the add-action button, then reused.
     */
    public OperatorListDialog taskDialog;
    /**
     * Created on the first call to showConditionDialog, then reused.
     */
    public OperatorListDialog conditionDialog;
    /**
     * The create path passes this to saveScene; the edit path sets it on sceneBean, which opens
     * with its stored rule.
     */
    public int matchType = 1; //满足所有条件 2；满足任意条件 1
    /**
     * Created on the first click of tv_condition, then reused.
     */
    public ConfirmDialog matchDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_detail;
    }

    @Override
    public void initView() {
        setTitleText("详情");
        initBackButton();
        showTopRightText("保存");
        // Both the scene extra and is_edit must be present. If either is missing, the screen takes
        // the create path with a blank SceneBean.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getSerializable("bundle_data") != null && getIntent().getBooleanExtra("is_edit", false)) {
            isEdit = true;
            sceneBean = (SceneBean) getIntent().getExtras().getSerializable("bundle_data");
            matchType = sceneBean.getMatchType();
            // The stored rule picks the label: 2 shows "all conditions" and any other value shows
            // "any condition".
            tv_condition.setText(matchType == 2 ? "当满足所有条件时" : "当满足任一条件时");
            btn_del.setVisibility(View.VISIBLE);
        } else {
            sceneBean = new SceneBean();
            btn_del.setVisibility(View.GONE);
        }
        rv_contion.setLayoutManager(new LinearLayoutManager(this));
        // Binding a row also sets the visibility of activity-level views. A ONE KEY row hides the
        // match label and the add-condition icon, and any other row shows them. The row bound last
        // therefore decides what the user sees.
        conditionAdapter = new BaseItemAdapter(R.layout.item_operator) {
            @Override
            public void convert(BaseViewHolder baseViewHolder, Object o) {
                OperatorTaskBean operatorTaskBean = (OperatorTaskBean) o;
                ImageView iv_icon = baseViewHolder.getView(R.id.iv_icon);
                if (TextUtils.equals("ONE KEY", operatorTaskBean.type)) {
                    baseViewHolder.getView(R.id.tv_tip).setVisibility(View.GONE);
                    tv_condition.setVisibility(View.GONE);
                    iv_condition_add.setVisibility(View.GONE);
                    baseViewHolder.setVisible(R.id.iv_del, false);
                    AppUtils.loadImage(R.mipmap.icon_hand, iv_icon);
                } else {
                    baseViewHolder.getView(R.id.tv_tip).setVisibility(View.VISIBLE);
                    baseViewHolder.setText(R.id.tv_tip, operatorTaskBean.tip);
                    tv_condition.setVisibility(View.VISIBLE);
                    iv_condition_add.setVisibility(View.VISIBLE);
                    baseViewHolder.setVisible(R.id.iv_del, true);
                    // Timer rows show the local drawable kept in res. Other rows load the
                    // condition's icon URL stored in iconType.
                    if (TextUtils.equals(operatorTaskBean.scene_dp_task, "timer")) {
                        AppUtils.loadImage(operatorTaskBean.res, iv_icon);
                    } else {
                        AppUtils.loadImage(operatorTaskBean.iconType, iv_icon);
                    }
                }
                baseViewHolder.setText(R.id.tv_title, operatorTaskBean.entityName);
            }
        };
        // iv_handler is registered, but its click is ignored; it only serves as the drag handle.
        conditionAdapter.addChildClickViewIds(R.id.iv_handler, R.id.ll_delete);
        conditionAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_handler:
                        break;
                    case R.id.ll_delete:
                        // The one-key row is recognized by its display name, not by its type.
                        // Otherwise position is used on both sceneBean's conditions and the row
                        // list, and removing from both keeps them aligned.
                        OperatorTaskBean bean = (OperatorTaskBean) adapter.getData().get(position);
                        if (TextUtils.equals(bean.entityName, "一键执行")) {
                            showToast("一键执行任务不可删除");
                        } else {
                            sceneBean.getConditions().remove(position);
                            conditionAdapter.getData().remove(position);
                            conditionAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });
        rv_contion.setAdapter(conditionAdapter);
        rv_task.setLayoutManager(new LinearLayoutManager(this));
        // The action's executor picks the row's icon, title and tip. Executors not listed in the
        // switch set none of these.
        taskAdapter = new TaskAdapter(R.layout.item_operator) {
            @Override
            public void convert(BaseViewHolder baseViewHolder, Object o) {
                SceneTask t = (SceneTask) o;
                switch (t.getActionExecutor()) {
                    case "delay":
                        // The title falls back to a fixed label when the task has no entity name.
                        // The tip joins the minutes and seconds properties, so minutes 1 and
                        // seconds 30 give "1分30秒".
                        baseViewHolder.setText(R.id.tv_title, TextUtils.isEmpty(t.getEntityName()) ? "延时" : t.getEntityName());
                        AppUtils.loadImage(R.mipmap.icon_delay, baseViewHolder.getView(R.id.iv_icon));
                        Map execMap = t.getExecutorProperty();
                        if (execMap != null) {
                            baseViewHolder.setText(R.id.tv_tip, execMap.get("minutes") + "分" + execMap.get("seconds") + "秒");
                        }
                        break;
                    case "ruleEnable":
                    case "ruleDisable":
                    case "ruleTrigger":
                        baseViewHolder.setText(R.id.tv_title, TextUtils.isEmpty(t.getEntityName()) ? "场景任务" : t.getEntityName());
                        AppUtils.loadImage(R.mipmap.icon_message, baseViewHolder.getView(R.id.iv_icon));
                        Map<String, List<String>> ruleMaps = t.getActionDisplayNew();
                        if (ruleMaps != null) {
                            // The tip is set for each entry with at least two values. With several
                            // such entries, the last one in the map's iteration order is shown,
                            // e.g. ["Switch","On"] shows "Switch:On".
                            for (Map.Entry<String, List<String>> entry : ruleMaps.entrySet()) {
                                List<String> tempList = entry.getValue();
                                if (tempList != null && tempList.size() > 1)
                                    baseViewHolder.setText(R.id.tv_tip, tempList.get(0) + ":" + tempList.get(1));
                            }
                        }
                        break;
                    case "dpIssue":
                        String id = t.getEntityId();
                        // The icon comes from the SDK's cached device with the task's entity id.
                        // If no device is found, the row keeps its layout icon and the title and
                        // tip are still set.
                        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(id);
                        if (bean != null) {
                            ImageView iv_icon = baseViewHolder.getView(R.id.iv_icon);
                            AppUtils.loadImage(bean.iconUrl, iv_icon);
                        }
                        baseViewHolder.setText(R.id.tv_title, t.getEntityName());
                        Map<String, List<String>> actionDisplayNew = t.getActionDisplayNew();
                        if (actionDisplayNew != null) {
                            for (Map.Entry<String, List<String>> entry : actionDisplayNew.entrySet()) {
                                List<String> tempList = entry.getValue();
                                if (tempList != null && tempList.size() > 1)
                                    baseViewHolder.setText(R.id.tv_tip, tempList.get(0) + ":" + tempList.get(1));
                            }
                        }
                        break;
                    case "deviceGroupDpIssue":
                        DcaLogger.builder("deviceGroupDpIssue:").append(JSON.toJSONString(t)).toString();
                        ImageView iv_icon = baseViewHolder.getView(R.id.iv_icon);
                        // The entity id is parsed as a group id. The group's first device supplies
                        // the fallback icon, used when the task carries no devIcon of its own.
                        DeviceBean bean1 = TuyaHomeSdk.getDataInstance().getGroupBean(Long.valueOf(t.getEntityId())).getDeviceBeans().get(0);
                        String iconUrl = bean1.iconUrl;
                        AppUtils.loadImage(!TextUtils.isEmpty(t.getDevIcon()) ? t.getDevIcon() : iconUrl, iv_icon);
                        baseViewHolder.setText(R.id.tv_title, t.getEntityName());
                        Map<String, List<String>> actionDisplayNew1 = t.getActionDisplayNew();
                        if (actionDisplayNew1 != null) {
                            for (Map.Entry<String, List<String>> entry : actionDisplayNew1.entrySet()) {
                                List<String> tempList = entry.getValue();
                                if (tempList != null && tempList.size() > 1)
                                    baseViewHolder.setText(R.id.tv_tip, tempList.get(0) + ":" + tempList.get(1));
                            }
                        }
                        break;
                    case "appPushTrigger":
                        AppUtils.loadImage(R.mipmap.icon_msg, baseViewHolder.getView(R.id.iv_icon));
                        baseViewHolder.setText(R.id.tv_title,TextUtils.isEmpty(t.getEntityName()) ? "消息中心" : t.getEntityName());
                        // A push action has no parameters to show, so its tip is a fixed "on"
                        // text.
                        baseViewHolder.setText(R.id.tv_tip, "开启");
                        break;

                }
            }
        };
        taskAdapter.addChildClickViewIds(R.id.iv_handler, R.id.ll_delete);
        taskAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_handler:
                        break;
                    case R.id.ll_delete:
                        // Removing from tasks and handing the same list to both sceneBean and the
                        // adapter keeps the saved actions and the rows in step.
                        tasks.remove(position);
                        sceneBean.setActions(tasks);
                        taskAdapter.setNewData(tasks);
                        break;
                }
            }
        });
        // Allows the actions to be reordered by dragging, with swipe turned off.
        setupItemDrag(taskAdapter);
        rv_task.setAdapter(taskAdapter);
        sceneRepository = new SceneRepository(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            String type = getIntent().getExtras().getString("type");
            // TASK mode shows one placeholder condition row named 一键执行. An optional dp_task extra
            // becomes an action, appended to any actions the scene already has.
            if (TextUtils.equals(type, "TASK")) {
                mode = "TASK";
                tv_condition.setVisibility(View.GONE);
                iv_condition_add.setVisibility(View.GONE);
                OperatorTaskBean bean = new OperatorTaskBean();
                bean.type = "ONE KEY";
                bean.entityName = "一键执行";
                List tempData = Arrays.asList(bean);
                conditionAdapter.setNewData(tempData);
                SceneTask task = (SceneTask) getIntent().getExtras().getSerializable("dp_task");
                if (task != null) {
                    // In edit mode the scene comes from the intent and may already have actions,
                    // so the new task is appended rather than replacing them.
                    tasks = sceneBean.getActions();
                    if (tasks == null) {
                        tasks = new ArrayList<>();
                    }
                    tasks.add(task);
                    sceneBean.setActions(tasks);
                    taskAdapter.setNewData(tasks);
                }
                rl_is_top.setVisibility(View.VISIBLE);
            } else {
                // Any type other than TASK, including a missing one, lets the user add real
                // conditions.
                mode = "TASK_AUTO";
                tv_condition.setVisibility(View.VISIBLE);
                iv_condition_add.setVisibility(View.VISIBLE);
                rl_is_top.setVisibility(View.GONE);
            }
        }

        // Registered before fillData runs. When the stored sticky flag is true, setChecked in
        // fillData fires this listener, which sets isTop as well.
        iv_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isTop = isChecked;
                sceneBean.setStickyOnTop(isChecked);
            }
        });
        // Filling must come after both adapters exist, because it pushes data into them.
        if (isEdit) {
            fillData();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) return;
        // Two result shapes are handled. If operator_type is set, task_type selects what was
        // picked. Otherwise a scene_type with a scene_condition extra carries a weather or time
        // condition.
        if (!TextUtils.isEmpty(intent.getStringExtra("operator_type")) && intent.getExtras() != null) {
            String type = intent.getStringExtra("task_type");
            // "dp" covers device results. OPERATOR_TASK brings a list of actions under dp_task;
            // any other operator type brings a single SceneCondition under dp_condition.
            switch (type) {
                case "dp":
                    if (TextUtils.equals(intent.getStringExtra("operator_type"), "OPERATOR_TASK")) {
                        // Every task in the list is appended in order after the existing actions.
                        List<SceneTask> taskList = (List<SceneTask>) intent.getExtras().getSerializable("dp_task");
                        if (taskList != null) {
                            if (tasks == null) {
                                tasks = new ArrayList<>();
                                tasks.addAll(taskList);
                            } else {
                                tasks.addAll(taskList);
                            }
                            sceneBean.setActions(tasks);
                            taskAdapter.setNewData(tasks);
                        }
                    } else {
                        SceneCondition bean = (SceneCondition) intent.getExtras().getSerializable("dp_condition");
                        if (bean != null) {
                            // The condition is appended to sceneBean and a display row is appended
                            // to the adapter, so index i still matches in both lists.
                            List<SceneCondition> sceneConditions = sceneBean.getConditions();
                            if (sceneConditions == null) {
                                sceneConditions = new ArrayList<>();
                            }
                            sceneConditions.add(bean);
                            sceneBean.setConditions(sceneConditions);
                            OperatorTaskBean oth = new OperatorTaskBean();
                            oth.type = "TASK_AUTO";
                            oth.entityName = bean.getExprDisplay();
                            oth.tip = bean.getEntityName();
                            oth.iconType = bean.getIconUrl();
                            // The adapter's own list is extended and passed back so the rows
                            // refresh.
                            List tempData = conditionAdapter.getData();
                            tempData.add(oth);
                            conditionAdapter.setNewData(tempData);
                        }
                    }
                    break;
                case "delay":
                    // Each result kind reads its own extra key: delay_task, scene_task or
                    // msg_task. A missing extra leaves the actions unchanged.
                    SceneTask bean1 = (SceneTask) intent.getExtras().getSerializable("delay_task");
                    if (bean1 != null) {
                        if (tasks == null) {
                            tasks = new ArrayList<>();
                            tasks.add(bean1);
                        } else {
                            tasks.add(bean1);
                        }
                        sceneBean.setActions(tasks);
                        taskAdapter.setNewData(tasks);
                    }
                    break;
                case "scene":
                    SceneTask bean2 = (SceneTask) intent.getExtras().getSerializable("scene_task");
                    if (bean2 != null) {
                        if (tasks == null) {
                            tasks = new ArrayList<>();
                            tasks.add(bean2);
                        } else {
                            tasks.add(bean2);
                        }
                        sceneBean.setActions(tasks);
                        taskAdapter.setNewData(tasks);
                    }
                    break;
                case "msg":
                    SceneTask bean3 = (SceneTask) intent.getExtras().getSerializable("msg_task");
                    if (bean3 != null) {
                        if (tasks == null) {
                            tasks = new ArrayList<>();
                            tasks.add(bean3);
                        } else {
                            tasks.add(bean3);
                        }
                        sceneBean.setActions(tasks);
                        taskAdapter.setNewData(tasks);
                    }
                    break;
            }
            // After any operator result the name field is regenerated, which replaces whatever the
            // user typed.
            buildName();
        } else if (!TextUtils.isEmpty(intent.getStringExtra("scene_type")) && intent.getExtras() != null && intent.getExtras().getSerializable("scene_condition") != null) {
            SceneCondition bean = (SceneCondition) intent.getExtras().getSerializable("scene_condition");
            List<SceneCondition> sceneConditions = sceneBean.getConditions();
            if (sceneConditions == null) {
                sceneConditions = new ArrayList<>();
            }
            sceneConditions.add(bean);
            sceneBean.setConditions(sceneConditions);
            String temp = "scene_condition" + JSON.toJSONString(bean);
            OperatorTaskBean oth = new OperatorTaskBean();
            oth.type = "TASK_AUTO";
            oth.entityName = bean.getExprDisplay();
            oth.tip = bean.getEntityName();
            oth.iconType = bean.getIconUrl();
            // A condition whose entity id is "timer" is marked so the row shows the local clock
            // icon instead of a URL.
            if (TextUtils.equals(bean.getEntityId(), "timer")) {
                oth.scene_dp_task = "timer"; //定时
                oth.res = R.mipmap.icon_time;
            }
            List tempData = conditionAdapter.getData();
            tempData.add(oth);
            conditionAdapter.setNewData(tempData);
            OperatorTaskBean bean1 = (OperatorTaskBean) tempData.get(0);
            // The suggested name is rebuilt to include the new condition.
            buildName();
        }
    }

    //填充数据
    public void fillData() {
        // Logs the scene as JSON before it is unpacked into the lists.
        DcaLogger.builder("fillData:").append(JSON.toJSONString(sceneBean)).toString();
        // A scene with conditions gets one display row per condition. A scene without any is shown
        // as one-key, with the placeholder row.
        if (sceneBean.getConditions() != null && !sceneBean.getConditions().isEmpty()) {
            List tempData = new ArrayList<>();
            for (int i = 0; i < sceneBean.getConditions().size(); i++) {
                OperatorTaskBean oth = new OperatorTaskBean();
                oth.type = "TASK_AUTO";
                // The condition's exprDisplay text is preferred. A timer condition without it is
                // described from the time and loops values in the first map of its expression.
                if (!TextUtils.isEmpty(sceneBean.getConditions().get(i).getExprDisplay())) {
                    oth.entityName = sceneBean.getConditions().get(i).getExprDisplay();
                    oth.tip = sceneBean.getConditions().get(i).getEntityName();
                } else if (TextUtils.equals(sceneBean.getConditions().get(i).getEntityId(), "timer")) {
                    Map map = (Map) sceneBean.getConditions().get(i).getExpr().get(0);
                    oth.entityName = DcaLogger.builder("定时:").append((String) map.get("time")).toString();
                    String loop = (String) map.get("loops");
                    // Loops is a seven-character day pattern: "1111111" shows 每天, "0111110" 工作日,
                    // "1000001" 周末 and "0000000" 仅限一次. Any other pattern leaves the tip null.
                    oth.tip = TextUtils.equals("1111111", loop) ? "每天" : TextUtils.equals("0111110", loop) ? "工作日" : TextUtils.equals("1000001", loop) ? "周末" : TextUtils.equals("0000000", loop) ? "仅限一次" : null;
                    oth.res = R.mipmap.icon_time; //定时展示时间
                    oth.scene_dp_task = "timer"; //定时
                } else {
                    oth.entityName = sceneBean.getConditions().get(i).getExprDisplay();
                    oth.tip = sceneBean.getConditions().get(i).getEntityName();
                }
                // Set for every row, including timer rows, although timer rows display res
                // instead.
                oth.iconType = sceneBean.getConditions().get(i).getIconUrl();
                tempData.add(oth);
            }
            conditionAdapter.setNewData(tempData);
            // tasks now refers to the scene's own action list, so later appends and deletes change
            // sceneBean directly.
            tasks = sceneBean.getActions();
            if (tasks == null) {
                tasks = new ArrayList<>();
            }
            sceneBean.setActions(tasks);
            taskAdapter.setNewData(tasks);
            et_name.setText(sceneBean.getName());
            // Restores the pin switch; see the listener note above.
            iv_switch.setChecked(sceneBean.isStickyOnTop());
        } else {
            OperatorTaskBean bean = new OperatorTaskBean();
            bean.type = "ONE KEY";
            bean.entityName = "一键执行";
            List tempData = Arrays.asList(bean);
            conditionAdapter.setNewData(tempData);
            tasks = sceneBean.getActions();
            if (tasks == null) {
                tasks = new ArrayList<>();
            }
            sceneBean.setActions(tasks);
            taskAdapter.setNewData(tasks);
            et_name.setText(sceneBean.getName());
            iv_switch.setChecked(sceneBean.isStickyOnTop());
        }
        // Paints the swatch in the stored display color at the dp_100 size, the same way the color
        // picker repaints it.
        Drawable mDrawableColor = AppUtils.createBackground((int) getResources().getDimension(R.dimen.dp_100), sceneBean.getDisplayColor(), 0, "");
        view_color.setBackground(mDrawableColor);

    }

    //组装名称
    public void buildName() {
        //组装名称
        if (conditionAdapter.getData().size() > 0) {
            OperatorTaskBean oth = (OperatorTaskBean) conditionAdapter.getData().get(0);
            if (TextUtils.equals(oth.entityName, "一键执行")) {
                // Expects at least one action to be present whenever the one-key row is first.
                SceneTask sceneTask = (SceneTask) taskAdapter.getData().get(0);
                if (sceneTask != null) {
                    Map<String, List<String>> actionDisplayNew = sceneTask.getActionDisplayNew();
                    if (actionDisplayNew != null) {
                        et_name.setText(sceneTask.getEntityName() + ":");
                        for (Map.Entry<String, List<String>> entry : actionDisplayNew.entrySet()) {
                            List<String> tempList = entry.getValue();
                            if (tempList != null && tempList.size() > 1)
                                et_name.setText(et_name.getText().toString() + tempList.get(0) + ":" + tempList.get(1));
                        }
                    }
                } else {
                    et_name.setText(DcaLogger.builder("一键执行:").append(sceneTask.getEntityName()).toString());
                }
                // The one-key format is complete at this point, so the conditional format below is
                // skipped.
                return;
            }
            // For a condition scene the text starts as "如果 tip entityName,", e.g. tip "Room" and
            // entityName "Temp>20" give "如果 Room Temp>20,".
            et_name.setText(DcaLogger.builder("如果 ").append(oth.tip).append(" ").append(oth.entityName).append(",").toString());
        }
        // If there are no condition rows, the action part is appended to whatever the name field
        // already holds.
        if (taskAdapter.getData().size() > 0) {
            SceneTask sceneTask = (SceneTask) taskAdapter.getData().get(0);
            String temp = et_name.getText().toString();
            String title = "";
            // The title rules match the row binding. Executors not listed leave the title empty,
            // so the name gets an empty pair of quotes.
            switch (sceneTask.getActionExecutor()) {
                case "delay":
                    title = TextUtils.isEmpty(sceneTask.getEntityName()) ? "延时" : sceneTask.getEntityName();
                    break;
                case "ruleTrigger":
                case "ruleEnable":
                case "ruleDisable":
                    title = TextUtils.isEmpty(sceneTask.getEntityName()) ? "场景任务" : sceneTask.getEntityName();
                    break;
                case "appPushTrigger":
                    title = TextUtils.isEmpty(sceneTask.getEntityName()) ? "消息中心" : sceneTask.getEntityName();
                    break;
                case "dpIssue":
                    title = sceneTask.getEntityName();
                    break;
            }
            // Continuing the example: with action "Lamp" and pair ["Switch","On"] the result is 如果
            // Room Temp>20,"Lamp"Switch:On.
            et_name.setText(temp + "\"" + title + "\"");
            Map<String, List<String>> actionDisplayNew = sceneTask.getActionDisplayNew();
            if (actionDisplayNew != null) {
                for (Map.Entry<String, List<String>> entry : actionDisplayNew.entrySet()) {
                    List<String> tempList = entry.getValue();
                    if (tempList != null && tempList.size() > 1)
                        et_name.setText(et_name.getText().toString() + tempList.get(0) + ":" + tempList.get(1));
                }
            }

        }
    }

    public void showConditionDialog() {
        if (conditionDialog == null) {
            conditionDialog = new OperatorListDialog(this, true);
            // Click positions map to the items added below: 0 weather, 1 time, 2 device state. The
            // item order and these cases must change together.
            conditionDialog.setAdapterListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                    switch (i) {
                        case 0:
                            Intent intent = new Intent(SceneDetailActivity.this, MeteorologicalActivity.class);
                            Bundle bundle = new Bundle();
                            intent.putExtras(bundle);
                            AppUtils.startActivity(SceneDetailActivity.this, intent, 0, false);
                            break;
                        case 1:
                            Intent intent2 = new Intent(SceneDetailActivity.this, SelectTimeActivity.class);
                            Bundle bundle2 = new Bundle();
                            intent2.putExtras(bundle2);
                            AppUtils.startActivity(SceneDetailActivity.this, intent2, 0, false);
                            break;
                        case 2:
                            OperatorTaskBean bean1 = (OperatorTaskBean) baseQuickAdapter.getData().get(i);
                            Intent intent3 = new Intent(SceneDetailActivity.this, SceneAllDeviceActivity.class);
                            // Marks the device screen as picking a condition rather than an
                            // action.
                            intent3.putExtra("is_condition", true);
                            AppUtils.startActivity(SceneDetailActivity.this, intent3, 0, false);
                            break;
                        default:
                            break;
                    }
                    // Dismissed after any click, including positions with no target.
                    conditionDialog.dismiss();
                }
            });
        }
        // The items are rebuilt on every show, while the listener stays the one set at creation.
        final List<OperatorTaskBean> maps = new ArrayList<>();
        maps.add(new OperatorTaskBean("TASK", "气象变化时", R.mipmap.icon_sun));
        maps.add(new OperatorTaskBean("TASK", "定时", R.mipmap.icon_time));
        maps.add(new OperatorTaskBean("TASK", "设备状态变化时", R.mipmap.icon_condition_devices));
        conditionDialog.setItems(maps);
        // Shown as a full-width bottom sheet; the other dialogs here use the same window setup.
        Window window = conditionDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomSheetDialogAnimation);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        conditionDialog.setTitleText("添加条件");
        conditionDialog.show();
    }


    @OnClick({R.id.iv_add, R.id.btn_del, R.id.iv_task_add, R.id.tv_condition, R.id.iv_condition_add, R.id.rl_color})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                // Checks run in this order: non-empty name, at least one condition in TASK_AUTO
                // mode, at least one action, then not only delays.
                String name = DcaLogger.textOf(et_name);
                if (TextUtils.isEmpty(name)) {
                    showToast(R.string.mine_name);
                    return;
                } else if (TextUtils.equals(mode, "TASK_AUTO") && (sceneBean.getConditions() == null || sceneBean.getConditions().isEmpty())) {
                    showToast("条件类型不能为空");
                    return;
                } else if (sceneBean.getActions() == null || sceneBean.getActions().isEmpty()) {
                    showToast(R.string.scene_action);
                    return;
                } else {
                    //只有延时任务时不能保存
                    boolean timer = false;
                    boolean action = false;
                    List<SceneTask> tempacctions = sceneBean.getActions();
                    // Each action marks either timer or action. For example [delay, delay] gives
                    // only timer and is rejected, while [delay, dpIssue] passes.
                    for (int k = 0; k < tempacctions.size(); k++) {
                        SceneTask task = tempacctions.get(k);
                        if (TextUtils.equals(task.getActionExecutor(), "delay")) {
                            timer = true;
                        } else {
                            action = true;
                        }
                    }
                    if (timer && !action) {
                        showToast("不能只添加一个延时任务");
                        return;
                    } else {

                        // The loading indicator is cleared in onItemBound for operate codes 1, 2
                        // and 3, and in onItemRemoved.
                        showLoading();
                        // Operate codes 3 for modify and 1 for create come back in
                        // onItemBound. The edit path must copy the name onto the bean itself,
                        // while the create path passes it separately.
                        if (isEdit) {
                            sceneBean.setName(name);
                            sceneBean.setMatchType(matchType);
                            sceneRepository.modifyScene2(sceneBean, 3);
                        } else {
                            sceneRepository.saveScene(name, sceneBean, isTop, matchType, 1);
                        }
                    }
                }
                break;
            case R.id.btn_del:
                // Deletion needs edit mode and a non-empty scene id; otherwise the click does
                // nothing.
                if (isEdit && !TextUtils.isEmpty(sceneBean.getId())) {
                    sceneRepository.deleteScene2(sceneBean.getId(), 2);
                }
                break;
            case R.id.iv_task_add:
                if (taskDialog == null) {
                    taskDialog = new OperatorListDialog(this, true);
                    // Positions: 0 operate device, 1 choose smart scene, 2 send message, 3 delay.
                    // These match the order of taskItems below.
                    taskDialog.setAdapterListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                            switch (i) {
                                case 0:
                                    Intent intent = new Intent(SceneDetailActivity.this, SceneAllDeviceActivity.class);
                                    OperatorTaskBean bean = (OperatorTaskBean) baseQuickAdapter.getData().get(i);
                                    intent.putExtra("is_condition", false);
                                    AppUtils.startActivity(SceneDetailActivity.this, intent, 0, false);
                                    break;
                                case 1:
                                    Intent intent2 = new Intent(SceneDetailActivity.this, SelectSceneTaskActivity.class);
                                    // Passes the screen mode on to the smart-scene picker.
                                    intent2.putExtra("type", mode);
                                    AppUtils.startActivity(SceneDetailActivity.this, intent2, 0, false);
                                    break;
                                case 2:
                                    // In one-key mode the message item stays in the list but only
                                    // shows a toast.
                                    if (TextUtils.equals(mode, "TASK")) {
                                        showToast("一键执行暂不支持发送消息");
                                    } else {
                                        Intent intent3 = new Intent(SceneDetailActivity.this, SelectMsgActivity.class);
                                        AppUtils.startActivity(SceneDetailActivity.this, intent3, 0, false);
                                    }
                                    break;
                                case 3:
                                    Intent intent4 = new Intent(SceneDetailActivity.this, SelectDelayActivity.class);
                                    AppUtils.startActivity(SceneDetailActivity.this, intent4, 0, false);
                                    break;
                                default:
                                    break;
                            }
                            taskDialog.dismiss();
                        }
                    });
                }
                final List<OperatorTaskBean> taskItems = new ArrayList<>();
                // The item set is chosen from the launch extra "type", not from mode. In TASK mode
                // the message item gets a gray icon.
                if (TextUtils.equals(getIntent().getExtras().getString("type"), "TASK")) {
                    taskItems.add(new OperatorTaskBean("TASK", "操作设备", R.mipmap.icon_sun));
                    taskItems.add(new OperatorTaskBean("TASK", "选择智能", R.mipmap.icon_smart));
                    taskItems.add(new OperatorTaskBean("TASK_AUTO", "发送消息通知", R.mipmap.icon_notice_gray));
                    taskItems.add(new OperatorTaskBean("TASK", "延时", R.mipmap.icon_delay));
                } else {
                    taskItems.add(new OperatorTaskBean("TASK_AUTO", "操作设备", R.mipmap.icon_sun));
                    taskItems.add(new OperatorTaskBean("TASK_AUTO", "选择智能", R.mipmap.icon_smart));
                    taskItems.add(new OperatorTaskBean("TASK_AUTO", "发送消息通知", R.mipmap.icon_notice));
                    taskItems.add(new OperatorTaskBean("TASK_AUTO", "延时", R.mipmap.icon_delay));
                }
                taskDialog.setItems(taskItems);
                Window taskWindow = taskDialog.getWindow();
                taskWindow.setGravity(Gravity.BOTTOM);
                taskWindow.setWindowAnimations(R.style.BottomSheetDialogAnimation);
                taskWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                taskDialog.show();
                break;
            case R.id.tv_condition:
                // The dialog's title and message views serve as the two choices: all, then any.
                // Picking one changes only matchType and the label, not sceneBean.
                if (matchDialog == null) {
                    matchDialog = new ConfirmDialog(this, false);
                    matchDialog.setOnclickListener(new ConfirmDialog.ConfirmClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog's message view picks "any condition" (1) and its title
                            // view picks "all conditions" (2). Clicks on other views change
                            // nothing.
                            if (view.getId() == R.id.dialog_hint_message) {
                                tv_condition.setText("当满足任一条件时");
                                matchType = 1;//满足任意条件 1
                            } else if (view.getId() == R.id.dialog_hint_title) {
                                tv_condition.setText("当满足所有条件时");
                                matchType = 2; //满足所有条件 2
                            }
                        }
                    });
                }
                // The texts are reset on every show to match the view-to-rule mapping above.
                matchDialog.setTitleText("当满足所有条件时");
                matchDialog.setMessageText("当满足任一条件时");
                Window window = matchDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.BottomSheetDialogAnimation);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                matchDialog.show();
                break;
            case R.id.iv_condition_add:
                // The click is ignored unless the screen is in TASK_AUTO mode.
                if (TextUtils.equals(mode, "TASK_AUTO")) {
                    showConditionDialog();
                }
                break;
            case R.id.rl_color:
                if (colorDialog == null) {
                    // The picker is seeded with the scene's color only when first created; later
                    // opens reuse the same dialog.
                    colorDialog = new ColorPickerDialog(this, true, sceneBean.getDisplayColor());
                    colorDialog.setOnclickListener(new ColorPickerDialog.ColorSelectListener() {
                        @Override
                        public void onSelect(String color1) {
                            // A selection updates sceneBean and repaints the swatch right away, so
                            // the chosen color is saved with the scene.
                            sceneBean.setDisplayColor(color1);
                            Drawable mDrawableColor = AppUtils.createBackground((int) getResources().getDimension(R.dimen.dp_100), color1, 0, "");
                            view_color.setBackground(mDrawableColor);
                        }
                    });
                }
                Window colorwindow = colorDialog.getWindow();
                colorwindow.setGravity(Gravity.BOTTOM);
                colorwindow.setWindowAnimations(R.style.BottomSheetDialogAnimation);
                colorwindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                colorDialog.show();
                break;
        }
    }


    /**
     * Hides the row's drag handle while it is being dragged or moved and shows it again when the
     * drag ends. Swiping is turned off so rows can only be reordered.
     */
    public void setupItemDrag(TaskAdapter itemAdapter) {
        OnItemDragListener itemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);
                holder.setVisible(R.id.iv_handler, false);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                BaseViewHolder holder = ((BaseViewHolder) source);
                holder.setVisible(R.id.iv_handler, false);
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);
                holder.setVisible(R.id.iv_handler, true);
            }
        };

        // Swipe stays off, so a row can be removed only through its delete button.
        itemAdapter.getDraggableModule().setSwipeEnabled(false);
        itemAdapter.getDraggableModule().setDragEnabled(true);
        itemAdapter.getDraggableModule().setOnItemDragListener(itemDragListener);
    }

    /**
     * Only hides the loading indicator.
     */
    @Override
    public void onItemRemoved(int position) {
        dismissLoading();

    }

    //场景操作结果回调
    @Override
    public void onItemBound(Object bean, int operate) {
        // Codes 1 (create), 3 (modify) and 2 (delete) each show a toast, post a refresh_scene
        // event and open the main screen. Any other code does nothing, so the loading indicator
        // stays visible.
        switch (operate) {
            case 1:
                dismissLoading();
                showToast("添加成功");
                MessageEvent messageEvent1 = new MessageEvent();
                messageEvent1.setType("refresh_scene");
                EventBus.getDefault().post(messageEvent1);
                AppUtils.startActivity(this, MainActivity.class, 0, false);
                break;
            case 3:
                dismissLoading();
                showToast("操作成功");
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setType("refresh_scene");
                EventBus.getDefault().post(messageEvent);
                AppUtils.startActivity(this, MainActivity.class, 0, false);
                break;
            case 2:
                // The delete path posts the refresh before dismissing the indicator; either order
                // leads to the main screen.
                showToast("删除成功");
                MessageEvent messageEvent2 = new MessageEvent();
                messageEvent2.setType("refresh_scene");
                EventBus.getDefault().post(messageEvent2);
                dismissLoading();
                AppUtils.startActivity(this, MainActivity.class, 0, false);
                break;
        }
    }

    /**
     * Nothing happens for inserts.
     */
    @Override
    public void onItemInserted(int position) {

    }

}
