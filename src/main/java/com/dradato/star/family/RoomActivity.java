/*
 * Lets the user pick a room of the current home after a confirm dialog, then returns that room to
 * the calling screen. initView binds the list to an adapter, then asks TuyaHomeSdk for the current
 * home's details and shows its rooms. Tapping a room opens a MessageDialog whose listener sets the
 * result and finishes the activity.
 */
package com.dradato.star.family;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.BaseItemAdapter;
import app.family.HomeManager;
import app.ui.dialog.MessageDialog;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

public class RoomActivity extends BaseActivity {
    public BaseItemAdapter adapter;
    public MessageDialog dialog;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @Override
    public int getLayoutId() {
        return R.layout.activity_room;
    }

    @Override
    public void initView() {
        setTitleText("房间");
        initBackButton();
        // Items are cast to RoomBean, so the adapter must be filled only with the rooms list from
        // the home detail.
        adapter = new BaseItemAdapter(R.layout.list_family){
            @Override
            public void convert(BaseViewHolder helper, Object item) {
                helper.setText(R.id.text_view, ((RoomBean)item).getName());
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                final RoomBean room = (RoomBean) adapter.getData().get(position);
                // Each tap creates a new dialog and stores it in the field, so the field holds
                // only the latest one.
                dialog = new MessageDialog(RoomActivity.this);
                dialog.setOnclickListener(new MessageDialog.MessageClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The caller reads the chosen id from the "roomId" extra, paired with
                        // result code 200.
                        intent.putExtra("roomId", room.getRoomId());
                        setResult(200, intent);
                        finish();
                    }
                });
                dialog.setMessage("确认将该设备归属到"+room.getName() +"?");
                dialog.show();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // The home is the one HomeManager reports as current when the screen starts; the rooms are
        // not reloaded afterwards.
        TuyaHomeSdk.newHomeInstance(HomeManager.getInstance().getCurrentHomeId()).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                adapter.setList(bean.getRooms());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
               // On failure the list stays empty and only a toast is shown.
               showToast("数据有误，请重试");
            }
        });
    }
}
