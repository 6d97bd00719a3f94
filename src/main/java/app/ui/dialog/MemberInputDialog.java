/*
 * Collects a text entry and a role choice, checks both on confirm and hands them to a
 * MemberInputListener as the text plus an integer role. init wires the views and the back-key
 * handling from the constructor. onClick requires non-empty text and a checked radio button; if
 * either is missing it shows a toast and leaves the dialog open.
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
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dradato.star.R;

/**
 * 家庭成员邀请
 *
 */
public class MemberInputDialog extends Dialog implements View.OnClickListener {
    public View rootView;
    public boolean cancelable=false;
    public Context context;
    public MemberInputListener listener;
    public RadioGroup roleGroup;
    public EditText inputField;
    /**
     * Role passed to the listener: 1 when rb_master is checked, otherwise 0.
     */
    public int selectedRole=0;
    public MemberInputDialog(@NonNull Context context) {
        super(context);
        this.context=context;
        init();
    }
    public void init(){
        rootView= LayoutInflater.from(context).inflate(R.layout.dialog_member_input,null);
        setContentView(rootView);
        // cancelable still holds its false default when the constructor reaches this call.
        setCancelable(cancelable);
        inputField=findViewById(R.id.dialog_input_text);
        rootView.findViewById(R.id.dialog_input_cancel_button).setOnClickListener(this);
        rootView.findViewById(R.id.dialog_input_confirm_button).setOnClickListener(this);
        roleGroup=rootView.findViewById(R.id.rg_role);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming back here dismisses the dialog even though it is not cancelable.
                if(keyCode== KeyEvent.KEYCODE_BACK){
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.dialog_input_cancel_button){
           this.dismiss();
        }else if(v.getId()==R.id.dialog_input_confirm_button){
            String text=inputField.getText().toString();
            if(TextUtils.isEmpty(text)){
                Toast.makeText(this.context,"请输入内容",Toast.LENGTH_SHORT).show();
                return;
            }
            // getCheckedRadioButtonId returns -1 when no button is checked, which this negative
            // test catches.
            if(roleGroup.getCheckedRadioButtonId()<0){
                Toast.makeText(this.context,"请选择成员角色",Toast.LENGTH_SHORT).show();
                return;
            }
            if(listener!=null){
                // For example, checking rb_master sends role 1, and any other checked button sends
                // 0.
                if(roleGroup.getCheckedRadioButtonId()==R.id.rb_master){
                    selectedRole=1;
                }
                else{
                    selectedRole=0;
                }
                listener.onInput(text,selectedRole);
            }
            // A valid confirm closes the dialog even with no listener set, in which case the input
            // is dropped.
            this.dismiss();
        }
    }
    public void setOnclickListener(MemberInputListener listener){
        this.listener=listener;
    }
    public interface MemberInputListener{
        void onInput(String text,int role);
    }
}
