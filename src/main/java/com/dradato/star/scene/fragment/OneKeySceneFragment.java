/*
 * Shows the user's one-key scenes with pull-to-refresh, runs a scene when its play button is
 * tapped, and opens the scene editor when its edit icon is tapped. initView builds the adapter,
 * the header and the SceneRepository. loadData, onRefresh and a "refresh_scene" EventBus message
 * all ask that repository for the list with code 1. Tapping play runs the scene with code 2. The
 * repository answers through onItemBound, which routes each reply by its code. The presenter is
 * created at the end of initView, so the three list loaders depend on initView having run first.
 */
package com.dradato.star.scene.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.LazyFragment;
import app.base.adapter.BaseItemAdapter;
import app.network.AdapterCallback;
import app.scene.detail.SceneRepository;
import common.util.AppUtils;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dradato.star.constant.MessageEvent;
import com.dradato.star.scene.SceneDetailActivity;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.dradato.star.R;

import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Scene list shown in a two-column grid under a header. Results come back through onItemBound, and
 * its code is the number this class passed to the presenter.
 */
public class OneKeySceneFragment extends LazyFragment implements AdapterCallback, OnRefreshListener {

    /**
     * Injected by the generated OneKeySceneFragment_ViewBinding. Both view fields are null until
     * binding and again after unbind.
     */
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    public RecyclerView rv;

    public BaseItemAdapter adapter;
    /**
     * Receives this fragment as its AdapterCallback, so its results come back through onItemBound
     * and onItemRemoved.
     */
    public SceneRepository presenter;

    public static OneKeySceneFragment newInstance() {
        Bundle args = new Bundle();
        OneKeySceneFragment fragment = new OneKeySceneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemBound(Object result, int code) {
        // Code 1 answers loadOneKeyScenes(1) and code 2 answers executeScene3(..., 2). If either
        // argument changes, change the matching case too.
        switch (code) {
            case 1:
                //加载场景列表数据
                refreshLayout.finishRefresh();
                // The refresh spinner is stopped before the null check, so it stops whether or not
                // scenes arrived. A null result is passed to the adapter as an empty list, so the
                // previously shown scenes are dropped.
                if (result != null) {
                    List<SceneBean> scenes = (List<SceneBean>) result;
                    adapter.setList(scenes);
                } else {
                    adapter.setList((Collection) null);
                }
                break;
            case 2:
                // Closes the dialog that the play click opened before calling executeScene3.
                dismissDialog();
                showToast("操作成功");
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemInserted(int count) {
    }

    /**
     * Stops both the refresh spinner and the progress dialog, since either the list load or a
     * scene run may have left one showing.
     */
    @Override
    public void onItemRemoved(int position) {
        refreshLayout.finishRefresh();
        dismissDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mm_fg_scene;
    }

    @Override
    public void initView(View v) {
        adapter = new BaseItemAdapter(R.layout.mm_layout_scene_item) {
            @Override
            public void convert(BaseViewHolder helper, Object item) {
                SceneBean scene = (SceneBean) item;
                helper.setText(R.id.tvTitle, scene.getName());
                // A scene whose actions list is null is labelled with zero tasks, so the cell
                // never shows a blank or throws.
                helper.setText(R.id.tvCount, scene.getActions() != null ? scene.getActions().size() + "个任务" : "0个任务");

                RelativeLayout play_scene_rl = helper.getView(R.id.play_scene_rl);
                // The dp_28 dimension is read as pixels and truncated to an int before it is used
                // as the background radius.
                int radius = (int) requireActivity().getResources().getDimension(R.dimen.dp_28);
                play_scene_rl.setBackground(AppUtils.createBackground(radius, 0, ""));
            }
        };
        // Only these two child views are registered, so the listener below sees only the edit icon
        // and the play area.
        adapter.addChildClickViewIds(new int[]{R.id.ivEdit, R.id.play_scene_rl});
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
                if (v.getId() == R.id.play_scene_rl) {
                    showDialog(false, false);
                    SceneBean scene = (SceneBean) adapter.getData().get(position);
                    // Passing 2 here makes the reply land in the case-2 branch of onItemBound.
                    presenter.executeScene3(scene.getId(), 2);

                } else if (v.getId() == R.id.ivEdit) {
                    SceneBean scene = (SceneBean) adapter.getData().get(position);

                    Intent intent = new Intent(requireActivity(), SceneDetailActivity.class);
                    Bundle b = new Bundle();
                    // The editor is opened in edit mode with the whole SceneBean passed as a
                    // Serializable under "bundle_data".
                    b.putString("type", "TASK");
                    b.putSerializable("bundle_data", scene);
                    intent.putExtras(b);
                    intent.putExtra("is_edit", true);
                    AppUtils.startActivity(requireActivity(), intent, 0, false);
                }
            }
        });

        rv.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
        rv.setAdapter(adapter);

        // Refers to the same object as adapter.
        BaseQuickAdapter header = adapter;
        View headerView = getLayoutInflater().inflate(R.layout.mm_layout_onekey_header, rv, false);
        ImageView imageView = headerView.findViewById(R.id.ivImage);
        TextView headerText = headerView.findViewById(R.id.tvTip);
        AppUtils.loadImage(R.mipmap.bg_one_key, imageView);
        headerText.setText("一键控制多设备，或通过智能音箱语音控制");
        header.addHeaderView(headerView);
        presenter = new SceneRepository(this);

    }

    @Override
    public void initData() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in onViewCreated, so each view lifetime registers exactly
        // once. Registering the same subscriber twice would make EventBus throw.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the reload it starts begins on the UI thread. Message types
     * other than "refresh_scene" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getType()) {
            case "refresh_scene":
                presenter.loadOneKeyScenes(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        presenter.loadOneKeyScenes(1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refreshLayout parameter hides the field; the spinner is stopped later in onItemBound
        // or onItemRemoved.
        presenter.loadOneKeyScenes(1);
    }
}
