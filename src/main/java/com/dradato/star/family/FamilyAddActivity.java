/*
 * Creates a family. The user enters a name and keeps or adds rooms in a checkable list seeded from
 * a string array, while the location listener fills in coordinates and a province-plus-city label.
 * Location starts only once the permission request made in initView reaches onPermissionsReady.
 * The first accepted fix is stored here and in AppConstants, and then the client stops. Save sends
 * the name, coordinates and checked room names to HomeCreatePresenter, and showCreateSuccess or
 * showCreateError then clears the loading state that save started.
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
import app.data.remote.AppConstants;
import app.family.FamilyAddAdapter;
import app.family.FamilyAddClickListener;
import app.home.presenter.HomeCreatePresenter;
import app.home.view2.HomeCreateView;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 创建家庭的界面
 */
public class FamilyAddActivity extends BasePermissionActivity implements HomeCreateView {

    @BindView(R.id.et_name)
    public EditText et_name;

    @BindView(R.id.tv_geo_name)
    public TextView tv_geo_name;

    @BindArray(R.array.default_rooms_name)
    public String[] defaultFamilyArray;

    @BindView(R.id.rv)
    public RecyclerView rv;
    public Unbinder unbinder;
    public HomeCreatePresenter roomPresenter;
    public LocationHelper locationClient;
    /**
     * Both stay 0 until an accepted fix arrives, so saving before then passes 0, 0 to createHome.
     */
    public double longitude = 0f, latitude = 0f;


    /**
     * Only GPS, network and offline fix types are used; a null location or any other type is
     * ignored, and the client keeps running.
     */
    public BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            String message = "onReceiveLocation:" + JSON.toJSONString(location);
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
            //167 表示服务端定位失败
            if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                FamilyAddActivity.this.longitude = location.getLongitude();
                FamilyAddActivity.this.latitude = location.getLatitude();
                // Also written to the static AppConstants fields, so code outside this screen can
                // read the last fix.
                AppConstants.latitude = latitude;
                AppConstants.longitude = longitude;
                // The label update is posted to the UI thread because views must be changed there,
                // and the callback's thread is not assumed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_geo_name.setText(location.getProvince() + location.getCity());
                    }
                });
                // Stopping after the first accepted fix means one reading per start.
                locationClient.stop();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.room_add_activity;
    }

    @Override
    public void initView() {
        // Binding must come first, because rv and defaultFamilyArray are used below.
        unbinder = ButterKnife.bind(this);
        boolean hasEmptyFamily = getIntent().getBooleanExtra("empty_family_key", false);
        setTitleText(getString(R.string.family_add_text));

        roomAdapter = new FamilyAddAdapter(this, R.layout.item_family_add);
        roomAdapter.addChildClickViewIds(new int[]{R.id.btn_del});
        roomAdapter.setOnItemChildClickListener(new FamilyAddClickListener(this));
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(roomAdapter);
        //设置底部按钮：添加其他房间
        View footer = getLayoutInflater().inflate(R.layout.layout_divider_footer, (ViewGroup) rv.getParent(), false);
        TextView footerView = (TextView) footer.findViewById(R.id.tv_footer);
        footerView.setText("添加其他房间");
        // The footer is routed to onViewClick, whose tv_footer case opens the add-room dialog; the
        // binding class wires only back and save.
        footerView.setOnClickListener(this::onViewClick);
        roomAdapter.addFooterView(footer);

        List<CheckRoomEntity> checkRoomEntities = new ArrayList<>();
        // Every default room starts checked, so saving without changes keeps them all; for
        // example, three names give three checked rows.
        for (int i = 0; i < defaultFamilyArray.length; i++) {
            CheckRoomEntity checkRoomEntity = new CheckRoomEntity();
            checkRoomEntity.setName(defaultFamilyArray[i]);
            checkRoomEntity.setCheck(true);
            checkRoomEntities.add(checkRoomEntity);
        }
        roomAdapter.setNewData(checkRoomEntities);

        roomPresenter = new HomeCreatePresenter(this);

        // Location work waits for onPermissionsReady instead of starting here.
        requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, getString(R.string.per_permission_location));
    }

    public BaseItemAdapter roomAdapter;

    @Override
    public void onPermissionsReady(String[] perms) {
        // Built on the application context so the helper does not hold the activity.
        locationClient = new LocationHelper(this.getApplicationContext());

        LocationClientOption option = locationClient.createDefaultOption();
        // Uses battery-saving mode, with coordinates in the bd09ll system, applied through the
        // static applyOption.
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");
        LocationHelper.applyOption(option);
        // Registered before start so the first result reaches the listener.
        locationClient.registerListener(locationListener);
        locationClient.start();
    }

    @Override
    public void showCreateError() {
        dismissLoading();
        showToast(R.string.create_family_failed);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != unbinder) {
            unbinder.unbind();
        }
        roomPresenter.onDestroy();
        if (locationClient != null) {
            if (locationListener != null) {
                // Unregistered through LocationHelper's static client before the client is stopped
                // and dropped; locationClient stays null if permission was never reported ready.
                LocationHelper.client.unRegisterLocationListener(locationListener);
            }
            locationClient.stop();
            locationClient = null;
        }
    }


    @OnClick({R.id.btn_back, R.id.btn_save})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_save:
                String name = et_name.getText().toString();
                // An empty name stops the save with a toast and sends no request.
                if (TextUtils.isEmpty(name)) {
                    showToast(R.string.empty_name);
                    return;
                }

                // Collects the names of rows whose check flag is set, in list order; for example,
                // A checked, B unchecked and C checked give [A, C].
                List<CheckRoomEntity> roomEntities = roomAdapter.getData();
                List<String> checks = new ArrayList<>();
                if (roomEntities.size() > 0) {
                    for (int i = 0; i < roomEntities.size(); i++) {
                        if (roomEntities.get(i).isCheck()) {
                            checks.add(roomEntities.get(i).getName());
                        }
                    }
                }

                // Having no checked room also stops the save, reusing the empty-name toast.
                if (AppUtils.isEmpty(checks)) {
                    showToast(R.string.empty_name);
                    return;
                }

                // The loading shown here is cleared by showCreateSuccess or showCreateError.
                showLoading();
                String params = "checkParams:" + JSON.toJSONString(checks);
                roomPresenter.createHome(name, longitude, latitude, checks);

                break;
            case R.id.tv_footer://添加其他房间
                // The dialog is created once and reused; each confirm appends a new checked row
                // named with the typed text as given.
                if (addRoomDialog == null) {
                    addRoomDialog = new TextInputDialog(this);
                    addRoomDialog.setOnclickListener(new TextInputDialog.InputConfirmListener() {
                        @Override
                        public void onConfirm(View v, String content) {
                            CheckRoomEntity checkRoomEntity = new CheckRoomEntity();
                            checkRoomEntity.setName(content);
                            checkRoomEntity.setCheck(true);
                            roomAdapter.addData(checkRoomEntity);
                        }
                    });
                }
                addRoomDialog.show();
                break;
        }
    }

    public TextInputDialog addRoomDialog;

    @Override
    public void showCreateSuccess() {
        // Sends the "update_room" string through EventBus.getDefault() before dismissing loading and closing
        // the screen.
        org.greenrobot.eventbus.EventBus.getDefault().post("update_room");
        dismissLoading();
        showToast(R.string.create_family_success);
        // The screen closes only on success; on error it stays open so the user can try again.
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

}
