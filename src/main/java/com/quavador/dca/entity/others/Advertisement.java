package com.quavador.dca.entity.others;

/**
 * Advertisement of the app start page.
 */
public class Advertisement {
}
