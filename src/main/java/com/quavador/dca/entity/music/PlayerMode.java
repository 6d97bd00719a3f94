/*
 * Wraps one int, curmodel, which stays 0 until the setter is called.
 */
package com.quavador.dca.entity.music;

public class PlayerMode {
  public int curmodel;

    public int getCurmodel() {
        return curmodel;
    }

    public void setCurmodel(int curmodel) {
        this.curmodel = curmodel;
    }
}
