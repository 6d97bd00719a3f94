package app.family;

import android.view.View;

import b.a.a.a.a.f.e_2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradato.star.R;
import com.dradato.star.family.FamilyAddActivity;

public class FamilyAddClickListener implements e_2 {

    public FamilyAddClickListener(FamilyAddActivity familyAddActivity) {
    }

    @Override
    public void a(BaseQuickAdapter adapter, View view, int position) {
        // Only clicks on rlContent are handled. Clicks on other child views do nothing.
        switch (view.getId()) {
            case R.id.rlContent: {
                adapter.d(position);
                break;
            }
        }
    }
}
