/*
 * Manages an existing family identified by the home_id intent extra. Its name, location label,
 * rooms and members arrive through the HomeView callbacks showHome and showMembers. The user can
 * rename or relocate the home, add members, or delete it. Location is requested only when the
 * location label is tapped. Save, delete and add-member each show a loading indicator and call
 * presenter or model methods with callbacks. onOperationSuccess, onOperationError, onDismissResult
 * or the member callback then clears that indicator.
 */
package com.dradato.star.family;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.AppUtils;
import app.base.adapter.BaseItemAdapter;
import app.family.AddMemberClickListener;
import app.family.FamilyRoomAdapter;
import app.family.FamilyRoomClickListener;
import app.family.InviteClickListener;
import app.family.MemberAdapter;
import app.family.MemberClickListener;
import app.home.presenter.DismissCallback;
import app.home.presenter.HomePresenter;
import app.home.presenter.OperationCallback;
import app.home.view2.HomeView;
import app.ui.dialog.MemberInputDialog;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.TextInputDialog;
import app.location.LocationHelper;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.dradato.star.R;
import com.dradato.star.base.BasePermissionActivity;
import com.dradato.star.family.entity.CheckRoomEntity;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭详情界面
 */
public class FamilyDetailActivity extends BasePermissionActivity implements HomeView {

