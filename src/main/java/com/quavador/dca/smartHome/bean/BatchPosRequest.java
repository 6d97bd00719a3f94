package com.quavador.dca.smartHome.bean;

/**
 * One appliance of a batch position query.
 */
public class BatchPosRequest {
}
