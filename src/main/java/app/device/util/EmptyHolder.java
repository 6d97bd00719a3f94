/*
 * Stateless class with no members; each instance carries nothing.
 */
package app.device.util;

public class EmptyHolder {
}
