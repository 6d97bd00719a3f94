/*
 * Mutable wrapper around one HomeBean, which callers can replace through the public field.
 */
package app.home.model2;

import com.tuya.smart.home.sdk.bean.HomeBean;

public class HomeHolder {
    public HomeBean home;

    public HomeHolder(HomeBean home) {
        this.home = home;
    }

}
