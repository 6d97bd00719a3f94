package com.quavador.dca.resource.bean.radio;

/**
 * Empty public class with no fields, constructors or methods.
 */
public class Radio {
}
