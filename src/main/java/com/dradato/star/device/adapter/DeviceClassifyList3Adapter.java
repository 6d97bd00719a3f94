/*
 * Shows device sub-types of type AppDeviceEntity.DeviceSecondTypeBOsBean as image-and-name cells
 * from the item_device_class_list3 layout. Each cell's holder receives its item as an Object and
 * casts it before filling the image and text views.
 */
package com.dradato.star.device.adapter;

import android.view.View;
import android.widget.TextView;

import shared.app.core.ui.adapter.BaseListAdapter;
import shared.app.core.ui.adapter.BaseListViewHolder;
import common.util.AppUtils;

import butterknife.BindView;

import com.dradato.star.R;
import com.dradato.star.device.entity.AppDeviceEntity;
import com.dradato.star.widget.SelectableRoundedImageView;

import java.util.List;

public class DeviceClassifyList3Adapter extends BaseListAdapter<AppDeviceEntity.DeviceSecondTypeBOsBean> {




    public DeviceClassifyList3Adapter(List<AppDeviceEntity.DeviceSecondTypeBOsBean> data) {
        super(data, R.layout.item_device_class_list3);
    }

    @Override
    public BaseListViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    /**
     * Declared with the raw BaseListViewHolder type, so bind receives Object and must cast.
     */
    public static class ViewHolder extends BaseListViewHolder {
        @BindView(R.id.iv)
        public SelectableRoundedImageView mIv;
        @BindView(R.id.tv)
        public TextView mTv;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(Object item, int position) {
            // An item that is not a DeviceSecondTypeBOsBean throws ClassCastException here.
            bindItem((AppDeviceEntity.DeviceSecondTypeBOsBean) item);
        }

        public void bindItem(AppDeviceEntity.DeviceSecondTypeBOsBean entity) {
            AppUtils.loadImage(entity.image, mIv);

            mTv.setText(entity.name);
        }
    }
}
