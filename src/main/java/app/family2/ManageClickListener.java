/*
 * Opens FamilyManagerActivity from the popup's host Activity and closes the popup. Nothing happens
 * when the context is missing, is not an Activity, or is finishing.
 */
package app.family2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import common.util.AppUtils;

import com.dradato.star.family.FamilyManagerActivity;

public class ManageClickListener implements View.OnClickListener {
    public final FamilyPopupWindow popup;

    public ManageClickListener(FamilyPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        Context currentContext = popup.context;
        if (currentContext != null && currentContext instanceof Activity && !((Activity) currentContext).isFinishing()) {
            AppUtils.startActivity((Activity) popup.context, FamilyManagerActivity.class, 0, false);
            // The popup is dismissed only after the launch, so it stays open when the guard fails.
            popup.dismiss();
        }
    }
}
