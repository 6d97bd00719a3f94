/*
 * Lazily creates a MemberInputDialog, caches it on the activity and shows it. Later clicks reuse
 * the same dialog, and each account and role entered is handed to the activity's addMember.
 */
package app.family;

import android.view.View;

import app.ui.dialog.MemberInputDialog;

import com.dradato.star.family.FamilyDetailActivity;

public class InviteClickListener implements View.OnClickListener {

    private final FamilyDetailActivity activity;

    public InviteClickListener(FamilyDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.dialog == null) {
            activity.dialog = new MemberInputDialog(activity);
            activity.dialog.setOnclickListener(new MemberInputDialog.MemberInputListener() {
                @Override
                public void onInput(String member, int role) {
                    activity.addMember(member, role);
                }
            });
        }
        activity.dialog.show();
    }
}
