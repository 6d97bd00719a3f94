/*
 * Abstract RequestCallback that adds nothing and leaves all three methods to subclasses.
 */
package app.network;

public abstract class SimpleCallback<T> implements RequestCallback<T> {
}
