/*
 * Stand-in for the Baidu location SDK's BDAbstractLocationListener (com.baidu.location), which is
 * not served: receives the fixes a LocationClient reports.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
