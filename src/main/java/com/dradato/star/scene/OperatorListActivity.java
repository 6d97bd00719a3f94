/*
 * Lists the functions or conditions of a device or group and collects the scene tasks the user
 * configures. isGroup chooses between loading group operations by groupId and loading device
 * conditions by isCondition and gwId; the rows arrive in onItemBound with type 1. Tapping a row
 * opens OperatorValueActivity for result 10001. A result code of 200 returns a SceneTask that is
 * appended to tasks and written into that row's subtitle. The right title button sends the
 * collected tasks to SceneDetailActivity, but only when not in condition mode.
 */
package com.dradato.star.scene;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.BaseItemAdapter;
import app.network.AdapterCallback;
import app.scene.detail.SceneRepository;
import common.util.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class OperatorListActivity extends BaseActivity implements AdapterCallback {

    @BindView(R.id.rv)
    public RecyclerView rv;
    public BaseItemAdapter adapter;
    public SceneRepository presenter;

    /**
     * Sent on to OperatorValueActivity, clears the row subtitles in convert, and turns off the
     * save button.
     */
    public boolean isCondition;
    /**
     * Gateway id taken from the "intent_gwid" extra, used for loading and forwarded on each row
     * tap.
     */
    public String gwId;

    /**
     * Grows by one SceneTask per accepted result, in the order results come back.
     */
    public List<SceneTask> tasks;

    /**
     * When true, rows come from the group given by the "groupId" extra instead of from a device.
     */
    public boolean isGroup = false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_group_type;
    }

    @Override
    public void initView() {
        setTitleText("选择功能");
        initBackButton();
        showToast("确定");

        isCondition = getIntent().getBooleanExtra("is_condition", false);
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        gwId = getIntent().getStringExtra("intent_gwid");

        tasks = new ArrayList<>();
        rv.setBackgroundResource(R.color.white);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseItemAdapter(R.layout.item_device_list) {
            @Override
            public void convert(@Nullable BaseViewHolder helper, Object item) {
                TaskListBean clusterBean = (TaskListBean) item;
                helper.setText(R.id.item_title, clusterBean.getName());
                // In function mode the subtitle shows the first operator; onActivityResult
                // replaces that list so the chosen value appears here.
                if (!isCondition) {//判断是功能
                    if (clusterBean.getOperators() != null && clusterBean.getOperators().size() > 0) {
                        helper.setText(R.id.tv_content, clusterBean.getOperators().get(0));
                    } else {
                        helper.setText(R.id.tv_content, "");
                    }
                } else {//判断是条件
                    helper.setText(R.id.tv_content, "");
                }

            }

        };

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                TaskListBean taskListBean = (TaskListBean) adapter.getData().get(position);

                Intent intent = new Intent(OperatorListActivity.this, OperatorValueActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("taskListBean", taskListBean);
                // The position is sent along so the result can be written back into the same row.
                bundle.putInt("position", position);
                bundle.putBoolean("is_condition", isCondition);
                bundle.putString("intent_gwid", gwId);
                // -1 is the default when no groupId extra was given.
                bundle.putLong("groupId", getIntent().getLongExtra("groupId",-1));
                bundle.putBoolean("isGroup", isGroup);
                intent.putExtras(bundle);

                AppUtils.startActivityForResult(OperatorListActivity.this, intent, 10001, 0, false);
            }
        });

        rv.setAdapter(adapter);

        presenter = new SceneRepository(this);
        if(isGroup){
            presenter.loadGroupTaskOperations(getIntent().getLongExtra("groupId",-1), 1);
        }else{
            presenter.loadDeviceConditions(isCondition,gwId, 1);
        }
    }

    @Override
    public void onItemInserted(int position) {

    }

    @Override
    public void onItemRemoved(int position) {

    }

    @Override
    public void onItemBound(Object data, int type) {
        // 1 is the tag both load calls pass; other types are ignored.
        if (type == 1) {
            new StringBuilder("TaskListBean:").append(JSON.toJSONString(data)).toString();
            List<TaskListBean> devices = (List<TaskListBean>) data;
            adapter.setList(devices);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 10001 that carries code 200 is handled; cancels and other
        // codes leave tasks unchanged.
        if (requestCode == 10001 && resultCode == 200) {

            //处理dp点的  里面包装的是任务
            SceneTask sceneTask = (SceneTask) data.getSerializableExtra("dp_task");
            new StringBuilder("onActivityResult:").append(JSON.toJSONString(sceneTask)).toString();
            // The row is updated only for a non-negative position, but the task below is added
            // either way.
            if (data.getIntExtra("position", -1) >= 0) {
                List devices = adapter.getData();
                Map<String, List<String>> actionDisplayNew = sceneTask.getActionDisplayNew();
                if (actionDisplayNew != null) {
                    // Each entry with at least two values sets the row's operators to its second
                    // value, so when several entries qualify the last one wins. Example: an entry
                    // [a, b] makes the subtitle b.
                    for (Map.Entry<String, List<String>> entry : actionDisplayNew.entrySet()) {
                        List<String> value = entry.getValue();
                        if(value != null&&value.size()>1){
                            ((TaskListBean) devices.get(data.getIntExtra("position", -1))).setOperators(Arrays.asList(value.get(1)));
                        }
                    }
                    // Redraws the rows only when actionDisplayNew was present.
                    adapter.notifyDataSetChanged();
                }
            }
            //加入集合
            tasks.add(sceneTask);


        }

    }

    @OnClick({R.id.id_tv_right})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.id_tv_right) {
            // In condition mode the button does nothing.
            if(!isCondition){
                //走到这判断是功能，
                Intent intent = new Intent(this, SceneDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("dp_task", (Serializable) tasks);
                intent.putExtras(bundle);
                // These two extras tell SceneDetailActivity that the "dp_task" list holds operator
                // tasks of the dp kind.
                intent.putExtra("operator_type", "OPERATOR_TASK");
                intent.putExtra("task_type", "dp");
                AppUtils.startActivity(this, intent, 0, false);
            }
        }
    }
}
