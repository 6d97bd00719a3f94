/*
 * Reacts only to a row's btn_del, asking the activity's presenter to remove that member by its
 * member id. The adapter's data is not changed here.
 */
package app.family;

import android.view.View;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradato.star.R;
import com.dradato.star.family.FamilyDetailActivity;
import com.tuya.smart.home.sdk.bean.MemberBean;

public class MemberClickListener implements OnItemChildClickListener {

    private final FamilyDetailActivity activity;

    public MemberClickListener(FamilyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.btn_del: {
                // Tapping a row's btn_del removes that member straight away. This code asks for no
                // confirmation first.
                activity.showLoading();
                // position indexes the adapter's current data list.
                MemberBean entity = (MemberBean) adapter.getData().get(position);
                activity.presenter.removeMember2(entity.getMemberId());
                break;
            }
        }
    }
}
