/*
 * Delegates home creation to the shared HomeManager instance, passing name, coordinates, room
 * names and callback through unchanged.
 */
package app.home.data;

import app.family.HomeManager;

import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.List;

public class HomeRepository {

    public void createHome(String homeName, double lon, double lat, List<String> roomList, ITuyaHomeResultCallback callback) {
        HomeManager.getInstance().createHome2(homeName, lon, lat, roomList, callback);
    }
}
