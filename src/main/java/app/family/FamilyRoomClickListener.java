package app.family;

import android.view.View;

import b.a.a.a.a.f.e_2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradato.star.R;
import com.dradato.star.family.FamilyDetailActivity;
import com.dradato.star.family.entity.CheckRoomEntity;

public class FamilyRoomClickListener implements e_2 {

    private final FamilyDetailActivity activity;

    public FamilyRoomClickListener(FamilyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.rlContent: {
                // Loading is shown before the asynchronous selectRoom call. The tapped row's room
                // id is sent together with the activity's homeId.
                activity.showLoading();
                CheckRoomEntity entity = (CheckRoomEntity) adapter.d().get(position);
                activity.presenter.selectRoom(activity.homeId, entity.getRoomId());
                break;
            }
        }
    }
}
