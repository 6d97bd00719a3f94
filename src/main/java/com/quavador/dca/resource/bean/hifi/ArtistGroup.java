/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.quavador.dca.resource.bean.hifi;

public class ArtistGroup {
}
