/*
 * Renders one home as a row of a popup list, showing the home's name and a check mark.
 */
package com.dradato.star.family.entity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.family.HomeManager;
import app.ui.base.item.ListItem;

import butterknife.BindView;

import com.dradato.star.R;
import com.tuya.smart.home.sdk.bean.HomeBean;

public class FamilyPopWindowItem extends ListItem<HomeBean> {

    @BindView(R.id.name_txt)
    public TextView nameTxt;

    @BindView(R.id.check_iv)
    public ImageView checkIv;

    public FamilyPopWindowItem(HomeBean item) {
        super(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_family_popwindow;
    }

    @Override
    public void onBind() {
        // The home id is compared with HomeManager's current home id at bind time. INVISIBLE,
        // unlike GONE, keeps the icon's space, so the row layout does not shift when the current
        // home changes.
        nameTxt.setText(data.getName());
        // the current home's row is checked
        checkIv.setVisibility(data.getHomeId() == HomeManager.getInstance().getCurrentHomeId() ? View.VISIBLE : View.INVISIBLE);
    }
}
