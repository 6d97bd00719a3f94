package com.quavador.dca.entity.device;

import java.io.Serializable;

/**
 * Product configuration of a device type, parsed from DeviceTypeBean.productConfig.
 */
public class ProductConfig implements Serializable {
}
