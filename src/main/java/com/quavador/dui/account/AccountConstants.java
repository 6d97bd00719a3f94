/*
 * Builds the account gateway URLs by prefixing the voice host with /account-gw; the static block
 * fills the fields once, when the class loads.
 */
package com.quavador.dui.account;

import com.quavador.dca.DcaConstants;

/**
 * Account gateway addresses, on the host given by the "star.voice.url" setting.
 */
public class AccountConstants {
    public static String API_GW_PREFIX;
    public static String ACCOUNT_LINK_API;
    public static String REFRESH_TOKEN_API;
    public static String GET_CODE_API;

    static {
        load();
    }

    /**
     * load can be called again to rebuild all four fields from the current
     * DcaConstants.voiceUrl(); with host H, the link URL becomes H/account-gw/account/link.
     */
    public static void load() {
        API_GW_PREFIX = DcaConstants.voiceUrl() + "/account-gw";
        ACCOUNT_LINK_API = API_GW_PREFIX + "/account/link";
        REFRESH_TOKEN_API = API_GW_PREFIX + "/account/token/refresh";
        GET_CODE_API = API_GW_PREFIX + "/account/oauth/code";
    }
}
