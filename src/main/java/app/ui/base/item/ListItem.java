package app.ui.base.item;

/**
 * One row of an ItemListAdapter: the data it shows and the layout of its row. The row's
 * @BindView fields are bound to the row view when it is shown.
 */
public abstract class ListItem<T> {

    public T data;

    public ListItem(T item) {
        this.data = item;
    }

    public abstract int getLayoutId();

    /** Shows the data in the row's views; called each time the row is bound. */
    public void onBind() {
    }
}
