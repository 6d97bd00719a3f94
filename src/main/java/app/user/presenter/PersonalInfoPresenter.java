/*
 * Keeps the personal-info view's nickname up to date. The presenter registers on the Tuya event
 * bus when built, and each PersonalInfoEventModel event makes it read the nickname from
 * UserInfoModel and pass it to the view. onDestroy must be called to unregister from the bus and
 * destroy the model.
 */
package app.user.presenter;

import android.content.Context;

import app.data.remote.PersonalInfoListener;
import app.user.model.UserInfoModel;
import app.user.view.PersonalInfoView;

import com.dradato.star.mine.model.PersonalInfoEventModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;

public class PersonalInfoPresenter extends BasePresenter implements PersonalInfoListener {
    public final PersonalInfoView view;
    public final UserInfoModel model;

    public PersonalInfoPresenter(Context context, PersonalInfoView personalInfoView) {
        super();
        this.view = personalInfoView;
        // The model takes mHandler from BasePresenter, which is why super() runs before the model
        // is created.
        this.model = new UserInfoModel(context, this.mHandler);
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.model.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(PersonalInfoEventModel eventModel) {
        view.showNickName(model.getNickName());
    }
}
