package com.quavador.dca.entity.home;

/**
 * An item of a HomeMusicBean group.
 */
public class HomeMusicItemBean {
}