    @BindView(R.id.et_name)
    public EditText et_name;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.tv_geo_name)
    public TextView tv_geo_name;

    @BindView(R.id.family_member_rv)
    public RecyclerView family_member_rv;


    @BindArray(R.array.default_rooms_name)
    public String[] defaultFamilyArray;

    @BindView(R.id.rv)
    public RecyclerView rv;
    public Unbinder unbinder;
    public HomePresenter presenter;
    public LocationHelper locationClient;
    /**
     * Both start at 0 and are replaced by the loaded home's coordinates in showHome, or by a later
     * location fix.
     */
    public double longitude = 0f;
    public double latitude = 0f;
    /**
     * Stays null until showHome receives a non-null bean, and save refuses to run while it is
     * null.
     */
    public HomeBean home;
    /**
     * Read from the home_id extra, or -1 when absent; getHomeId returns it, and update, delete and
     * add-member requests use it.
     */
    public long homeId;

    /**
     * Uses the same rule as the create screen, accepting only GPS, network or offline fixes.
     * Unlike there, the values stay on this screen, and the client stops after the first accepted
     * fix.
     */
    public BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            String message = "onReceiveLocation:" + JSON.toJSONString(location);
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
            //167 表示服务端定位失败
            if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                FamilyDetailActivity.this.longitude = location.getLongitude();
                FamilyDetailActivity.this.latitude = location.getLatitude();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_geo_name.setText(location.getProvince() + location.getCity());
                    }
                });

                locationClient.stop();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.family_detail_activity;
    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
        boolean hasEmptyFamily = getIntent().getBooleanExtra("empty_family_key", false);
        homeId = getIntent().getLongExtra("home_id", -1);
        setTitleText("家庭管理");

        roomAdapter = new FamilyRoomAdapter(this, R.layout.item_family_add);
        roomAdapter.addChildClickViewIds(new int[]{R.id.btn_del});
        // Delete-button clicks on room rows go to FamilyRoomClickListener, and clicks on the room
        // footer go to AddMemberClickListener.
        roomAdapter.setOnItemChildClickListener(new FamilyRoomClickListener(this));
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(roomAdapter);
        //设置底部按钮：添加其他房间
        View footer = getLayoutInflater().inflate(R.layout.layout_divider_footer, (ViewGroup) rv.getParent(), false);
        TextView footerView = (TextView) footer.findViewById(R.id.tv_footer);
        footerView.setText("添加其他房间");
        footerView.setOnClickListener(new AddMemberClickListener(this));
        roomAdapter.addFooterView(footer);

        memberAdapter = new MemberAdapter(this, R.layout.item_family_member);
        // Member rows get their own delete-button listener and a footer handled by
        // InviteClickListener.
        memberAdapter.addChildClickViewIds(new int[]{R.id.btn_del});
        memberAdapter.setOnItemChildClickListener(new MemberClickListener(this));
        family_member_rv.setLayoutManager(new LinearLayoutManager(this));
        family_member_rv.setAdapter(memberAdapter);
        //设置底部按钮：添加成员
        View fmFooter = getLayoutInflater().inflate(R.layout.layout_divider_footer, (ViewGroup) rv.getParent(), false);
        TextView fmFooterView = (TextView) fmFooter.findViewById(R.id.tv_footer);
        fmFooterView.setText("添加成员");
        fmFooterView.setOnClickListener(new InviteClickListener(this));
        memberAdapter.addFooterView(fmFooter);

        presenter = new HomePresenter(this);
    }

    public BaseItemAdapter roomAdapter, memberAdapter;

    @Override
    public void onPermissionsReady(String[] perms) {
        // Each call builds a new helper on the application context, applies battery-saving bd09ll
        // options, registers the listener and starts it.
        locationClient = new LocationHelper(this.getApplicationContext());

        LocationClientOption option = locationClient.createDefaultOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");
        LocationHelper.applyOption(option);
        locationClient.registerListener(locationListener);
        locationClient.start();
    }

    @Override
    public void showHome(HomeBean bean) {
        if (null == bean) {
            return;
        }

        // Coordinates come from the loaded home, so saving without a new fix keeps the stored
        // position.
        longitude = bean.getLon();
        latitude = bean.getLat();
        home = bean;
        et_name.setText(bean.getName());
        tv_geo_name.setText(bean.getGeoName());

        List<CheckRoomEntity> roomEntities = new ArrayList<>();
        // Each room becomes a checked row carrying its room id and name; a null or empty room list
        // replaces the rows with an empty list.
        if (null != bean.getRooms() && bean.getRooms().size() > 0) {
            for (int i = 0; i < bean.getRooms().size(); i++) {
                CheckRoomEntity roomEntity = new CheckRoomEntity();
                roomEntity.setRoomId(bean.getRooms().get(i).getRoomId());
                roomEntity.setCheck(true);
                roomEntity.setName(bean.getRooms().get(i).getName());
                roomEntities.add(roomEntity);
            }
        }
        roomAdapter.setNewData(roomEntities);
    }

    @Override
    public void showMembers(List<MemberBean> members) {
        // A null or empty list returns early and leaves the current member rows showing.
        if (AppUtils.isEmpty(members)) {
            return;
        }
        memberAdapter.setNewData(members);
    }

    @Override
    public long getHomeId() {
        return homeId;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != unbinder) {
            unbinder.unbind();
        }
        presenter.onDestroy();
        if (locationClient != null) {
            if (locationListener != null) {
                // The listener is unregistered through LocationHelper's static client before
                // stopping; locationClient is null if location was never requested.
                LocationHelper.client.unRegisterLocationListener(locationListener);
            }
            locationClient.stop();
            locationClient = null;
        }
    }

    public MessageDialog confirmDialog;

    @OnClick({R.id.btn_back, R.id.btn_save, R.id.tv_location, R.id.btn_family_del})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_family_del://点击后，需要弹出确认弹框，调用删除家庭的接口
                // A fresh dialog is built on each tap; confirming shows loading and asks the model
                // to dismiss the home whose id the presenter reads back through this view's
                // getHomeId.
                confirmDialog = new MessageDialog(this);
                confirmDialog.setOnclickListener(new MessageDialog.MessageClickListener() {
                    @Override
                    public void onClick(View view) {
                        showLoading();
                        presenter.model.dismissHome2(presenter.view.getHomeId(), new DismissCallback(presenter));
                    }
                });
                confirmDialog.setMessage("确认删除该家庭?");
                confirmDialog.show();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_location:
                // Tapping the location label asks for fine location permission; onPermissionsReady
                // is where location actually starts.
                requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, getString(R.string.per_permission_location));
                break;
            case R.id.btn_save://保存当前家庭信息
                String homeName = et_name.getText().toString();
                // Checks run in order: home loaded, name not empty, location label not empty. The
                // first one that fails shows a toast and sends nothing.
                if (null == home) {
                    showToast("未获取到家庭信息，请重试");
                    return;
                }
                if (TextUtils.isEmpty(homeName)) {
                    showToast("请输入家庭名称");
                    return;
                }
                String geoName = tv_geo_name.getText().toString();
                if (TextUtils.isEmpty(geoName)) {
                    showToast("位置信息不能为空");
                    return;
                }
                showLoading();
                List<String> roomNames = new ArrayList<>();
                if (null != home.getRooms()) {
                    for (int i = 0; i < home.getRooms().size(); i++) {
                        roomNames.add(home.getRooms().get(i).getName());
                    }
                }
                // Sends the id, new name, current coordinates and label text; rooms are not part
                // of this call.
                presenter.model.updateHome2(homeId, homeName, longitude, latitude, geoName, new OperationCallback(presenter));
                break;
        }
    }

    @Override
    public void onOperationError(int errorType) {
        // Errors only clear the loading indicator; nothing is shown to the user here.
        dismissLoading();
    }


    @Override
    public void onOperationSuccess(Object vaule, int type) {
        // Type 1 closes the screen; types 2, 3 and 4 clear loading and call presenter.loadHome to
        // refresh the views; any other type changes nothing.
        switch (type) {
            case 1:
                finish();
                break;
            case 2:
                dismissLoading();
                presenter.loadHome();
                break;
            case 3:
                dismissLoading();
                presenter.loadHome();
                break;
            case 4:
                dismissLoading();
                presenter.loadHome();
                break;
        }
    }

    @Override
    public void onDismissResult(boolean result) {
        // Loading is cleared whatever the result is.
        dismissLoading();
        if (result) {
            // On success, "update_room" is sent through EventBus.getDefault() and the screen finishes; the
            // toast shows in both cases.
            org.greenrobot.eventbus.EventBus.getDefault().post("update_room");
            finish();
        }
        showToast(result ? R.string.dismiss_family_success : R.string.dismiss_family_failed);
    }

    public MemberInputDialog dialog;

    public TextInputDialog roomDialog;

    public void addMember(String member, int role) {
        showLoading();
        // The typed text serves as both nickname and account, with a fixed country code, the given
        // role and auto-accept set.
        MemberWrapperBean bean = new MemberWrapperBean
                .Builder()
                .setHomeId(homeId)
                .setNickName(member)
                .setAccount(member)
                .setCountryCode("86")
                .setRole(role)
                .setAutoAccept(true)
                .build();
        // On success the home is reloaded through presenter.loadHome; on error the toast appends
        // the callback's second argument, cameo.
        presenter.addMember2(bean, new ITuyaDataCallback() {
            @Override
            public void onSuccess(Object woo) {
                dismissLoading();
                showToast("添加成功");
                presenter.loadHome();
            }

            @Override
            public void onError(String fall, String cameo) {
                dismissLoading();
                showToast("添加失败," + cameo);
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }
}
