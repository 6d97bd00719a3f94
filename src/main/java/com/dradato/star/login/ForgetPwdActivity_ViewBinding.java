/*
 * Binds ForgetPwdActivity's phone, code, two password and countdown views from the given root into
 * the activity's fields. Clicks on the get-code and submit views go to onViewClick through
 * debouncing listeners. unbind reverses all of this once and throws if called again.
 */
package com.dradato.star.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;
import com.dradato.star.widget.CountDownTextView;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
   public ForgetPwdActivity target;

    public View getCodeView;
    public View submitView;

    public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target,View view){
        this.target=target;

        target.et_phone=Utils.findRequiredViewAsType(view,R.id.et_phone,"field 'et_phone'",EditText.class);
        // One lookup gives both the countdown field and the click target. The description names
        // the field and the method so that a missing id reports both.
        View getCodeViewVisibility=Utils.findRequiredView(view,R.id.tv_get_code,
                "field 'tv_get_code' and method 'onViewClick'");
        target.tv_get_code=Utils.castView(getCodeViewVisibility,R.id.tv_get_code,"field 'tv_get_code'",CountDownTextView.class);
        getCodeView=getCodeViewVisibility;
        // Repeat clicks arriving before the first is handled are ignored, which keeps a double tap
        // from sending two code requests.
        getCodeViewVisibility.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.et_code=Utils.findRequiredViewAsType(view,R.id.et_code,"field 'et_code'",EditText.class);
        target.et_pwd=Utils.findRequiredViewAsType(view,R.id.et_pwd,"field 'et_pwd'",EditText.class);
        target.et_pwd_again=Utils.findRequiredViewAsType(view,R.id.et_pwd_again,"field 'et_pwd_again'",EditText.class);
        // Submit is looked up only for its click listener, so there is no matching field on the
        // activity.
        submitView=Utils.findRequiredView(view,R.id.submit,"method 'onViewClick'");
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }
    @Override
    public void unbind(){
        ForgetPwdActivity target=this.target;
        // Once target has been cleared, a second unbind fails here.
        if (target==null) throw new IllegalStateException("Bindings already cleared.");
        this.target=null;
        target.et_phone=null;
        target.tv_get_code=null;
        target.et_code=null;
        target.et_pwd=null;
        target.et_pwd_again=null;
        // The listeners are removed so the views stop referencing listeners that hold the
        // activity.
        getCodeView.setOnClickListener(null);
        getCodeView=null;
        submitView.setOnClickListener(null);
        submitView=null;
    }
}
