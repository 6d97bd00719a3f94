/*
 * Presenter for the create-home screen. createHome forwards name, coordinates and room names
 * through HomeRepository. It reports only success or failure to HomeCreateView, discarding the
 * created HomeBean and any error details.
 */
package app.home.presenter;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import common.util.AppUtils;

import app.home.data.HomeRepository;
import app.home.view2.HomeCreateView;

import java.util.List;

public class HomeCreatePresenter extends BasePresenter {
    public HomeCreateView view;
    public HomeRepository model;

    public HomeCreatePresenter(HomeCreateView view) {
        super(view.getContext());
        this.view = view;
        model = new HomeRepository();
    }

    public void createHome(String homeName, double lon, double lat, List<String> roomList) {
        // An empty room list returns before the repository is called, so neither callback fires
        // and the view gets no feedback.
        if (AppUtils.isEmpty(roomList)) {
            return;
        }
        model.createHome(homeName, lon, lat, roomList, new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // The public view field may be nulled after the request starts; the result is then
                // dropped.
                if (view == null) {
                    return;
                }
                view.showCreateSuccess();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (view == null) {
                    return;
                }
                view.showCreateError();
            }
        });
    }
}
