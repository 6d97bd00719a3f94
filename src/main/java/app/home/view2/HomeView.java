/*
 * Callbacks that HomePresenter drives, plus the context and home id it reads at construction. The
 * success and error callbacks carry integer codes that tell which edit was performed.
 */
package app.home.view2;

import android.content.Context;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;

import java.util.List;

public interface HomeView {


    void showHome(HomeBean data);

    void onOperationSuccess(Object data, int code);

    void onOperationError(int code);

    void onDismissResult(boolean status);

    void showMembers(List<MemberBean> members);

    Context getContext();

    long getHomeId();
}
