/*
 * Lists one device's timers and lets the user switch, edit, add or bulk-delete them. Each resume
 * reads the gateway id from the intent and queries device info (callback code 1), whose result
 * triggers a timer query (code 2) that is copied into CustomTimer rows for the adapter. Every
 * status change or delete answers with code 3, which queries the list again. editMode, flipped by
 * the select-all view, decides whether rows show a switch or a selection radio button, and each
 * row's own select flag holds the selection.
 */
package com.dradato.star.device;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.AppUtils;
import app.network.AdapterCallback;
import app.device.gateway.DeviceGateway;
import app.base.adapter.BaseItemAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.device.entity.CustomTimer;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.TimerTask;

import java.util.ArrayList;
import java.util.List;

public class DeviceTimeActivity extends BaseActivity implements AdapterCallback {

    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.btn_add)
    public Button btn_add;
    @BindView(R.id.ll_edit)
    public LinearLayout ll_edit;

    /**
     * Created in initView; it answers through this activity's AdapterCallback methods, passing
     * back the request code given with each call.
     */
    public DeviceGateway presenter;
    public BaseItemAdapter adapter;

    /**
     * Re-read from the "intent_gwid" extra on every onResume; status and delete calls use it,
     * while the add and edit screens are given deviceBean.devId instead.
     */
    public String gwId;
    /**
     * Stays null until the code-1 callback stores it, so the add, edit and code-3 paths that read
     * its id rely on that query having completed.
     */
    public DeviceBean deviceBean;
    /**
     * Read inside convert for every row, so each change is followed by notifyDataSetChanged to
     * redraw the list.
     */
    public boolean editMode = false;

    public List<String> selectedIds = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_device_time;
    }

    @Override
    public void initView() {
        initBackButton();
        presenter = new DeviceGateway(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseItemAdapter(R.layout.item_my_timer) {
            @Override
            public void convert(BaseViewHolder helper, Object item) {
                // Rows are cast to CustomTimer, so the adapter must only hold CustomTimer objects,
                // as the code-2 branch supplies.
                CustomTimer timer = (CustomTimer) item;
                helper.setText(R.id.tv_time, timer.getTime());
                SwitchCompat switchCompat = helper.getView(R.id.switch_compat);
                switchCompat.setChecked(timer.isOpen());
                RadioButton radioButton = helper.getView(R.id.radioButton);
                helper.setText(R.id.tv_name, timer.getRemark());
                helper.setText(R.id.tv_repeat, formatLoops(timer.getLoops()));
                if(timer.getValue().contains("true")){
                    helper.setText(R.id.tv_open, "");
                }else {
                    helper.setText(R.id.tv_open, "");
                }
                // Both branches set the radio button's checked state, so a recycled row never
                // keeps another timer's selection.
                if(editMode){
                    switchCompat.setVisibility(View.GONE);
                    radioButton.setVisibility(View.VISIBLE);
                    radioButton.setChecked(timer.isSelect());
                }else {
                    switchCompat.setVisibility(View.VISIBLE);
                    radioButton.setVisibility(View.GONE);
                    radioButton.setChecked(timer.isSelect());
                }
            }
        };
        adapter.addChildClickViewIds(new int[]{R.id.radioButton, R.id.switch_compat, R.id.btn_edit});
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                List<CustomTimer> list = baseAdapter.getData();
                if(view.getId() == R.id.radioButton){
                    CustomTimer timer = list.get(position);
                    new StringBuilder("OnItemChild:").append(timer.isSelect()).toString();
                    // Flips the tapped row's select flag, then redraws the list so the radio
                    // button shows the new value.
                    if(timer.isSelect()){
                        timer.setSelect(false);
                    }else {
                        timer.setSelect(true);
                    }
                    baseAdapter.notifyDataSetChanged();
                }else if(view.getId() == R.id.switch_compat){
                    // A switch has already toggled when its click listener runs, so isChecked is
                    // the state the user asked for: checked sends OPEN, unchecked sends CLOSE,
                    // each for this single timer id. Loading stays visible until the code-3
                    // callback.
                    showLoading();
                    List<String> list2 = new ArrayList<>();
                    SwitchCompat switchCompat = (SwitchCompat) view;
                    boolean isOpen = switchCompat.isChecked();
                    if(isOpen){
                        list2.add(list.get(position).getTimerId());
                        presenter.changeTimerStatus(gwId, list2, TimerUpdateEnum.OPEN, 3);
                    }else {
                        list2.add(list.get(position).getTimerId());
                        presenter.changeTimerStatus(gwId, list2, TimerUpdateEnum.CLOSE, 3);
                    }

                } else if(view.getId() == R.id.btn_edit){
                    CustomTimer timer = list.get(position);
                    Intent intent = new Intent(DeviceTimeActivity.this, AddDeviceTimerActivity.class);
                    // The whole timer goes out as the "data" extra, which putExtra accepts only
                    // for a Serializable or Parcelable object.
                    intent.putExtra("intent_gwid", deviceBean.devId);
                    intent.putExtra("data", timer);
                    // The optional "multipleNames" extra is forwarded unchanged, so the timer
                    // screen receives what this screen was started with.
                    if(getIntent().getSerializableExtra("multipleNames") != null){
                        intent.putExtra("multipleNames", getIntent().getSerializableExtra("multipleNames"));
                    }
                    AppUtils.startActivity(DeviceTimeActivity.this, intent, 0, false);
                }
            }
        });
        rv.setAdapter(adapter);
    }

    @Override
    public void onItemInserted(int index) {

    }

    @Override
    public void onItemRemoved(int index) {
        dismissLoading();
    }

    @Override
    public void onItemBound(Object data, int errorCode) {
        switch (errorCode){
            // data must be a DeviceBean here; it is stored before the timer query below reads its
            // id.
            case 1:// Device info
                dismissLoading();
                deviceBean = (DeviceBean) data;
                setTitleText(deviceBean.name+ "");
                setTopImage(R.mipmap.ic_devspeed);

                String logText = "bean.getDevId():" + deviceBean.getDevId();
                presenter.queryTimerTask(deviceBean.getDevId(), 2);
                break;
            case 2:// Timer list
                TimerTask timerTask = (TimerTask) data;
                new StringBuilder("TimerTask:").append(JSON.toJSONString(timerTask)).toString();
                List<CustomTimer> timers = new ArrayList<>();
                // Each TimerTask entry is copied field by field into a CustomTimer, which adds the
                // select flag used by edit mode. The new list replaces the adapter data, so
                // earlier selections are dropped; for example, a task holding three timers yields
                // three unselected rows.
                for (int i = 0; i < timerTask.getTimerList().size(); i++){
                    CustomTimer timer = new CustomTimer();
                    timer.setAppPush(timerTask.getTimerList().get(i).isAppPush());
                    timer.setDate(timerTask.getTimerList().get(i).getDate());
                    timer.setDpId(timerTask.getTimerList().get(i).getDpId());
                    timer.setLoops(timerTask.getTimerList().get(i).getLoops());
                    timer.setRemark(timerTask.getTimerList().get(i).getRemark());
                    timer.setStatus(timerTask.getTimerList().get(i).getStatus());
                    timer.setTime(timerTask.getTimerList().get(i).getTime());
                    timer.setValue(timerTask.getTimerList().get(i).getValue());
                    timer.setTimerId(timerTask.getTimerList().get(i).getTimerId());
                    timers.add(timer);
                }
                adapter.setList(timers);
                break;
            // Code 3 answers open, close and delete alike; querying the timers again keeps the
            // rows in step with the device.
            case 3:
                dismissLoading();
                presenter.queryTimerTask(deviceBean.getDevId(), 2);
                break;
        }
    }

    /**
     * Empty or null input returns before any charAt. A non-empty string is read at indexes 0
     * through 6, so it needs at least seven characters. Every position holding '1' adds one piece
     * to the label, and the all-ones and all-zeros patterns are answered before the scan.
     */
    public String formatLoops(String loops){
        if(TextUtils.isEmpty(loops)){
            return "";
        }
        if(TextUtils.equals("1111111", loops)){
            return "";
        }
        if(TextUtils.equals("", loops)){
            return "";
        }
        if(TextUtils.equals("", loops)){
            return "";
        }
        if(TextUtils.equals("0000000", loops)){
            return "";
        }
        String loop = "";
        for (int i = 0; i < 7; i++){
            if(i == 0 && "1".equals(String.valueOf(loops.charAt(0)))){
                loop = loop + "";
            } else if(i == 1 && "1".equals(String.valueOf(loops.charAt(1)))){
                loop = loop + "";
            } else if(i == 2 && "1".equals(String.valueOf(loops.charAt(2)))){
                loop = loop + "";
            } else if(i == 3 && "1".equals(String.valueOf(loops.charAt(3)))){
                loop = loop + "";
            } else if(i == 4 && "1".equals(String.valueOf(loops.charAt(4)))){
                loop = loop + "";
            } else if(i == 5 && "1".equals(String.valueOf(loops.charAt(5)))){
                loop = loop + "";
            } else if(i == 6 && "1".equals(String.valueOf(loops.charAt(6)))){
                loop = loop + "";
            }
        }

        return loop;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reading the id here instead of in initView means every return to the screen, such as
        // after adding or editing a timer, reloads device info and timers.
        if (getIntent() != null) {
            this.gwId = (getIntent().getStringExtra("intent_gwid"));
            // A missing or empty gateway id skips the query and leaves the list unchanged.
            if (!TextUtils.isEmpty(gwId)) {
                showLoading();
                presenter.queryDeviceInfo(gwId, 1);
            }
        }
    }

    @OnClick({R.id.btn_add, R.id.tv_all_select, R.id.btn_confirm, R.id.btn_cancel})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                Intent intent = new Intent(DeviceTimeActivity.this, AddDeviceTimerActivity.class);
                intent.putExtra("intent_gwid", deviceBean.devId);
                if(getIntent().getSerializableExtra("multipleNames") != null){
                    intent.putExtra("multipleNames", getIntent().getSerializableExtra("multipleNames"));
                }
                AppUtils.startActivity(DeviceTimeActivity.this, intent, 0, false);
                break;
            case R.id.tv_all_select:
                // Entering edit mode first clears every selection so a bulk delete starts empty;
                // leaving it keeps the flags but hides them along with the radio buttons.
                if(editMode){
                    editMode = false;
                    btn_add.setVisibility(View.VISIBLE);
                    ll_edit.setVisibility(View.GONE);
                }else {
                    editMode = true;
                    btn_add.setVisibility(View.GONE);
                    ll_edit.setVisibility(View.VISIBLE);
                    for (int i = 0; i < adapter.getData().size(); i++){
                        ((CustomTimer) adapter.getData().get(i)).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_confirm:

                new StringBuilder("btn_confirm:").append(JSON.toJSONString(selectedIds)).toString();

                showLoading();
                List<String> list = new ArrayList<>();
                // Collects, in list order, the id of each row whose select flag is set; the code-3
                // callback then reloads the list after the delete.
                for (int i = 0; i < adapter.getData().size(); i++){
                    CustomTimer timer = (CustomTimer) adapter.getData().get(i);
                    if(timer.isSelect()){
                        list.add(timer.getTimerId());
                    }
                }
                presenter.changeTimerStatus(gwId, list, TimerUpdateEnum.DELETE, 3);
                break;
            case R.id.btn_cancel:
                // Cancel leaves the rows' select flags as they are; the next switch into edit mode
                // clears them.
                selectedIds.clear();
                editMode = false;
                btn_add.setVisibility(View.VISIBLE);
                ll_edit.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
