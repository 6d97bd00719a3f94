/*
 * Holds the account data LoginFragment receives on login: a token string and a nested UserBean,
 * whose phone and tuyaSecret go to TuyaHomeSdk and whose uid and siBiChiToken go to
 * AccountManager.
 */
package com.dradato.star.login.entity;

import java.io.Serializable;

public class UserEntity implements Serializable {


    public UserBean user;
    public String token;


    public static class UserBean implements Serializable {

        public Integer id;
        public String uid;
        public Object name;
        public String phone;
        public String avatar;
        public String tuyaSecret;
        public Object siBiChiToken;
        public Object clubUid;
        public Object status;
        public Object createBy;
        public String createTime;
        public Object updateBy;
        public String updateTime;
        public Integer delFlag;
        public Object nickname;
    }


}
