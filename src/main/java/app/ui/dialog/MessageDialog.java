/*
 * A prompt with a message and two buttons: cancel only closes it, while confirm passes the tapped
 * view to the MessageClickListener and then closes it. Callers set the text after construction
 * with setMessage.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradato.star.R;

/**
 * 提示对话框
 */

public class MessageDialog extends Dialog implements View.OnClickListener {
    public View rootView;
    public boolean cancelable=false;
    public MessageClickListener listener;
    public Context context;
    public MessageDialog(@NonNull Context context) {
        super(context, R.style.NoDialog);
        this.context=context;
        rootView=LayoutInflater.from(this.context).inflate(R.layout.dialog_message_hint,null);
        setContentView(rootView);
        // Outside touches and the default back handling do not cancel it; MessageBackKeyListener
        // dismisses on back instead.
        setCancelable(cancelable);
        rootView.findViewById(R.id.dialog_input_cancel_button).setOnClickListener(this);
        rootView.findViewById(R.id.dialog_input_confirm_button).setOnClickListener(this);
        setOnKeyListener(new MessageBackKeyListener(this));
    }

    public void setMessage(String text){
        // The text view is looked up on each call rather than kept in a field.
        TextView message=rootView.findViewById(R.id.dialog_message_hint_text);
        message.setText(text);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.dialog_input_cancel_button){
            this.dismiss();
        }else if(v.getId()==R.id.dialog_input_confirm_button){
            // A listener must be set before confirm is tapped, since it is called here without a
            // null check.
            listener.onClick(v);
            this.dismiss();
        }
    }
    public void setOnclickListener(MessageClickListener listener){
        this.listener=listener;
    }
    public interface MessageClickListener{
        void onClick(View v);
    }
}
