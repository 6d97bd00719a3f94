// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.home.sdk.bean;

/** What addMember needs: the home, the invitee account, its name and role (1 = admin). */
public class MemberWrapperBean {
    public long homeId;
    public String nickName;
    public String account;
    public String countryCode;
    public int role;
    public boolean autoAccept;

    public static class Builder {
        private final MemberWrapperBean bean = new MemberWrapperBean();

        public Builder setHomeId(long homeId) {
            bean.homeId = homeId;
            return this;
        }

        public Builder setNickName(String nickName) {
            bean.nickName = nickName;
            return this;
        }

        public Builder setAccount(String account) {
            bean.account = account;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            bean.countryCode = countryCode;
            return this;
        }

        public Builder setRole(int role) {
            bean.role = role;
            return this;
        }

        public Builder setAutoAccept(boolean autoAccept) {
            bean.autoAccept = autoAccept;
            return this;
        }

        public MemberWrapperBean build() {
            return bean;
        }
    }
}
