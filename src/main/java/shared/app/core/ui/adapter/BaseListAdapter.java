package shared.app.core.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter of one row layout over a list; subclasses make the row holders, and the
 * holders fill the rows.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListViewHolder> {

    public List<T> data;
    public int layoutRes;
    public ChildItemClickListener onItemClickListener;

    public BaseListAdapter(List<T> data, int layoutRes) {
        this.data = data;
        this.layoutRes = layoutRes;
    }

    /**
     * The holder for a row view inflated from the adapter's layout.
     */
    public abstract BaseListViewHolder createViewHolder(View itemView, int viewType);

    @NonNull
    @Override
    public BaseListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return createViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseListViewHolder holder, final int position) {
        holder.bind(data.get(position), position);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChildItemClickListener listener = onItemClickListener;
                    if (listener != null) {
                        listener.onChildClick(view, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Shows the given list instead.
     */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Row taps go to the listener with the tapped view and its position.
     */
    public void setOnItemClickListener(ChildItemClickListener listener) {
        this.onItemClickListener = listener;
        notifyDataSetChanged();
    }
}
