/*
 * Failure screen that only inflates activity_ec_bind_failure and sets up no views.
 */
package com.dradato.star.device;

import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;

public class ECBindFailureActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_ec_bind_failure;
    }

    @Override
    public void initView() {
    }
}
