/*
 * Binds each DeviceBean to a compact device row with the same content rules as the full list: icon
 * and name, a switch image from data points "1" to "3", online text, a Zigbee or Bluetooth logo, a
 * filter-driven choice between tv_state and tv_no_online, and a share label on the first of each
 * run of shared devices. Unlike the full list it has no setter for the filter and no override of
 * the state text by gateway type.
 */
package device.list.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import common.util.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.R;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DeviceListCompactAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * Public and read in each convert; there is no setter here, so callers assign it directly, and
     * rows already bound keep the old choice.
     */
    public String filter;

    public DeviceListCompactAdapter(int layoutResId) {
        super(layoutResId);
        // These child ids report taps through the adapter's child click listener.
        addChildClickViewIds(new int[]{R.id.iv_quick, R.id.tvTitle});
    }

    @Override
    public void convert(BaseViewHolder helper, Object object) {
        // Items of any type other than DeviceBean fail this cast.
        DeviceBean item = (DeviceBean) object;
        ImageView iconImg = helper.getView(R.id.img_logo);

        AppUtils.loadImage(item.getIconUrl(), iconImg);
        helper.setText(R.id.tv_name, item.getName());

        if (item.dps != null) {
            if (item.dps.get("1") instanceof Boolean) {
                // Point "1" decides the switch, and points "2" and "3" can only turn it on:
                // {1:true, 2:false} stays open, while {1:false, 2:false, 3:true} is open because
                // both "2" and "3" are Boolean.
                boolean isOpen = (boolean) item.dps.get("1");
                // "3" only counts when "2" is a switch as well
                if (item.dps.size() > 1 && item.dps.get("2") instanceof Boolean) {
                    boolean isOpenSecond = (boolean) item.dps.get("2");
                    if (item.dps.get("3") instanceof Boolean) {
                        isOpen = isOpen || isOpenSecond || (boolean) item.dps.get("3");
                    } else {
                        isOpen = isOpen || isOpenSecond;
                    }
                }
                ImageView stateImg = helper.getView(R.id.img_switch);
                stateImg.setVisibility(View.VISIBLE);
                if (isOpen) {
                    stateImg.setImageResource(R.drawable.open);
                } else {
                    stateImg.setImageResource(R.drawable.closed);
                }
            } else {
                // When point "1" is missing or not a Boolean, the device shows no switch state.
                ImageView stateImg = helper.getView(R.id.img_switch);
                stateImg.setVisibility(View.GONE);
            }
        }
        // The online text is set here and is not changed afterwards, since this adapter has no
        // gateway-type check.
        if (item.getIsOnline()) {
            helper.setText(R.id.tv_state, "");
        } else {
            helper.setText(R.id.tv_state, "");
        }

        TextView tvState = helper.getView(R.id.tv_state);
        TextView tvNoOnline = helper.getView(R.id.tv_no_online);

        if (item.isZigBeeSubDev()) {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.zigbee_logo);
            // Bounds must be given before setCompoundDrawables, which does not size the drawable
            // itself; here they come from its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvState.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.blue_logo);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvState.setCompoundDrawables(drawable, null, null, null);
        }

        // An empty filter shows tv_no_online, whose text depends on BLE communication; any other
        // value, null included, shows tv_state and empties tv_no_online.
        if (TextUtils.equals(filter, "")) {
            tvNoOnline.setVisibility(View.VISIBLE);
            tvState.setVisibility(View.GONE);
            if (item.isHasBleCommunication()){
                helper.setText(R.id.tv_no_online, "");

            } else {
                helper.setText(R.id.tv_no_online, "");
            }
        } else {
            tvState.setVisibility(View.VISIBLE);
            tvNoOnline.setVisibility(View.GONE);
            helper.setText(R.id.tv_no_online, "");
        }
        TextView shareLabelText = helper.getView(R.id.tv_share);
        if (item.isShare != null && item.isShare) {

            // The label is hidden when the row above is also shared, so one label heads each run
            // of shared devices; the first row always shows it when shared.
            if (helper.getAdapterPosition() > 0) {
                // The row above is assumed to be a DeviceBean as well.
                DeviceBean beforeItem = (DeviceBean) getData().get(helper.getAdapterPosition() - 1);
                if (Boolean.TRUE.equals(beforeItem.isShare)) {
                    shareLabelText.setVisibility(View.GONE);
                } else {
                    shareLabelText.setVisibility(View.VISIBLE);
                }
            } else {
                shareLabelText.setVisibility(View.VISIBLE);
            }
        } else {
            shareLabelText.setVisibility(View.GONE);
        }
    }

}
