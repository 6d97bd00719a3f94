/*
 * Presenter for one home's screen. Construction loads the home detail for the view's home id at
 * once. On success the bean is stored and shown; on success or error alike, the member list is
 * queried next and reaches the view through MemberListCallback. Room and member edits call the SDK
 * directly and report to the view with integer codes: 2 for adding a room, 3 for removing one, 4
 * for removing a member.
 */
package app.home.presenter;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import app.home.data.HomeModel;
import app.home.view2.HomeView;

public class HomePresenter extends BasePresenter {
    public HomeView view;
    public HomeBean home;
    public HomeModel model;

    public HomePresenter(HomeView view) {
        super(view.getContext());
        this.view = view;
        model = new HomeModel(view.getContext());
        // loadHome runs inside the constructor, so the view must already supply a valid home id
        // and context when the presenter is built.
        loadHome();
    }

    public void loadHome() {
        model.queryHomeDetail(view.getHomeId(), new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                new StringBuilder("************").append(JSON.toJSONString(bean)).toString();
                if (view == null) {
                    return;
                }
                // Stored before showing, so home holds the last successful detail.
                home = bean;
                view.showHome(home);
                //查询家庭成员
                model.queryMemberList2(view.getHomeId(), new MemberListCallback(HomePresenter.this));
            }

            // A failed detail load leaves home unchanged but still moves on to the member query.
            @Override
            public void onError(String s, String s1) {
                if (view == null) {
                    return;
                }
                //查询成员
                model.queryMemberList2(view.getHomeId(), new MemberListCallback(HomePresenter.this));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void removeMember2(long memberId) {
        TuyaHomeSdk.getMemberInstance().removeMember(memberId, new IResultCallback() {
            @Override
            public void onSuccess() {
                // Code 4 marks member removal; no data object accompanies it.
                view.onOperationSuccess(null, 4);
            }

            @Override
            public void onError(String s, String s1) {
                view.onOperationError(4);
            }
        });
    }

    /**
     * The caller's callback gets the SDK result directly; the view is not notified here.
     */
    public void addMember2(MemberWrapperBean bean, ITuyaDataCallback callback) {
        TuyaHomeSdk.getMemberInstance().addMember(bean, callback);
    }

    public void addRoom2(long homeId, String roomName) {
        TuyaHomeSdk.newHomeInstance(homeId).addRoom(roomName, new ITuyaRoomResultCallback() {
            @Override
            public void onSuccess(RoomBean bean) {
                // Code 2 carries the new RoomBean so the view can display the added room.
                view.onOperationSuccess(bean, 2);
            }

            @Override
            public void onError(String s, String s1) {
                view.onOperationError(2);
            }
        });
    }

    public void removeRoom2(long homeId, long roomId) {
        TuyaHomeSdk.newHomeInstance(homeId).removeRoom(roomId, new IResultCallback() {
            @Override
            public void onSuccess() {
                // Code 3 marks room removal, with no data object.
                view.onOperationSuccess(null, 3);
            }

            @Override
            public void onError(String s, String s1) {
                view.onOperationError(3);
            }
        });
    }

}
