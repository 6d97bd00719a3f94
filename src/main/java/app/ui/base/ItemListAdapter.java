/*
 * Rows share recycled holders by layout id. getItemViewType returns each item's layout,
 * onCreateViewHolder inflates that id as it is, and onBindViewHolder rebinds whichever item now
 * occupies the holder. The item list is held by reference, and every change goes through a full
 * notifyDataSetChanged.
 */
package app.ui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.item.ListItem;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over ListItems: each row is inflated from its item's layout and bound
 * to the item; a tap on a row goes to the ItemViewClickListener.
 */
public class ItemListAdapter<T extends ListItem> extends RecyclerView.Adapter<ItemListAdapter.ItemHolder> {

    public List<T> items = new ArrayList<>();
    public ItemViewClickListener<T> itemViewClickListener;

    public interface ItemViewClickListener<T> {
        void onItemViewClick(T item, int position, int type);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }
    }

    public void setItems(List<T> items) {
        // The list is kept, not copied, so later changes to it show only after another setItems or
        // notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemViewClickListener(ItemViewClickListener<T> listener) {
        this.itemViewClickListener = listener;
    }

    // The view type is the row layout.
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutId();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemHolder holder, final int position) {
        final T item = items.get(position);
        // The item's bound fields must point at this row view before onBind fills them, and a
        // recycled view gets rebound to its new item here.
        ButterKnife.bind(item, holder.itemView);
        item.onBind();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemViewClickListener != null) {
                    // position is the one captured at bind time; it stays correct because every
                    // list change here rebinds all rows.
                    itemViewClickListener.onItemViewClick(item, position, holder.getItemViewType());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
