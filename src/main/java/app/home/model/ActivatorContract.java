/*
 * Declares no members; DeviceActivator implements it.
 */
package app.home.model;

public interface ActivatorContract {
}
