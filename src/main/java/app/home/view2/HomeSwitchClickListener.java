/*
 * Click handler that opens a new FamilyPopupWindow on every click. The popup uses the stored
 * SwitchFamilyText's context and is shown with Gravity.TOP, no horizontal offset, and a vertical
 * offset of 68 dp converted through AppUtils.dp2px.
 */
package app.home.view2;

import android.view.Gravity;
import android.view.View;

import app.family2.FamilyPopupWindow;

import com.dradato.star.family.view.SwitchFamilyText;

import common.util.AppUtils;

public class HomeSwitchClickListener implements View.OnClickListener {

    public final SwitchFamilyText switchText;

    public HomeSwitchClickListener(SwitchFamilyText switchText) {
        this.switchText = switchText;
    }

    @Override
    public void onClick(View v) {
        new FamilyPopupWindow(switchText.getContext()).showAtOffset(Gravity.TOP, 0, AppUtils.dp2px(68.0F));
    }
}
