/*
 * Shows operator choices in a RecyclerView as a single-choice list of checkboxes. setDatas copies
 * the given operators into the adapter's own list. Each bound row shows the operator's value and
 * checked state. A tap on a row checks only that operator, redraws the list and passes the
 * operator to the registered listener.
 */
package app.scene.tabs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradato.star.R;
import com.dradato.star.scene.bean.OperatorBean;

import java.util.ArrayList;
import java.util.List;

public class OperatorAdapter extends RecyclerView.Adapter {
    public OnItemClickListener listener;
    public List<OperatorBean> operators = new ArrayList<>();
    public Context context;

    public OperatorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.operators.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView calls this base signature; it forwards to the typed overload below, which
        // does the binding.
        onBindViewHolder((OperatorViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder();
    }



    public OperatorViewHolder createViewHolder() {
        // Inflated with no parent, so the layout root's own layout params are not applied.
        View view = View.inflate(context, R.layout.item_operator_check, null);
        OperatorViewHolder holder = new OperatorViewHolder(view);
        return holder;
    }

    public void setDatas(List<OperatorBean> operators) {
        // The list is copied but the beans are shared, so checking a row also changes the caller's
        // OperatorBean objects.
        this.operators.clear();
        this.operators.addAll(operators);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(OperatorBean operator);
    }

    public void onBindViewHolder(OperatorViewHolder holder, int position) {
        OperatorBean operator = this.operators.get(position);
        holder.checkBox.setChecked(operator.isChecked());
        holder.title.setText(operator.getValue());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every bean before checking the tapped one keeps at most one operator
                // checked. notifyDataSetChanged then rebinds all rows so the old check disappears.
                for(OperatorBean bean : operators) {
                    bean.setChecked(false);
                }
                operator.setChecked(true);
                notifyDataSetChanged();
                if(listener != null) {
                    listener.onItemClick(operator);
                }
            }
        });
    }

    public class OperatorViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public CheckBox checkBox;
        public OperatorViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            checkBox = itemView.findViewById(R.id.checkbox);
        }

    }
}
