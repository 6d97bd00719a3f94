/*
 * Persists the current home as fastjson text in the tuya_Home preferences file, one entry per
 * signed-in user, keyed by currentHome_ plus the uid. saveHome ignores null and writes with
 * commit, which blocks until the write finishes. loadHome returns null when nothing is saved.
 */
package app.family;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import common.text.DcaLogger;

import com.alibaba.fastjson.JSON;
import com.dradato.star.SmarttyAPP;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;

/**
 * 当前家庭 存储与加载
 *
 */
public class HomeStorage {

    /**
     * SmarttyAPP.appContext must be set before this class is built, since HomeManager creates one
     * when it is first constructed.
     */
    public SharedPreferences preferences = SmarttyAPP.appContext.getSharedPreferences("tuya_Home", Context.MODE_PRIVATE);

    public void saveHome(HomeBean home) {
        if (home == null) {
            return;
        }
        SharedPreferences.Editor editor = this.preferences.edit();
        User user = TuyaHomeSdk.getUserInstance().getUser();
        String uid = user != null ? user.getUid() : null;
        editor.putString(DcaLogger.concat("currentHome_", uid), JSON.toJSONString(home));
        editor.commit();
    }

    public HomeBean loadHome() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        String uid = user != null ? user.getUid() : null;
        // With no signed-in user the uid is null, and string concatenation makes the key
        // currentHome_null.
        String homeString = this.preferences.getString("currentHome_" + uid, "");
        if (TextUtils.isEmpty(homeString)) {
            return null;
        }
        return JSON.parseObject(homeString, HomeBean.class);
    }
}
