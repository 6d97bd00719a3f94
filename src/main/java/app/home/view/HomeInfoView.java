package app.home.view;

/**
 * View contract for editing a home's name and address: getters read the entered values back, and
 * callbacks report a password check and a connection failure.
 */
public interface HomeInfoView {

    void showLoading();

    void resetView();

    void setHomeName(String name);

    void setHomeAddress(String address);

    void onPasswordChecked();

    void onConnectFailed();

    String getHomeName();

    String getHomeAddress();
}
