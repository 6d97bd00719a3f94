/*
 * Binds search results of three kinds into one layout with an icon and a name. BLEBo items use
 * their image URL and Bluetooth device name, voice query devices use their device info image and
 * alias, and anything else is treated as a DeviceBean.
 */
package device.list.adapter;

import android.widget.ImageView;

import common.util.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.R;
import com.dradato.star.db.BLEBo;
import com.dradato.star.device.entity.VoiceQueryEntity;
import com.tuya.smart.sdk.bean.DeviceBean;

public class SearchResultAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public SearchResultAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {

        if (item instanceof BLEBo){

            BLEBo bleBo = (BLEBo) item;
            ImageView iconImg = helper.getView(R.id.img_logo);
            AppUtils.loadImage(bleBo.imageUrl, iconImg);
            helper.setText(R.id.tv_name, bleBo.bluetoothDeviceName);

        } else if (item instanceof VoiceQueryEntity.ResultBean.DevicesBean){
            VoiceQueryEntity.ResultBean.DevicesBean  deviceBean= (VoiceQueryEntity.ResultBean.DevicesBean) item;
            ImageView iconImg = helper.getView(R.id.img_logo);
            // The nested deviceInfo must be present, or reading its image URL throws
            // NullPointerException.
            AppUtils.loadImage(deviceBean.deviceInfo.imageUrl, iconImg);
            helper.setText(R.id.tv_name, deviceBean.deviceAlias);
        } else {
            // Every item that is neither type above is cast to DeviceBean, so an item of another
            // type throws ClassCastException here.
            DeviceBean item1 = (DeviceBean) item;
            ImageView iconImg = helper.getView(R.id.img_logo);
            AppUtils.loadImage(item1.iconUrl, iconImg);
            helper.setText(R.id.tv_name, item1.name);
        }


    }


}
