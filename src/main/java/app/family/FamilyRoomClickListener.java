/*
 * Handles child-view taps in the family detail room list. Only btn_del reacts: it asks the
 * activity's presenter to remove that row's room from the activity's home. The adapter's data is
 * not changed here.
 */
package app.family;

import android.view.View;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradato.star.R;
import com.dradato.star.family.FamilyDetailActivity;
import com.dradato.star.family.entity.CheckRoomEntity;

public class FamilyRoomClickListener implements OnItemChildClickListener {

    private final FamilyDetailActivity activity;

    public FamilyRoomClickListener(FamilyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.btn_del: {
                // Loading is shown before the asynchronous removeRoom2 call. The tapped row's room
                // id is sent together with the activity's homeId.
                activity.showLoading();
                // position indexes the adapter's current data list.
                CheckRoomEntity entity = (CheckRoomEntity) adapter.getData().get(position);
                activity.presenter.removeRoom2(activity.homeId, entity.getRoomId());
                break;
            }
        }
    }
}
