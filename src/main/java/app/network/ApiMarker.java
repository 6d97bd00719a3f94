/*
 * Empty marker interface with no members to implement.
 */
package app.network;

public interface ApiMarker {
}
