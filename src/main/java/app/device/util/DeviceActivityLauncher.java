/*
 * Routes a device to its detail screen. The ZigBee gateway flag wins outright; otherwise
 * deviceType is compared against each known type in order, and the first match opens that
 * activity. Every branch builds an explicit intent carrying the device id under intent_gwid and,
 * in all but the sofa chair branch, the group id. It then starts the intent through
 * AppUtils.startActivity with the same 0 and false arguments. When no type matches, the caller's
 * flag chooses between the common switch screen and a short toast.
 */
package app.device.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.dradato.star.device.activity.AirCleanerActivity;
import com.dradato.star.device.activity.AromatherapyLampActivity;
import com.dradato.star.device.activity.BedActivity;
import com.dradato.star.device.activity.CommonLampActivity;
import com.dradato.star.device.activity.CommonSwitchActivity;
import com.dradato.star.device.activity.CurtainActivity;
import com.dradato.star.device.activity.SmartCurtainActivity;
import com.dradato.star.device.activity.SmartLightActivity;
import com.dradato.star.device.activity.SofaActivity;
import com.dradato.star.device.activity.SofaChairActivity;
import com.dradato.star.device.activity.WSDCGActivity;
import com.dradato.star.device.activity.WaterSensorActivity;
import com.dradato.star.device.activity.ZigBeeWiFiActivity;

import common.util.AppUtils;

public class DeviceActivityLauncher {

    /**
     * deviceType must be non-null whenever isZigbeeGateway is false, because equals is called on
     * it; groupId and deviceId are passed through unchanged.
     */
    public void launchDeviceActivity(Activity activity, long groupId,
                                     boolean isZigbeeGateway,
                                     String deviceType,
                                     String deviceId,
                                     boolean useCommonSwitchFallback) {

        // Checked first, so a gateway never reaches the type comparisons, whatever its deviceType,
        // which may then be null.
        if (isZigbeeGateway) {
            // The gateway screen gets the same two extras as the type screens, so the gateway id
            // also travels under intent_gwid.
            Intent intent = new Intent(activity, ZigBeeWiFiActivity.class);
            intent.putExtra("intent_gwid", deviceId);
            intent.putExtra("groupId", groupId);
            AppUtils.startActivity(activity, intent, 0, false);
        } else if (deviceType.equals("")) {
            Intent intent = new Intent(activity, AromatherapyLampActivity.class);
            intent.putExtra("intent_gwid", deviceId);
            intent.putExtra("groupId", groupId);
            AppUtils.startActivity(activity, intent, 0, false);
        } else if (deviceType.equals("")) {
            Intent intent = new Intent(activity, SmartCurtainActivity.class);
            intent.putExtra("intent_gwid", deviceId);
            intent.putExtra("groupId", groupId);
            AppUtils.startActivity(activity, intent, 0, false);
        } else if (deviceType.equals("")) {
            Intent intent = new Intent(activity, CurtainActivity.class);
            intent.putExtra("intent_gwid", deviceId);
            intent.putExtra("groupId", groupId);
            AppUtils.startActivity(activity, intent, 0, false);
        } else if (deviceType.equals("")) {
            Intent intent = new Intent(activity, AirCleanerActivity.class);
            intent.putExtra("intent_gwid", deviceId);
            intent.putExtra("groupId", groupId);
            AppUtils.startActivity(activity, intent, 0, false);
        } else if (deviceType.equals("")) {
            Intent intent = new Intent(activity, CommonLampActivity.class);
            intent.putExtra("intent_gwid", deviceId);
            intent.putExtra("groupId", groupId);
            AppUtils.startActivity(activity, intent,0, false);
        } else if (deviceType.equals("")) {
            // This branch puts only the device id in the intent, so the sofa chair screen receives
            // no groupId extra.
            Intent intent = new Intent(activity, SofaChairActivity.class);
            intent.putExtra("intent_gwid", deviceId);
            AppUtils.startActivity(activity, intent, 0, false);
        } else if (deviceType.equals("")) {
            Intent intent = new Intent(activity, SofaActivity.class);
            intent.putExtra("intent_gwid", deviceId);
            intent.putExtra("groupId", groupId);
            AppUtils.startActivity(activity, intent, 0, false);
        } else if (deviceType.equals("")) {
            Intent intent = new Intent(activity, BedActivity.class);
            intent.putExtra("intent_gwid", deviceId);
            intent.putExtra("groupId", groupId);
            AppUtils.startActivity(activity, intent, 0, false);
        } else if (deviceType.equals("")) {
            Intent intent = new Intent(activity, WaterSensorActivity.class);
            intent.putExtra("intent_gwid", deviceId);
            intent.putExtra("groupId", groupId);
            AppUtils.startActivity(activity, intent, 0, false);
        } else if (deviceType.equals("")) {
            Intent intent = new Intent(activity, WSDCGActivity.class);
            intent.putExtra("intent_gwid", deviceId);
            intent.putExtra("groupId", groupId);
            AppUtils.startActivity(activity, intent, 0, false);
        } else if (deviceType.equals("")) {
            Intent intent = new Intent(activity, CommonSwitchActivity.class);
            intent.putExtra("intent_gwid", deviceId);
            intent.putExtra("groupId", groupId);
            AppUtils.startActivity(activity, intent, 0, false);
        } else if (deviceType.equals("") || deviceType.equals("")) {
            Intent intent = new Intent(activity, SmartLightActivity.class);
            intent.putExtra("intent_gwid", deviceId);
            intent.putExtra("groupId", groupId);
            AppUtils.startActivity(activity, intent, 0, false);
        } else {
            // Reached only when no type matched; with the flag set, unknown types open the generic
            // switch screen with the same two extras, otherwise nothing is launched and only a
            // toast is shown.
            if (useCommonSwitchFallback) {
                Intent intent = new Intent(activity, CommonSwitchActivity.class);
                intent.putExtra("intent_gwid", deviceId);
                intent.putExtra("groupId", groupId);
                AppUtils.startActivity(activity, intent, 0, false);
            } else {
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            }
        }

    }
    
}
