/*
 * Global mutable coordinates, 0 until assigned, and the home id used by DeviceManager2's fallback.
 */
package app.data.remote;

import java.util.ArrayList;

public class AppConstants {

    static {
        new ArrayList<>();
    }

    public static double latitude = 0;
    public static double longitude = 0;
    public static long appId = 1099001;

}
