/*
 * Empty serializable model with no fields or methods.
 */
package com.dradato.star.mine.model;

import java.io.Serializable;

public class PersonalInfoEventModel implements Serializable {
}
