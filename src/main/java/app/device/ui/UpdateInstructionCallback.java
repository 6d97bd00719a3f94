/*
 * Reports an update-instruction request back to the scene-mode screen. Unlike the add callback,
 * success carries no payload, so it always closes the loading indicator, shows a toast and
 * finishes the activity.
 */
package app.device.ui;

import com.quavador.dca.Callback2;
import com.dradato.star.device.AddSceneModeActivity;

public class UpdateInstructionCallback implements Callback2 {
    public final AddSceneModeActivity activity;

    public UpdateInstructionCallback(AddSceneModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int errCode, String errMsg) {

        activity.dismissLoading();
        activity.showToast("失败" + errMsg);
    }

    @Override
    public void onSuccess() {
        activity.dismissLoading();
        activity.showToast("成功");
        activity.finish();
    }
}
