/*
 * Shows the signed-in account's avatar and nickname, reloads them from the server when the screen
 * opens, and lets the user replace either one. Requests go out through a presenter tagged with an
 * int and come back through onItemBound, which chains them. A saved nickname or an uploaded avatar
 * is followed by a profile update, and each profile-update result triggers a fresh profile load
 * that rewrites the views and the cached "user" JSON in shared preferences. The avatar path starts
 * in the picture selector and returns through onActivityResult with request code 188 before the
 * upload.
 */
package com.dradato.star.mine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import common.util.AppUtils;
import com.luck.picture.lib.PictureSelector;
import app.ui.dialog.TextInputDialog;
import app.device.util.ImageFileDownloader;
import app.device.util.ImageLoader;
import app.network.AdapterCallback;
import app.data.remote.DeviceManager2;
import app.data.remote.GenericResultCallback;
import app.data.remote.UserInfoCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.entity.LocalMedia;
import com.dradato.star.R;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.api.UploadResponse;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.login.entity.UserEntity;
import com.dradato.star.mine.model.PersonalInfoEventModel;
import com.tuya.smart.sdk.TuyaSdk;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Account screen showing the avatar and nickname and letting the user change them. Each request
 * passes an int, and onItemBound switches on it: 1 for nickname saved, 2 for avatar uploaded, 3 for
 * profile loaded, 4 for profile updated.
 */
public class PersonalInfoActivity extends BaseActivity implements AdapterCallback {
    @BindView(R.id.tv_renickname) public TextView tv_renickname;
    @BindView(R.id.iv_head_icon) public ImageView iv_head_icon;
    /**
     * Built in initView with this activity, and each request callback is built with it plus the
     * type code that onItemBound switches on; the click handlers that use it rely on initView
     * having run first.
     */
    public DeviceManager2 presenter;
    /**
     * Created on the first nickname click and reused afterwards, so its confirm listener is
     * registered once.
     */
    public TextInputDialog editDialog;
    /**
     * Holds the most recent upload result; its url is what case 2 shows and sends as the avatar.
     */
    public UploadResponse uploadResponse;
    /**
     * Written on each dialog confirm; a second confirm before the first result arrives replaces
     * the text that case 1 displays and sends.
     */
    public String pendingNickname;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initView() {
        setTitleText("账号");
        initBackButton();
        presenter = new DeviceManager2(this);
        HashMap<String, String> params = new HashMap<>();
        // The empty map asks for the current user; the reply arrives as type 3, which caches it
        // and fills in the avatar and nickname.
        presenter.api.getUserInfo(params, new UserInfoCallback(presenter, 3));
    }

    @Override
    public void onItemInserted(int position) {
    }

    /**
     * Only clears the loading indicator; unlike onItemBound it changes no views and sends no
     * request.
     */
    @Override
    public void onItemRemoved(int position) {
        dismissLoading();
    }


    @Override
    public void onItemBound(Object result, int type) {
        switch (type) {
            case 1:
                dismissLoading();
                // pendingNickname is set in the confirm handler just before the request, so the
                // label shows the text that was sent, not a value read back. The Mine page shows the
                // account's new nickname when told, and the own backend's profile takes it as well
                // (case 4 then re-reads it).
                tv_renickname.setText(pendingNickname);
                TuyaSdk.getEventBus().post(new PersonalInfoEventModel());
                Map<String, String> profile = new HashMap<>();
                profile.put("nickname", pendingNickname);
                presenter.api.updateProfile(profile, new GenericResultCallback(presenter, 4));
                break;
            case 2:
                dismissLoading();
                String log = "--:" + JSON.toJSONString(result);
                uploadResponse= (UploadResponse) result;
                // On a null result only the indicator is cleared: no image, no profile update and
                // no toast.
                if (uploadResponse!=null){
                    AppUtils.loadImage(uploadResponse.url, iv_head_icon);
                    Map<String, String> params = new HashMap<>();
                    params.put("avatar", uploadResponse.url);
                    // The label's trimmed nickname goes with the new avatar, so the update carries
                    // both fields as currently shown.
                    params.put("nickname", tv_renickname.getText().toString().trim());
                    presenter.api.updateProfile(params, new GenericResultCallback(presenter, 4));
                    showToast("上传成功");
                }
                break;
            case 3:
                UserEntity.UserBean userBean = (UserEntity.UserBean) result;
                // The bean is stored as JSON under "user", the key PhoneAndPwdActivity reads to
                // show the phone number, so each successful load refreshes that cache too.
                SharedPreferences.Editor editor = SmarttyAPP.sharedPreferences.edit();
                editor.putString("user", JSON.toJSONString(userBean));
                editor.apply();

                // A missing avatar or nickname becomes an empty string rather than null.
                AppUtils.loadImage(userBean.avatar == null ? "" : userBean.avatar, iv_head_icon);
                tv_renickname.setText(userBean.nickname != null ? userBean.nickname.toString() : "");
                break;
            case 4:
                // The update result itself is not read. Reloading routes back through case 3,
                // which sends no further request, so the chain ends there: 1 then 4 then 3 for a
                // nickname, 2 then 4 then 3 for an avatar.
                HashMap<String, String> query = new HashMap<>();
                presenter.api.getUserInfo(query, new UserInfoCallback(presenter, 3));
                break;
        }
    }

