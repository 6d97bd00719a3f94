/*
 * Lets the user pick another scene as a scene task. initView sets up the list and asks
 * SceneRepository for the scenes; the answer returns through the AdapterCallback methods,
 * onItemBound with the scenes or onItemRemoved on failure, and both hide the loading indicator.
 * onItemBound turns each scene into one or two SceneAction rows, and a tap on a row builds a
 * SceneTask from that row's scene and executor and opens SceneDetailActivity with it.
 */
package com.dradato.star.scene;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.BaseItemAdapter;
import app.network.AdapterCallback;
import app.scene.detail.SceneRepository;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import common.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for picking another scene as a task: a one-key scene is run ("ruleTrigger"), an
 * automation is turned on ("ruleEnable") or off ("ruleDisable"). The task goes to
 * SceneDetailActivity under "scene_task" with task_type "scene".
 */
public class SelectSceneTaskActivity extends BaseActivity implements AdapterCallback {
    public RecyclerView rv;
    /**
     * Holds SceneAction items only, set in onItemBound.
     */
    public BaseItemAdapter adapter;
    /**
     * Created with this activity as its callback, so its results land in onItemBound or
     * onItemRemoved.
     */
    public SceneRepository sceneRepository;

    /**
     * One row of the list: a scene with what the task does to it.
     */
    public static class SceneAction {
        public SceneBean scene;
        /**
         * The executor string passed to createSceneTask.
         */
        public String executor;
        /**
         * Shown in the row's tip and in the task's display text.
         */
        public String label;

        public SceneAction(SceneBean scene, String executor, String label) {
            this.scene = scene;
            this.executor = executor;
            this.label = label;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_scene_task;
    }

    @Override
    public void initView() {
        setTitleText("选择智能");
        initBackButton();
        rv = findViewById(R.id.rv);
        adapter = new BaseItemAdapter(R.layout.item_operator) {
            @Override
            public void convert(BaseViewHolder helper, Object item) {
                // Safe to cast because onItemBound fills the adapter with SceneAction items only.
                SceneAction action = (SceneAction) item;
                helper.setText(R.id.tv_title, action.scene.getName());
                helper.setText(R.id.tv_tip, action.label);
                AppUtils.loadImage(R.mipmap.icon_smart, (ImageView) helper.getView(R.id.iv_icon));
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                SceneAction action = (SceneAction) baseQuickAdapter.getData().get(position);
                // The SDK builds the task from the chosen scene and executor; the label plays no
                // part in it.
                SceneTask sceneTask = TuyaHomeSdk.getSceneManagerInstance().createSceneTask(action.scene, action.executor);
                // Shown as "name:label" in the task list.
                HashMap<String, List<String>> actionDisplayNew = new HashMap<>();
                List<String> list = new ArrayList<>();
                list.add(action.scene.getName());
                list.add(action.label);
                // The display entry is stored under key "1" as a two-item list: scene name, then
                // label.
                actionDisplayNew.put("1", list);
                sceneTask.setActionDisplayNew(actionDisplayNew);
                Intent intent = new Intent(SelectSceneTaskActivity.this, SceneDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("scene_task", sceneTask);
                intent.putExtras(bundle);
                // Marks the detail screen's input as a task rather than a condition.
                intent.putExtra("operator_type", "OPERATOR_TASK");
                intent.putExtra("task_type", "scene");
                AppUtils.startActivity(SelectSceneTaskActivity.this, intent, 0, false);
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        sceneRepository = new SceneRepository(this);
        // Stays visible until onItemBound or onItemRemoved dismisses it.
        showLoading();
        sceneRepository.loadSceneList(1);
    }

    @Override
    public void onItemBound(Object data, int index) {
        dismissLoading();
        List<SceneAction> actions = new ArrayList<>();
        if (data != null) {
            // Unchecked cast: the repository's success result is taken to be a list of SceneBean.
            for (SceneBean scene : (List<SceneBean>) data) {
                // A scene without conditions gives one row, one with conditions gives two; e.g.
                // scene A with none and scene B with one condition give three rows: A "执行", B
                // "开启", B "关闭".
                if (scene.getConditions() == null || scene.getConditions().isEmpty()) {
                    actions.add(new SceneAction(scene, "ruleTrigger", "执行"));
                } else {
                    actions.add(new SceneAction(scene, "ruleEnable", "开启"));
                    actions.add(new SceneAction(scene, "ruleDisable", "关闭"));
                }
            }
        }
        // Replaces all rows, so a repeated load does not append duplicates.
        adapter.setList(actions);
    }

    @Override
    public void onItemRemoved(int index) {
        // The list stays as it was; only the indicator is hidden and a toast shown.
        dismissLoading();
        showToast("获取场景失败");
    }

    @Override
    public void onItemInserted(int index) {

    }
}
