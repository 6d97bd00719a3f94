/*
 * Marker interface with no members; implementing types become Java Serializable.
 */
package com.dradato.star.api;

import java.io.Serializable;

public interface IEntity extends Serializable {

}
