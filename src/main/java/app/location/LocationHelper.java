/*
 * Wraps one process-wide Baidu LocationClient held in static fields. The first helper constructed
 * creates the client with the shared default option, and later helpers reuse it, so listeners
 * registered through any instance reach the same client. start and stop check the client's state
 * under the shared lock, so repeated calls do nothing extra.
 */
package app.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {
    /**
     * Shared by every helper instance and created once, under lock.
     */
    public static LocationClient client;
    public static LocationClientOption clientOption;

    public static Object lock = new Object();

    public LocationHelper(Context current) {
        synchronized (lock) {
            // Only the first caller's context is used to build the client.
            if (client == null) {
                client = new LocationClient(current);
                client.setLocOption(createDefaultOption());
            }
        }
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        boolean isSuccess = false;
        if(listener != null){
            // Registration goes to the shared client, which the constructor has already created.
            client.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    public void start(){
        synchronized (lock) {
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }

    public static boolean applyOption(LocationClientOption option) {
        if (option != null) {
            // A running client is stopped before its option changes and is not restarted here, so
            // callers must call start again.
            if (client.isStarted()) {
                client.stop();
            }
            client.setLocOption(option);
        }
        return false;
    }

    public LocationClientOption createDefaultOption() {
        // The option is built once and cached statically, so every client setup gets the same
        // instance.
        if (clientOption == null) {
            clientOption = new LocationClientOption();
            clientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            clientOption.setCoorType("bd09ll");
            // 1000 * 10 = 10000 ms, so a location request every ten seconds.
            clientOption.setScanSpan(1000 * 10);
            clientOption.setIsNeedAddress(true);
            clientOption.setIsNeedLocationDescribe(true);
            clientOption.setNeedDeviceDirect(false);
            clientOption.setLocationNotify(false);
            clientOption.setIgnoreKillProcess(true);
            clientOption.setIsNeedLocationDescribe(true);
            clientOption.setIsNeedLocationPoiList(true);
            clientOption.SetIgnoreCacheException(false);
            clientOption.setOpenGps(true);
            clientOption.setIsNeedAltitude(false);
        }
        return clientOption;
    }
}
