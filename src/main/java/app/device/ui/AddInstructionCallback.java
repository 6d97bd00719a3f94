/*
 * Reports the result of an add-instruction request back to the scene-mode screen. A failure closes
 * the loading indicator and shows a toast with the error message appended. A non-null result also
 * shows a toast and then closes the screen.
 */
package app.device.ui;

import com.quavador.dca.Callback;
import com.quavador.dca.entity.device.AddQuickResult;
import com.dradato.star.device.AddSceneModeActivity;

public class AddInstructionCallback implements Callback {
    public final AddSceneModeActivity activity;

    public AddInstructionCallback(AddSceneModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int errCode, String errMsg) {

        activity.dismissLoading();
        activity.showToast("失败" + errMsg);
    }

    @Override
    public void onSuccess(Object object) {
        // The cast throws ClassCastException if the callback delivers any other type.
        AddQuickResult result = (AddQuickResult) object;
        // A null result only closes the loading indicator, and the screen stays open.
        if (result != null) {
            String message = "addInstruction onSuccess: " + result.getInstructionId();
            activity.dismissLoading();
            activity.showToast("成功");
            activity.finish();
        } else {
            activity.dismissLoading();
        }

    }
}
