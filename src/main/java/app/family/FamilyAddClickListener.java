package app.family;

import android.view.View;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradato.star.R;
import com.dradato.star.family.FamilyAddActivity;

public class FamilyAddClickListener implements OnItemChildClickListener {

    public FamilyAddClickListener(FamilyAddActivity familyAddActivity) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only clicks on a row's btn_del are handled. Clicks on other child views do nothing.
        switch (view.getId()) {
            case R.id.btn_del: {
                adapter.removeAt(position);
                break;
            }
        }
    }
}
