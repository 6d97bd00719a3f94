/*
 * A clickable label that shows the current home's name and keeps it current by listening for
 * HomeHolder events on the default EventBus. The constructor inflates the layout into this frame,
 * fills the name from HomeManager's current home when there is one, registers for events and hands
 * taps to a HomeSwitchClickListener. The view registers in the constructor, unregisters on detach
 * and registers again on attach, so a view that is detached and reattached still gets updates.
 */
package com.dradato.star.family.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.family.HomeManager;
import app.home.model2.HomeHolder;
import app.home.view2.HomeSwitchClickListener;

import com.dradato.star.R;
import com.tuya.smart.home.sdk.bean.HomeBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class SwitchFamilyText extends FrameLayout {

    public View rootView;

    public TextView nameText;

    public SwitchFamilyText(Context context) {
        this(context, null);
    }

    public SwitchFamilyText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchFamilyText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EventBus.getDefault().register(this);
        rootView = View.inflate(getContext(), R.layout.layout_switch_family, this);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);


        // With no current home the text keeps whatever the layout defines until the first
        // HomeHolder event arrives.
        HomeBean homeBean = HomeManager.getInstance().getCurrentHome();
        if (homeBean != null) {
            nameText.setText(homeBean.getName());
        }
        setOnClickListener(new HomeSwitchClickListener(SwitchFamilyText.this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already registered this view, and EventBus throws if the same
        // subscriber is registered twice, so the first attach must skip registering.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops events from reaching a view that is off screen. onAttachedToWindow registers it
        // again if the view comes back.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it writes to the TextView. An event whose home is null
     * leaves the shown name unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChange(HomeHolder devChange) {
        HomeBean homeBean = devChange.home;
        if (homeBean == null) {
            return;
        }
        nameText.setText(homeBean.getName());
    }

    public void setTextColor(int color) {
        nameText.setTextColor(color);
    }
}
