/*
 * Presents a titled vertical list of operator task items and leaves tap handling to the caller.
 * The constructor builds the view, the OperatorTaskAdapter and the back-key handling. Callers then
 * supply the rows with setItems, the tap handler with setAdapterListener and the heading with
 * setTitleText. None of these closes the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradato.star.R;

import java.util.List;

import app.base.adapter.BaseItemAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 执行器列表
 */
public class OperatorListDialog extends Dialog {
    public View rootView;
    public boolean cancelable=false;
    public TextView titleView;
    public Context context;
    public BaseItemAdapter adapter;
    public OperatorListDialog(@NonNull Context context, boolean cancelable) {
        super(context, R.style.dialog);
        this.context=context;
        this.cancelable=cancelable;
        rootView=LayoutInflater.from(this.context).inflate(R.layout.dialog_scene_picker,null);
        setContentView(rootView);
        setCancelable(this.cancelable);
        titleView=rootView.findViewById(R.id.tv_title);
        RecyclerView tasksView=rootView.findViewById(R.id.recycler_view);
        tasksView.setLayoutManager(new LinearLayoutManager(this.context));
        adapter=new OperatorTaskAdapter(this,R.layout.item_operator_task);
        tasksView.setAdapter(adapter);
        setOnKeyListener(new ListBackKeyListener(this));

    }

    /**
     * Items must be OperatorTaskBean instances, because the adapter casts each one when binding.
     * setList replaces any earlier rows.
     */
    public void setItems(List data){
        adapter.setList(data);
    }
    /**
     * Installed on the adapter, so it receives the adapter, the row view and the position of each
     * tapped row.
     */
    public void setAdapterListener(OnItemClickListener listener){
        adapter.setOnItemClickListener(listener);
    }
    public void setTitleText(String titleText){
        titleView.setText(titleText);
    }

}
