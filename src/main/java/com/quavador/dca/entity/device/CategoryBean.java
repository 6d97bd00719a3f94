package com.quavador.dca.entity.device;

import java.io.Serializable;

/**
 * An entry of a device page (PagesBean).
 */
public class CategoryBean implements Serializable {
}
