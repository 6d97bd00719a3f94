/*
 * Shows a fixed layout whose two buttons each just close the dialog; nothing is reported to the
 * caller.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.dradato.star.R;

public class SimpleActionDialog extends Dialog implements View.OnClickListener {
    public View rootView;
    public boolean cancelable=false;
    public Context context;
    public SimpleActionDialog(@NonNull Context context) {
        super(context, R.style.NoDialog);
        this.context=context;
        rootView=LayoutInflater.from(this.context).inflate(R.layout.dialog_simple_button,null);
        setContentView(rootView);
        setCancelable(cancelable);
        rootView.findViewById(R.id.action_button).setOnClickListener(this);
        rootView.findViewById(R.id.dialog_input_confirm_button).setOnClickListener(this);
        // Back is consumed and dismisses, so it still closes the dialog although cancelable stays
        // false.
        setOnKeyListener(new SimpleBackKeyListener(this));
    }

    @Override
    public void onClick(View v) {
        // Both ids lead to the same dismiss.
        if(v.getId()==R.id.action_button){
            this.dismiss();
        }else if(v.getId()==R.id.dialog_input_confirm_button){
            this.dismiss();
        }
    }

}
