/*
 * Asks for one line of text and hands it to an InputConfirmListener on confirm. init builds the
 * layout and the back-key handling from the constructor. Callers then fill the dialog with
 * setContentText, setHint and setInputText, and may hide the cancel button. onClick rejects empty
 * text with a toast and keeps the dialog open; otherwise it reports the text and closes.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dradato.star.R;

public class TextInputDialog extends Dialog implements View.OnClickListener {
    public View rootView;
    public boolean cancelable=false;
    public InputConfirmListener listener;
    public Context context;
    public EditText inputField;
    /**
     * Receives the confirm button view and the entered text, which is never empty when this is
     * called.
     */
    public interface InputConfirmListener{
        void onConfirm(View v,String text);
    }
    public TextInputDialog(@NonNull Context context) {
        super(context);
        this.context=context;
        init();
    }

    public void init(){
        rootView=LayoutInflater.from(context).inflate(R.layout.dialog_text_input,null);
        setContentView(rootView);
        // cancelable is still false here, so outside touches do not close the dialog; back is
        // handled by the key listener below.
        setCancelable(cancelable);
        inputField=findViewById(R.id.dialog_input_text);
        rootView.findViewById(R.id.dialog_input_cancel_button).setOnClickListener(this);
        rootView.findViewById(R.id.dialog_input_confirm_button).setOnClickListener(this);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode== KeyEvent.KEYCODE_BACK){
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
    }
    public void setHint(String text){
        inputField.setHint(text);
    }
    public void setContentText(String text){
        // The title view is looked up on each call rather than kept in a field.
        TextView contentText=rootView.findViewById(R.id.tv_title);
        contentText.setText(text);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.dialog_input_cancel_button){
            this.dismiss();
        }else if(v.getId()==R.id.dialog_input_confirm_button){
            String text=inputField.getText().toString();
            // TextUtils.isEmpty treats only zero length as empty, so text made only of spaces
            // passes.
            if(TextUtils.isEmpty(text)){
                Toast.makeText(this.context,"请输入内容",Toast.LENGTH_SHORT).show();
                return;
            }
            if(listener!=null){
                listener.onConfirm(v,text);
            }
            // Closes after a valid confirm even when no listener is set.
            this.dismiss();
        }
    }
    public void setOnclickListener(InputConfirmListener listener){
        this.listener=listener;
    }
    public void setInputText(String inputText){
        inputField.setText(inputText);
    }
    /**
     * GONE removes the cancel button from the layout, so it leaves no blank gap the way INVISIBLE
     * would.
     */
    public void showCancelButton(boolean show){
        if(show){
            rootView.findViewById(R.id.dialog_input_cancel_button).setVisibility(View.VISIBLE);
        }else{
            rootView.findViewById(R.id.dialog_input_cancel_button).setVisibility(View.GONE);
        }
    }


}
