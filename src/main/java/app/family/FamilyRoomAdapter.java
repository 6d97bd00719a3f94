/*
 * Shows each CheckRoomEntity's name in a room row's roomTxt view for the family detail screen. The
 * activity argument is not kept, and the second argument is the row layout id.
 */
package app.family;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.base.adapter.BaseItemAdapter;
import com.dradato.star.R;
import com.dradato.star.family.FamilyDetailActivity;
import com.dradato.star.family.entity.CheckRoomEntity;

public class FamilyRoomAdapter extends BaseItemAdapter {


    public FamilyRoomAdapter(FamilyDetailActivity familyDetailActivity, int roomItem) {
        super(roomItem);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        CheckRoomEntity entity = (CheckRoomEntity) item;
        helper.setText(R.id.roomTxt, entity.getName());
    }
}
