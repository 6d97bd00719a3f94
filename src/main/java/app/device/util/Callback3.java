/*
 * Single callback with no arguments and no result; each implementer defines what call does.
 */
package app.device.util;

public interface Callback3 {
    void call();
}
