/*
 * Callbacks for item insertion, removal and binding at an adapter position.
 */
package app.network;

public interface AdapterCallback<T> {

    void onItemInserted(int position);

    void onItemRemoved(int position);

    void onItemBound(T item, int position);
}
