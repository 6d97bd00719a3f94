/*
 * Declares no fields or methods; CategoryResult holds a list of these.
 */
package com.quavador.dca.resource.bean.comm;

public class Category {
}
