/*
 * Scans a code with the camera and routes the decoded text. Text containing "token=" goes to
 * QRLoginActivity, text with the expected host prefix starts the device-pairing chain, and
 * anything else shows an error and resumes scanning. The pairing chain runs as nested SDK
 * callbacks: checkUserInfo, requestAuthCode, sendOAuthInfo, a device-name dialog, bindDevice3,
 * then queryBoundDevices, which finishes the activity. scanResult holds the decoded text and is
 * read again at several steps to extract clientId, deviceId and productId, so it must be set
 * before the chain starts. The camera opens in onStart once CAMERA is granted and closes in
 * onStop.
 */
package com.dradato.star.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.main.UserInfoCallback;
import app.ui.dialog.TextInputDialog;
import app.device.util.RegexExtractor;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.device.DcaAuthCodeResult;
import com.quavador.dca.entity.device.StandardDeviceTypeBean;
import com.quavador.dca.entity.user.UserInfo;
import com.quavador.dui.account.OAuthManager;
import com.alibaba.fastjson.JSON;
import com.dradato.star.R;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.device.entity.AppDeviceEntity;
import com.dradato.star.login.entity.UserEntity;

import common.util.AppUtils;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing QRCodeView.Delegate lets scanView deliver scan results, camera-open errors and
 * brightness changes to this activity.
 */
public class QRCodeActivity extends BaseActivity implements QRCodeView.Delegate {


    public ZBarView scanView;
    /**
     * Last decoded text. It is written by handleScanResult and later parsed by requestAuthCode,
     * its success callback and the name dialog's confirm handler.
     */
    public String scanResult;