    public void uploadAvatar(String path){
        // The indicator shown here is cleared in case 2 when the upload result arrives, or in
        // onItemRemoved.
        showLoading();
        List<File> files = new ArrayList<>();
        files.add(new File(path));
        // The path goes straight to the presenter with type 2; the result arrives in onItemBound
        // case 2.
        presenter.uploadFile(path,2);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 188 is the request code passed to forResult(188) in compressCollectionWithRxJava. Only the first
        // selected item is used. Null data, an empty list or an empty path shows the error toast.
        if (resultCode == RESULT_OK && requestCode == 188) { // 如果读取相册代码
            List<LocalMedia> allPhotos = data != null ? data.getParcelableArrayListExtra("extra_result_media") : new ArrayList<>();
            if (allPhotos == null) {
                allPhotos = new ArrayList<>();
            }
            // The compressed path is read because the selector is configured to compress; only
            // that one file is uploaded.
            if (!allPhotos.isEmpty() && !TextUtils.isEmpty(allPhotos.get(0).getCompressPath())){
                uploadAvatar(allPhotos.get(0).getCompressPath());
            }else {
                showToast("数据有误，请重试");
            }
        }
        // Every result, whether it matched above or not, is still passed to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.iv_head_icon, R.id.rl_nickname, R.id.rl_account_security})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_icon:
                compressCollectionWithRxJava();
                break;
            case R.id.rl_nickname:
                if (editDialog == null) {
                    editDialog = new TextInputDialog(this);
                    editDialog.setContentText("修改昵称");
                    editDialog.setOnclickListener(new TextInputDialog.InputConfirmListener() {

                        @Override
                        public void onConfirm(View view, String inputText) {
                            showLoading();
                            pendingNickname = inputText;
                            presenter.updateNickName2(inputText,1);
                        }
                    });
                }
                editDialog.show();
                break;
            case R.id.rl_account_security:
                // Opens the phone-and-password screen, which reads the cached "user" JSON written
                // in case 3.
                AppUtils.startActivity(this, PhoneAndPwdActivity.class, 0, false);
                break;
            default:
                break;
        }
    }

    /**
     *
     * 打开图片选择器选择头像，结果在 onActivityResult 中处理。
     **/
    public  void compressCollectionWithRxJava() {
        // Configures a single-pick gallery that also offers the camera, excludes GIFs and shows a
        // preview. It forces a 1:1 crop with frame and grid visible and compresses at quality 50,
        // so the compressed path read in onActivityResult points to a cropped square image.
        PictureSelector selector = PictureSelector.create(PersonalInfoActivity.this);
        // The final forResult(188) must stay in step with the requestCode check in onActivityResult.
        selector.openGallery(1)
                .imageEngine(ImageLoader.getInstance())
                .theme(R.style.picture_default_style)//主题
                .maxSelectNum(1)
                .imageSpanCount(4)
                .isGif(false)
                .isPreviewImage(true)
                .compressQuality(50)
                .minimumCompressSize(100)
                .isEnableCrop(true)
                .isCompress(true)
                .showCropFrame(true)
                .showCropGrid(true)
                .withAspectRatio(1, 1)
                .loadCacheResourcesCallback(ImageFileDownloader.getInstance())
                .selectionMode(1)
                .isCamera(true)
                .forResult(188);
    }

}
