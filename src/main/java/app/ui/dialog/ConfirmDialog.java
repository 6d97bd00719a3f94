/*
 * A confirm dialog in which the title and the message text both act as the confirm action. Tapping
 * either passes the tapped view to the ConfirmClickListener, if one is set, and then closes the
 * dialog; the close view only closes it. Callers set the text after construction with setTitleText
 * and setMessageText.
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
 * 确认对话框
 */

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    public View rootView;
    public boolean cancelable=false;
    public TextView titleView,messageView;
    public ConfirmClickListener listener;
    public Context context;
    public ConfirmDialog(@NonNull Context context, boolean cancelable) {
        super(context, R.style.dialog);
        this.context=context;
        this.cancelable=cancelable;
        rootView=LayoutInflater.from(this.context).inflate(R.layout.dialog_create_hint,null);
        setContentView(rootView);
        setCancelable(this.cancelable);
        titleView=rootView.findViewById(R.id.dialog_hint_title);
        titleView.setOnClickListener(this);
        messageView=rootView.findViewById(R.id.dialog_hint_message);
        messageView.setOnClickListener(this);
        rootView.findViewById(R.id.dialog_hint_close).setOnClickListener(this);
        // The listener consumes the back key and dismisses, so back still closes the dialog when
        // cancelable is false.
        setOnKeyListener(new BackKeyDismissListener(this));
    }

    public void setTitleText(String text){
        titleView.setText(text);
    }
    public void setMessageText(String message){
        messageView.setText(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Title and message share one path, so a listener that needs to tell them apart checks
            // v.getId().
            case R.id.dialog_hint_message:
            case R.id.dialog_hint_title:
                if(listener!=null){
                    listener.onClick(v);
                }
                // Dismiss runs whether or not a listener is set.
                this.dismiss();
                break;
            case R.id.dialog_hint_close:
                this.dismiss();
                break;
        }
    }
    public void setOnclickListener(ConfirmClickListener listener){
        this.listener=listener;
    }
    public interface ConfirmClickListener{
        void onClick(View v);
    }
}
