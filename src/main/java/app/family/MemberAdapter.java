/*
 * Fills a member row with the nickname and account. The role label shows the admin string when
 * isAdmin is true and the general-member string otherwise. Every item must be a MemberBean.
 */
package app.family;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.base.adapter.BaseItemAdapter;
import com.dradato.star.R;
import com.dradato.star.family.FamilyDetailActivity;
import com.tuya.smart.home.sdk.bean.MemberBean;

public class MemberAdapter extends BaseItemAdapter {


    public MemberAdapter(FamilyDetailActivity familyDetailActivity, int roomItem) {
        super(roomItem);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        MemberBean entity = (MemberBean) item;
        helper.setText(R.id.tvName, entity.getNickName());
        helper.setText(R.id.tvAccount, entity.getAccount());
        helper.setText(R.id.tvRole, entity.isAdmin() ? R.string.family_member_admin : R.string.family_member_general);
    }
}