    public QRCodeActivity() {
        // Handler that restarts spotting on message 1; it is not kept anywhere
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                final Message message = msg;
                switch (message.what) {
                    case 1:
                        scanView.startSpot();
                        break;
                }
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    // Called when the camera fails to open; nothing to do here
    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    public void initView() {
        scanView = (ZBarView) findViewById(R.id.qr_scan);
        // Registers this activity to receive the scanner callbacks.
        scanView.setDelegate(this);

    }



    /**
     * Pulls clientId out of scanResult and creates a fresh code verifier. An empty clientId ends
     * here: loading is dismissed, a format-error toast shows and spotting resumes. Otherwise the
     * auth-code request goes to the SDK, and its result continues in sendOAuthInfo.
     */
    public void requestAuthCode() {
        String clientId = RegexExtractor.extractMatch(scanResult, "clientId");
        // The callback captures this verifier, and the same value reaches deviceAuth in
        // sendOAuthInfo, so both auth calls share one verifier.
        String codeVerifier = OAuthManager.getInstance().genCodeVerifier();

        if (TextUtils.isEmpty(clientId)) {
            dismissLoading();
            showToast("二维码格式有误");
            scanView.startSpot();
            return;
        }

        // The request is asynchronous. Its failure branch dismisses loading, shows a retry toast
        // and resumes spotting, just as the empty-clientId case does.
        DcaSdk.getDeviceManager().getDcaAuthCode(clientId, codeVerifier, new Callback() {


            @Override
            public void onSuccess(Object obj) {
                DcaAuthCodeResult result = (DcaAuthCodeResult) obj;
                // Only a non-null result continues. It sets the SDK's current device id from the
                // deviceId in scanResult, then sends the returned code with the same verifier.
                if (result != null) {
                    new StringBuilder("onSuccess: ").append(result.toString()).toString();
                    DcaSdk.setCurrentDeviceId(RegexExtractor.extractMatch(scanResult, "deviceId"));
                    sendOAuthInfo(result.getCode(), codeVerifier);
                }

            }

            @Override
            public void onFailure(int i, String s) {
                dismissLoading();
                showToast("获取授权码失败，请重试");
                scanView.startSpot();
            }
        });
    }


    /**
     * Last step after a successful bind. On success it shows a bound toast and finishes the
     * activity; on failure it shows the SDK's error message and the activity stays open.
     */
    public void queryBoundDevices() {
        DcaSdk.getDeviceManager().queryDevices(new Callback() {

            @Override
            public void onSuccess(Object o) {
               List<DeviceBean> deviceBeans = (List<DeviceBean>) o;
                new StringBuilder("queryDevices deviceBeans = ").append(deviceBeans.get(0).getProductId()).toString();
                Toast.makeText(QRCodeActivity.this, "绑定成功！！", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Toast.makeText(QRCodeActivity.this, "queryDevices失败！！" + errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Entry point of the pairing chain. An existing SDK user goes straight to requestAuthCode. A
     * null user is registered from the locally cached user record, with the result handed to
     * UserInfoCallback. A query failure dismisses loading and resumes spotting.
     */
    public void checkUserInfo() {
        DcaSdk.getUserManager().queryUserInfo( new Callback() {


            @Override
            public void onSuccess(Object o) {
                UserInfo userInfo = (UserInfo) o;
                if (userInfo != null) {
                    requestAuthCode();

                } else {
                    // Parses the user JSON cached under "user" in the app's shared preferences.
                    // Phone and avatar are passed on, and an empty string is used when either is
                    // missing.
                    UserEntity.UserBean user = JSON.parseObject(SmarttyAPP.sharedPreferences.getString("user", ""), UserEntity.UserBean.class);
                    DcaSdk.getUserManager().register("用户", TextUtils.isEmpty(user.phone) ? "" : user.phone, "男",!TextUtils.isEmpty(user.avatar) ? user.avatar : "", new UserInfoCallback(QRCodeActivity.this));

                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoading();
                showToast("获取用户失败，请重试");
                scanView.startSpot();
            }

        });
    }

    /**
     * Opens the camera and starts spotting with the scan box shown. It is called from onStart when
     * CAMERA is already granted, or from onRequestPermissionsResult once it is granted.
     */
    public void startScan() {
        scanView.startCamera();
        scanView.startSpotAndShowRect();
    }
    /**
     * Finishes device authorisation with the auth code and the verifier from requestAuthCode. On
     * success it asks for a device alias in a dialog that has no cancel button. On failure it only
     * dismisses loading and shows the error.
     */
    public void sendOAuthInfo(String code, String codeVerifier) {
        DcaSdk.getDeviceManager().deviceAuth(true, code, codeVerifier, new Callback2() {

            @Override
            public void onSuccess() {
                dismissLoading();
                TextInputDialog dialog = new TextInputDialog(QRCodeActivity.this);
                dialog.setContentText("连接成功");
                dialog.setHint("请输入设备名称");
                dialog.showCancelButton(false);
                dialog.setOnclickListener(new TextInputDialog.InputConfirmListener() {
                    @Override
                    public void onConfirm(View v, String content) {
                        // An empty alias does nothing, so binding never starts without a name.
                        if(TextUtils.isEmpty(content)){
                            return;
                        }
                        // Builds the bind request from the scanned text. The device name is the
                        // scanned deviceId, the alias is the typed text, and productId also comes
                        // from scanResult.
                        String deviceId = RegexExtractor.extractMatch(scanResult, "deviceId");
                        DeviceBean deviceBean = new DeviceBean();
                        deviceBean.setDeviceName(deviceId);
                        deviceBean.setProductId(RegexExtractor.extractMatch(scanResult, "productId"));
                        deviceBean.setDeviceAlias(content);
                        deviceBean.setDeviceType("通用");
                        // The launching intent may carry a device type under "device". When it
                        // does, that type is copied into a StandardDeviceTypeBean: its deviceType
                        // fills both product type fields and its id becomes a string app id.
                        AppDeviceEntity.DeviceSecondTypeBOsBean bOsBean = (AppDeviceEntity.DeviceSecondTypeBOsBean) getIntent().getSerializableExtra("device");
                        if(bOsBean!=null){
                            StandardDeviceTypeBean typeBean = new StandardDeviceTypeBean();
                           typeBean.setImage(bOsBean.image);
                           typeBean.setDeviceName(bOsBean.name);
                           typeBean.setCompany("未设置");
                           typeBean.setAppId(bOsBean.id+"");
                           typeBean.setProductType(bOsBean.deviceType);
                           typeBean.setProductTypeCode(bOsBean.deviceType);
                            deviceBean.setStandardDeviceTypeBean(typeBean);
                        }
                        bindDevice3(deviceBean);
                    }
                });
                dialog.show();
            }

            @Override
            public void onFailure(int i, String s) {
                dismissLoading();
                Toast.makeText(QRCodeActivity.this, "sendOAuthInfo失败！！" + s, Toast.LENGTH_LONG).show();
            }
        });
    }





    // Called with the decoded text of a scanned code
    @Override
    public void onScanQRCodeSuccess(final String result) {
        // Vibrates for 200 ms, then stops spotting so no second result arrives while this one is
        // handled. Each branch of handleScanResult either leaves this screen, continues the chain,
        // or calls startSpot again.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
        scanView.stopSpot();
        showLoading();
        handleScanResult(result);
    }

    /**
     * The "token=" check comes first, so text holding both the token marker and the host prefix
     * goes to login. For example, "...?token=abc" opens QRLoginActivity with the full text as
     * "data" and finishes this activity.
     */
    public void handleScanResult(String code) {
        scanResult = code;
        if(code.contains("token=")){
            dismissLoading();
            Intent intent = new Intent(this,QRLoginActivity.class);
            intent.putExtra("data",code);
            AppUtils.startActivity(this,intent,0,false);
            finish();

        }else if (code.contains("https://pdca.duiopen.com")) {
            checkUserInfo();
        }else{
            dismissLoading();
            showToast("二维码格式有误");
            scanView.startSpot();
        }
    }


    /**
     * Request code 100 matches the one used in onStart. Scanning starts only when the first result
     * is granted; a denial leaves the camera closed with no message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                startScan();
        }
    }








    /**
     * Runs on every start, so the camera reopens after onStop has closed it. Only CAMERA is
     * checked. When it is missing, the list holds exactly that one permission, it is requested,
     * and scanning waits for onRequestPermissionsResult.
     */
    @Override
    public void onStart() {
        super.onStart();
        int currentapiVersion = Build.VERSION.SDK_INT;
        List<String> list = new ArrayList();
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.CAMERA);
                int permissionsSize = list.size();
                if (permissionsSize != 0) {
                    androidx.core.app.ActivityCompat.requestPermissions(this, list.toArray(new String[permissionsSize]), 100);
                    return;
                }
            } else {
                startScan();
            }

    }



    @Override
    public void onStop() {
        // Releases the camera before the superclass call; onStart reopens it through startScan.
        scanView.stopCamera();
        super.onStop();
    }

    /**
     * Binds the prepared DeviceBean through the SDK. Success moves on to queryBoundDevices for the
     * final toast and finish. Failure dismisses loading and shows the error while the activity
     * stays open.
     */
    public void bindDevice3(DeviceBean deviceBean) {
        String deviceBeanLog = JSON.toJSONString(deviceBean) + "bindDevice  deviceBean = " + deviceBean.toString();
        DcaSdk.getDeviceManager().bindDevice(deviceBean, new Callback2() {

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoading();
                Toast.makeText(QRCodeActivity.this, "bindDevice失败！！" + errMsg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess() {
                queryBoundDevices();
            }
        });
    }







    // Called when the camera reports the surroundings as dark or bright
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // When dark, the hint is appended once, and the contains check stops repeated dark reports
        // from stacking it. When bright, the hint and everything after it are cut off. Example:
        // tip "A" becomes "A" plus the hint when dark, and back to "A" when bright.
        String tipText = scanView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                scanView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                scanView.getScanBoxView().setTipText(tipText);
            }
        }
    }




}
