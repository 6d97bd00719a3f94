/*
 * Delivers a home's member list to the HomePresenter's view. The presenter's view field is read at
 * callback time, so a view cleared meanwhile stops delivery.
 */
package app.home.presenter;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;

import java.util.List;

public class MemberListCallback implements ITuyaGetMemberListCallback {

    public final HomePresenter presenter;

    public MemberListCallback(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<MemberBean> members) {
        new StringBuilder("getMemberInfo************").append(JSON.toJSONString(members)).toString();
        if (presenter.view == null) return;
        presenter.view.showMembers(members);
    }


    /**
     * Failures are ignored, so the view keeps whatever member list it last showed.
     */
    @Override
    public void onError(String code, String msg) {

    }
}
