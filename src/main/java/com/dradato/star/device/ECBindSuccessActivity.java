/*
 * Shown after a device is bound: it displays the device image and name from the intent, loads the
 * current home's rooms into a three-column grid and lets the user pick one room or rename the
 * device. DeviceGateway requests return through onItemBound, keyed by the request code each call
 * passes in. Confirm either adds the device to the chosen room (code 2) or, if no room was chosen,
 * goes straight on. Both paths post a "refresh_device" event and open MainActivity.
 */
package com.dradato.star.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.AppUtils;
import app.base.adapter.BaseItemAdapter;
import app.network.AdapterCallback;
import app.device.gateway.DeviceGateway;
import app.device.gateway.HomeDetailCallback;
import app.family.HomeManager;
import app.ui.dialog.TextInputDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.constant.MessageEvent;
import com.dradato.star.ui.MainActivity;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;

import org.greenrobot.eventbus.EventBus;

public class ECBindSuccessActivity extends BaseActivity implements AdapterCallback {
    public DeviceGateway presenter;
    /**
     * The grid position whose background is currently highlighted, kept so the next tap can reset
     * it; -1 means nothing is highlighted.
     */
    public int lastClickedPosition = -1;

    public BaseItemAdapter adapter;
    public TextInputDialog renameDialog;
    /**
     * An index into adapter.getData(). It stays -1 until a room is chosen, and confirm then skips
     * the room assignment.
     */
    public int selectedPosition = -1;
    /**
     * The name sent with the rename request; tv_name shows it once the rename succeeds.
     */
    public String pendingName;
    @BindView(R.id.iv)
    public ImageView iv;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.iv_edit)
    public ImageView iv_edit;
    @BindView(R.id.rv)
    public RecyclerView rv;

    @Override
    public int getLayoutId() {
       
        return R.layout.activity_ec_bind_success;
    }

    @Override
    public void initView() {
        setTitleText("添加成功");
        AppUtils.loadImage(getIntent().getStringExtra("devImg"), iv);
        tv_name.setText(getIntent().getStringExtra("devName"));

        // Three rooms per row.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setAdapter(adapter = new BaseItemAdapter(R.layout.item_room) {
            @Override
            public void convert(BaseViewHolder holder, Object data) {
                holder.setText(R.id.tv, ((RoomBean) data).getName());
            }
        });


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // The old highlight is reset only if that item's holder still exists; a holder
                // scrolled out of view is skipped.
                if (lastClickedPosition >= 0) {
                    // The previously selected item may be scrolled out of view.
                    RecyclerView.ViewHolder viewHolder = rv.findViewHolderForAdapterPosition(lastClickedPosition);
                    if (viewHolder != null) {
                        TextView tv = viewHolder.itemView.findViewById(R.id.tv);
                        tv.setBackgroundResource(R.drawable.shape_room_normal);
                    }
                }

                RecyclerView.ViewHolder viewHolder = rv.findViewHolderForAdapterPosition(position);
                TextView tv = viewHolder.itemView.findViewById(R.id.tv);
                // Highlights the tapped room.
                tv.setBackgroundResource(R.drawable.shape_room_clicked);
                // Both fields get the same position: lastClickedPosition drives the highlight and
                // selectedPosition drives confirm.
                lastClickedPosition = position;
                selectedPosition = position;

            }
        });


        // The activity is the AdapterCallback, so every result comes back to onItemBound.
        presenter = new DeviceGateway(this);
        // Request code 1 comes back through onItemBound as case 1 with a HomeBean.
        presenter.homeRepository.loadHomeDetail(HomeManager.getInstance().getCurrentHomeId(), new HomeDetailCallback(presenter, 1));
    }


    @Override
    public void onItemInserted(int pos) {

    }

    @Override
    public void onItemRemoved(int pos) {

    }

    /**
     * type is the request code passed to the presenter: 1 is home detail, 2 is the add-to-room
     * call and 3 the rename.
     */
    @Override
    public void onItemBound(Object data, int type) {
        switch (type) {
            case 1:
                HomeBean homeBean = (HomeBean) data;
                // A null home or a null room list leaves the grid as it was.
                if (homeBean != null && homeBean.getRooms() != null) {
                    adapter.setNewData(homeBean.getRooms());
                }
                break;
            case 2:
                // The room assignment succeeded. Subscribers to "refresh_device" are told to
                // reload before MainActivity opens.
                showToast("添加成功");
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setType("refresh_device");
                EventBus.getDefault().post(messageEvent);
                AppUtils.startActivity(this, MainActivity.class, 0, false);
                break;
            case 3:
                // the rename is done: the loading shown for it closes and the new name shows
                dismissLoading();
                tv_name.setText(pendingName);
                break;
        }
    }

    @OnClick({R.id.btn_confirm, R.id.iv_edit})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Only a chosen room triggers a server call; the result returns as case 2.
                if (selectedPosition >= 0) {
                    // The cast assumes the adapter holds the RoomBean list set in onItemBound case 1.
                    RoomBean room = (RoomBean) adapter.getData().get(selectedPosition);
                    presenter.addDeviceToRoom(room.getRoomId(), getIntent().getStringExtra("devId"), 2);
                } else {
                    // No room chosen: the same event and navigation as case 2, but with no request
                    // and no toast.
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setType("refresh_device");
                    EventBus.getDefault().post(messageEvent);
                    AppUtils.startActivity(this, MainActivity.class, 0, false);
                }
                break;
            case R.id.iv_edit:

                // The dialog and its listener are created on the first tap and reused on later
                // taps.
                if (renameDialog == null) {

                    renameDialog = new TextInputDialog(this);
                    renameDialog.setContentText("设备名称");
                    renameDialog.setOnclickListener(new TextInputDialog.InputConfirmListener() {
                        @Override
                        public void onConfirm(View view, String name) {
                            // The loading shown here stays up until case 3 dismisses it.
                            // pendingName keeps the submitted text so that case 3 shows exactly
                            // that name.
                            showLoading();
                            pendingName = name;
                            // Request code 3 routes the rename result to case 3 of onItemBound.
                            presenter.renameDevice2(getIntent().getStringExtra("devId"), name, 3);
                        }
                    });
                }

                renameDialog.show();
                break;
        }
    }


}
