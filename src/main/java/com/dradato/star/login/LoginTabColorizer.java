/*
 * A colorizer that gives every login tab the same fixed indicator color, whatever its position,
 * and ignores its constructor argument.
 */
package com.dradato.star.login;

import android.graphics.Color;

import com.dradato.star.widget.SlidingTabLayout;

public class LoginTabColorizer implements SlidingTabLayout.TabColorizer {

    public LoginTabColorizer(LoginActivity loginActivity) {

    }

    @Override
    public int getIndicatorColor(int position) {
        return Color.parseColor("#FFFF6700");
    }

}
