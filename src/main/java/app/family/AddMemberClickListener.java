/*
 * Opens a text-input dialog for the family detail screen. On confirm it shows loading and asks the
 * activity's presenter to add a room with the entered name.
 */
package app.family;

import android.view.View;

import app.ui.dialog.TextInputDialog;

import com.dradato.star.family.FamilyDetailActivity;

public class AddMemberClickListener implements View.OnClickListener {

    private final FamilyDetailActivity activity;

    public AddMemberClickListener(FamilyDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog is created and wired only once and then cached on the activity, so later
        // clicks reuse the same instance and listener.
        if (activity.roomDialog == null) {
            activity.roomDialog = new TextInputDialog(activity);
            activity.roomDialog.setOnclickListener(new TextInputDialog.InputConfirmListener() {
                @Override
                public void onConfirm(View view, String name) {
                    activity.showLoading();
                    // The name entered in the dialog is sent as-is to addRoom2 for the activity's
                    // homeId.
                    activity.presenter.addRoom2(activity.homeId, name);
                }
            });
        }
        activity.roomDialog.show();
    }
}
