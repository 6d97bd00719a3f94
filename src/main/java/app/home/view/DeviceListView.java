/*
 * Operations a device-list screen exposes: loading, empty, no-home and error states, list display,
 * and generic results tagged with a requestCode.
 */
package app.home.view;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface DeviceListView {

    void showLoading();

    void showDeviceList(List<DeviceBean> deviceList);

    void showEmpty();

    void hideLoading();

    void showError(int requestCode);

    /**
     * Takes the requestCode before the result, the reverse of ResultView.onResult.
     */
    void showResult(int requestCode, Object result);

    void showNoHome();

    void showToast(int resId);

    void showList();
}
