/*
 * Shows a RadaView bound from the layout, sizes it to the x100 dimension and starts its animation
 * as soon as the view is set up.
 */
package com.dradato.star.ui;

import butterknife.BindView;

import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.widget.loading.RadaView;

public class TestActivity extends BaseActivity {


    @BindView(R.id.radaView)
    public RadaView radaView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_test;
    }

    @Override
    public void initView() {
        // getDimension returns pixels as a float, so the cast drops any fraction.
        radaView.setViewSize((int) getResources().getDimension(R.dimen.x100));
        radaView.startAnimator();

    }
}
