/*
 * Sends free-text feedback to the server as one "content" field. The request goes through the api
 * of the DeviceManager2 created in initView. A reply tagged 1 shows a success toast and closes the
 * screen. A failure only hides the loading indicator, and the typed text stays for a retry.
 */
package com.dradato.star.mine;

import android.view.View;
import android.widget.EditText;

import common.text.DcaLogger;
import common.util.AppUtils;
import app.network.AdapterCallback;
import app.data.remote.DeviceManager2;
import app.data.remote.VoidResultCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity implements AdapterCallback {


    @BindView(R.id.et_content)
    public EditText mEtContent;
    /**
     * Created in initView with this activity as its callback target, so it must exist before
     * submit is clicked.
     */
    public DeviceManager2 presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        setTitle(R.string.title_feedback);
        initBackButton();
        presenter = new DeviceManager2(this);
    }

    /**
     * 接口回调
     *
     * @param data 数据
     * @param type 接口类型
     */
    @Override
    public void onItemBound(Object data, int type) {
        switch (type) {
            case 1://提交反馈信息
                dismissLoading();
                showToast(getString(R.string.submit_success));
                finish();
                break;
        }
    }

    /**
     * 接口回调
     */
    @Override
    public void onItemRemoved(int limitType) {
        // Failure keeps the activity open so the user can submit again.
        dismissLoading();
    }

    @Override
    public void onItemInserted(int positionStart) {

    }

    @OnClick(R.id.submit)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.submit:
                String content = DcaLogger.textOf(mEtContent);
                // Empty input shows a hint and sends nothing.
                if (AppUtils.isEmpty(content)) {
                    showToast(R.string.hint_content);
                    return;
                }
                // Shown before the request and hidden again in either onItemBound case 1 or
                // onItemRemoved.
                showLoading();
                Map<String, String> map = new HashMap<>();
                map.put("content", content);
                // Tagged 1 to match the submit case in onItemBound.
                presenter.api.submitFeedback(map, new VoidResultCallback(presenter, 1));
                break;
        }
    }
}
