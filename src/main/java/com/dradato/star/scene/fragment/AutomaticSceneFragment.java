/*
 * Shows the home's automation scenes in a pull-to-refresh list under a fixed header, one row per
 * SceneBean, and lets the user open a scene for editing or flip its switch. A SceneRepository is
 * built with this fragment as its AdapterCallback. loadAutoScenes(1) is requested on lazy load, on
 * pull-to-refresh and on a "refresh_scene" event, and the result comes back through onItemBound:
 * type 1 carries the list and type 2 shows a toast. The adapter and presenter are created only in
 * initView, so loadData, onRefresh and onMessageEvent need initView to have run first. The
 * EventBus subscription is tied to the view, from onViewCreated to onDestroyView.
 */
package com.dradato.star.scene.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.AppUtils;
import app.ui.base.LazyFragment;
import app.base.adapter.BaseItemAdapter;
import app.network.AdapterCallback;
import app.scene.detail.SceneRepository;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dradato.star.R;
import com.dradato.star.constant.MessageEvent;
import com.dradato.star.scene.SceneDetailActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutomaticSceneFragment extends LazyFragment implements AdapterCallback, OnRefreshListener {
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    public RecyclerView rv;
    /**
     * Built in initView and null until then; its rows are bound by the anonymous convert below.
     */
    public BaseItemAdapter adapter;
    /**
     * Assigned at the end of initView with this fragment as callback, so every load and toggle
     * goes through it.
     */
    public SceneRepository presenter;

    public static AutomaticSceneFragment newInstance() {
        Bundle args = new Bundle();
        AutomaticSceneFragment fragment = new AutomaticSceneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemInserted(int position) {

    }

    /**
     * A type of 2 shows an empty toast and leaves the refresh spinner and dialog as they are. Any
     * other value stops the spinner and dismisses the dialog.
     */
    @Override
    public void onItemRemoved(int type) {
        if (type == 2) {
            showToast("");
        } else {
            refreshLayout.finishRefresh();
            dismissDialog();
        }
    }

    /**
     * Type 1 ends the refresh and replaces the adapter's rows. data is cast unchecked to
     * List<SceneBean>, so a list of any other element type fails only when a row is bound. Type 2
     * only toasts, and other types are ignored.
     */
    @Override
    public void onItemBound(Object data, int type) {
        switch (type) {
            case 1:
                //请求成功
                refreshLayout.finishRefresh();
                if (null != data) {
                    List<SceneBean> value = (List<SceneBean>) data;
                    new StringBuilder("SceneBean:").append(JSON.toJSONString(value)).toString();
                    adapter.setList(value);
                } else {
                    // The cast to Collection selects the Collection overload of setList for the
                    // null argument.
                    adapter.setList((Collection) null);
                }
                break;
            case 2:
                showToast("");
                break;
            default:
                break;
        }
    }

    @Override
    public void initView(View view) {
        adapter = new BaseItemAdapter(R.layout.item_scene) {
            @Override
            public void convert(BaseViewHolder holder, Object o) {
                SceneBean item = (SceneBean) o;
                // The device-icon branch needs a non-null action list whose first action has an
                // actionDisplayNew map. get(0) needs at least one action, so an empty list throws
                // here.
                if (null != item.getActions() && item.getActions().get(0).getActionDisplayNew() != null) {
                    //判断设备的actionNew有method
                    String s = "";
                    for (Map.Entry<String, List<String>> entry : item.getActions().get(0).getActionDisplayNew().entrySet()) {
                        List<String> value = entry.getValue();
                        for (int i = 0; i < value.size(); i++) {
                            if (i > 0 && i % 2 != 0) {
                                s = s + "";
                            }
                            s = s + value.get(i);
                        }
                    }
                    holder.setText(R.id.tv_name, item.getName());
                    String actionEntityId = item.getActions().get(0).getEntityId();
                    // Looks up the first action's entity id among the devices the SDK holds
                    // locally. If a device is found its iconUrl is shown, otherwise a fixed rule
                    // icon URL is used.
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(actionEntityId);
                    if (deviceBean != null) {
                        ImageView imageView = (ImageView) holder.getView(R.id.iv_imageView1);
                        AppUtils.loadImage(deviceBean.iconUrl, imageView);
                    } else {
                        AppUtils.loadImage("https://images.tuyacn.com/smart/rule/env/_new.png", (ImageView) holder.getView(R.id.iv_imageView1));
                    }
                } else {
                    // String concatenation turns a null name into the text "null" rather than
                    // passing null to setText.
                    holder.setText(R.id.tv_name, "" + item.getName());
                    if (item.getActions() != null) {
                        String action0 = item.getActions().get(0).getActionExecutor();
                        // A switch on a String throws NullPointerException if the first action has
                        // no executor. ruleDisable and ruleTrigger fall through to ruleEnable, so
                        // all three show the scene icon. Other executors load nothing into
                        // iv_imageView1.
                        switch (action0) {
                            case "delay":
                                //延时
                                AppUtils.loadImage(R.mipmap.ic_task_wait, (ImageView) holder.getView(R.id.iv_imageView1));
                                break;
                            case "appPushTrigger":
                                //推送通知
                                AppUtils.loadImage(R.mipmap.ic_task_notic, (ImageView) holder.getView(R.id.iv_imageView1));
                                break;
                            case "ruleDisable":
                                //禁用场景
                            case "ruleTrigger":
                                //开启场景
                            case "ruleEnable":
                                //启用场景
                                AppUtils.loadImage(R.mipmap.ic_task_scene, (ImageView) holder.getView(R.id.iv_imageView1));
                                break;
                            default:
                                break;
                        }
                    }
                }
                // Shows the action count as text, for example 3 actions become "3"; a null action
                // list shows an empty string.
                holder.setText(R.id.tv_task_num, item.getActions() != null ? (item.getActions().size() + "") : "");
                ImageView imageView = (ImageView) holder.getView(R.id.iv_imageView);
                // A first condition whose entity id is "timer" gets the local clock icon, and any
                // other condition shows its own icon URL. get(0) needs a non-null, non-empty
                // condition list.
                if (TextUtils.equals(item.getConditions().get(0).getEntityId(), "timer")) {
                    AppUtils.loadImage(R.mipmap.icon_time, imageView);
                } else {
                    AppUtils.loadImage(item.getConditions().get(0).getIconUrl(), imageView);
                }
                SwitchCompat switchCompat = (SwitchCompat) holder.getView(R.id.sc);
                // Only reflects the scene's current state. A tap on the switch reaches the
                // presenter through the child-click listener below, not through a checked-change
                // listener.
                switchCompat.setChecked(item.isEnabled());
                RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.item);
                // Rounded transparent background whose corner radius is dp_18 converted to whole
                // pixels.
                relativeLayout.setBackground(AppUtils.createBackground((int) requireActivity().getResources().getDimension(R.dimen.dp_18), Color.TRANSPARENT, ""));
            }
        };
        // Only views registered here are delivered to the child-click listener, so both the row
        // and the switch must be listed.
        adapter.addChildClickViewIds(R.id.item, R.id.sc);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's SceneBean is taken from the adapter data at the reported
                // position.
                SceneBean bean = (SceneBean) adapter.getData().get(position);
                // A row tap opens SceneDetailActivity in edit mode with type "TASK_AUTO" and the
                // scene serialized under "bundle_data". A switch tap calls
                // presenter.toggleScene(bean, 2).
                if (view.getId() == R.id.item) {
                    //自动任务编辑
                    Intent intent = new Intent(requireActivity(), SceneDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "TASK_AUTO");
                    bundle.putSerializable("bundle_data", bean);
                    intent.putExtras(bundle);
                    intent.putExtra("is_edit", true);
                    AppUtils.startActivity(requireActivity(), intent, 0, false);
                } else if (view.getId() == R.id.sc) {
                    //开关
                    presenter.toggleScene(bean, 2);
                }
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(requireActivity()));
        rv.setAdapter(adapter);
        // Inflated with rv as parent but not attached (false), so it gets RecyclerView layout
        // params and the adapter adds it as a header.
        View header = getLayoutInflater().inflate(R.layout.header, rv, false);
        ImageView imageView = header.findViewById(R.id.iv);
        TextView textView = header.findViewById(R.id.tv);
        AppUtils.loadImage(R.mipmap.ic_auto, imageView);
        textView.setText("根据天气，设备，时间条等件，自动执行");
        adapter.addHeaderView(header);
        // Created last, after the adapter exists, because its callbacks write into the adapter.
        presenter = new SceneRepository(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_rv;
    }

    @Override
    public void initData() {
        // Only wires pull-to-refresh; the first load happens in loadData.
        refreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in onViewCreated. EventBus rejects registering an already
        // registered subscriber, so each view creation must be matched by this unregister.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN delivers on the UI thread, so the reload can update views. Only "refresh_scene"
     * triggers a reload; a null type would throw in the String switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        String event = messageEvent.getType();
        switch (event) {
            case "refresh_scene":
                presenter.loadAutoScenes(1);
                break;
        }
    }


    @Override
    public void loadData() {
        // Same request as a pull-to-refresh; the result arrives in onItemBound as type 1.
        presenter.loadAutoScenes(1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshEvent) {
        presenter.loadAutoScenes(1);
    }
}
