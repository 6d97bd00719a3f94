/*
 * Receives the home list from the Tuya SDK, wraps each HomeBean in a FamilyPopWindowItem, and
 * hands the items to the popup's adapter through the popup's main-thread handler. A list that
 * AppUtils.isNotEmpty rejects, or an error, leaves the popup as it was.
 */
package app.family2;

import android.view.ViewGroup;

import common.util.AppUtils;

import com.dradato.star.family.entity.FamilyPopWindowItem;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;

import java.util.ArrayList;
import java.util.List;

public class HomeListCallback implements ITuyaGetHomeListCallback {
    public final FamilyPopupWindow popup;

    public HomeListCallback(FamilyPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onSuccess(final List<HomeBean> homes) {

        if (AppUtils.isNotEmpty(homes)) {

            // Items are built on the calling thread; only the view changes are posted.
            final List<FamilyPopWindowItem> items = new ArrayList<>();
            for (HomeBean one : homes) {
                items.add(new FamilyPopWindowItem(one));
            }

            popup.handler.post(new Runnable() {
                @Override
                public void run() {
                    // Cap the visible list at five rows
                    if (homes.size() > 5) {
                        // With eight homes the list gets a height of five item heights and
                        // scrolls; with five or fewer it keeps its layout height.
                        ViewGroup.LayoutParams params = popup.recyclerView.getLayoutParams();
                        params.height = FamilyPopupWindow.itemHeight * 5;
                        popup.recyclerView.setLayoutParams(params);
                    }
                    popup.adapter.setItems(items);
                }
            });
        }
    }

    /**
     * Failures are dropped, so the list keeps whatever it showed before.
     */
    @Override
    public void onError(String errorCode, String errorMessage) {
    }
}
