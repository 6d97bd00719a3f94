/*
 * Declares an empty public class with no fields or methods.
 */
package com.quavador.dca.resource.bean.leting;

public class Catalog {
}
