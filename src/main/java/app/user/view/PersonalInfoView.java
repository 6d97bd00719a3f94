/*
 * Receives the nickname for display; the model supplies an empty string when there is no user.
 */
package app.user.view;

public interface PersonalInfoView {

    void showNickName(String nickName);
}
