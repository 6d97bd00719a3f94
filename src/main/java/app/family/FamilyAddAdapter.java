/*
 * Shows each CheckRoomEntity's name in a room row's roomTxt view. The activity argument is not
 * kept, and the second argument is the row layout id.
 */
package app.family;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.base.adapter.BaseItemAdapter;
import com.dradato.star.R;
import com.dradato.star.family.FamilyAddActivity;
import com.dradato.star.family.entity.CheckRoomEntity;

public class FamilyAddAdapter extends BaseItemAdapter {


    public FamilyAddAdapter(FamilyAddActivity familyAddActivity, int roomItem) {
        super(roomItem);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        CheckRoomEntity entity = (CheckRoomEntity) item;
        helper.setText(R.id.roomTxt, entity.getName());
    }
}
