package app.ui.base.adapter;

import android.database.DataSetObservable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter of one row layout over dataList (its own copy of the given list, which
 * callers clear and refill from their list). A tapped row becomes the selected one
 * (selectedPosition, shown as the row view's selected state) and is reported to
 * onItemClickListener. Subclasses fill the rows in onBindItem.
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ItemHolder> {

    public List<T> dataList;
    public int layoutRes;
    public DataSetObservable dataSetObservable = new DataSetObservable();
    public AdapterView.OnItemClickListener onItemClickListener;
    public int selectedPosition = -1;

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }
    }

    public BaseRecyclerAdapter(List<T> dataList, int layoutRes) {
        this.dataList = new ArrayList<>(dataList);
        this.layoutRes = layoutRes;
    }

    /**
     * Fills one row.
     */
    public void onBindItem(View itemView, T item, int position) {
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, final int position) {
        holder.itemView.setSelected(position == selectedPosition);
        onBindItem(holder.itemView, dataList.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(null, view, position, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
