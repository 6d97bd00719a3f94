/*
 * Handles a tap on a home in the family popup: refreshes the list, makes the tapped item's
 * HomeBean the current home via HomeManager, then closes the popup.
 */
package app.family2;

import app.family.HomeManager;
import app.ui.base.ItemListAdapter;

import com.dradato.star.family.entity.FamilyPopWindowItem;
import com.tuya.smart.home.sdk.bean.HomeBean;

public class FamilyItemClickListener implements ItemListAdapter.ItemViewClickListener<FamilyPopWindowItem> {
    public final FamilyPopupWindow popup;

    public FamilyItemClickListener(FamilyPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onItemViewClick(FamilyPopWindowItem item, int position, int type) {
        FamilyPopupWindow.getAdapter(popup).notifyDataSetChanged();
        // item.data must hold a HomeBean; HomeListCallback builds each item from one.
        HomeManager.getInstance().setCurrentHome((HomeBean) item.data);
        popup.dismiss();
    }
}
