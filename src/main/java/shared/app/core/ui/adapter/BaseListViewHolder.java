package shared.app.core.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * A row holder whose @BindView fields are bound from the row view.
 */
public abstract class BaseListViewHolder<T> extends RecyclerView.ViewHolder {

    // The context of the row view (the screen showing the list).
    public Context itemContext;

    public BaseListViewHolder(View itemView) {
        super(itemView);
        itemContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    /**
     * Fills the row with the item at position.
     */
    public abstract void bind(T item, int position);
}
