/*
 * Shows the privacy notice with two tappable document titles and reports the user's choice. The
 * constructor inflates the layout and wires both buttons and back handling, then passes the fixed
 * notice to setPolicyText. setPolicyText turns the first and last bracketed titles into links that
 * open PrivatePolicy with a title extra. Both buttons forward the tapped view to a
 * MessageDialog.MessageClickListener, so the caller tells agree from decline by the view id.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradato.star.R;
import com.dradato.star.ui.PrivatePolicy;

import common.util.AppUtils;

/**
 * 隐私协议对话框
 */

public class PrivacyPolicyDialog extends Dialog implements View.OnClickListener {
    public View rootView;
    public boolean cancelable=false;
    public Activity activity;
    /**
     * Reuses MessageDialog's listener type. It must be set before either button is tapped, because
     * onClick calls it without a null check.
     */
    public MessageDialog.MessageClickListener listener;
    public PrivacyPolicyDialog(@NonNull Activity activity) {
        super(activity, R.style.NoDialog);
        this.activity=activity;
        rootView=LayoutInflater.from(this.activity).inflate(R.layout.dialog_privacy_policy,null);
        setContentView(rootView);
        setCancelable(cancelable);
        rootView.findViewById(R.id.dialog_input_cancel_button).setOnClickListener(this);
        rootView.findViewById(R.id.dialog_input_confirm_button).setOnClickListener(this);
        setOnKeyListener(new PolicyBackKeyListener(this));
        setPolicyText("请你务必申慎阅读、充分理解\"服务协议\"和隐私政策\"各条款，包括但不限于：" +
                "为了向你提供设备推送、即时通讯、内容分享等服务，我们需要收集你的" +
                "设备信息，操作日志等个人信息。你可以在\"设置\"中查看、" +
                "变更、删除个人并管理你的授权。你可阅读《服务协议》，《隐私政策》了解详细信息。" +
                "如你同意，请点击\"同意\"开始接受我的服务。");
    }
    public void setPolicyText(String message){
        TextView messageText=rootView.findViewById(R.id.dialog_message_hint_text);
        SpannableStringBuilder spannableBuilder=new SpannableStringBuilder();
        spannableBuilder.append(message);
        // indexOf finds the opening bracket of the first title; the titles quoted earlier in the
        // text use plain quotes, so they are skipped.
        int index=message.indexOf("《");
        ClickableSpan span=new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent=new Intent(activity, PrivatePolicy.class);
                intent.putExtra("title","用户协议");
                AppUtils.startActivity(activity,intent,0,false);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Replaces the default link colour and drops the default underline.
                ds.setColor(Color.parseColor("#C1EFFF"));//设置文字颜色
                ds.setUnderlineText(false);// 不显示下划线
            }
        };
        // Six characters cover the opening bracket, the four-character title and the closing
        // bracket, as in 《服务协议》.
        spannableBuilder.setSpan(span,index,index+6, 0);

        // lastIndexOf finds the second bracketed title, so the two spans differ only when the text
        // holds two such titles.
        int lastIdx=message.lastIndexOf("《");
        ClickableSpan span1=new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent=new Intent(activity, PrivatePolicy.class);
                intent.putExtra("title","隐私政策");
                AppUtils.startActivity(activity,intent,0,false);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#C1EFFF"));//设置文字颜色
                ds.setUnderlineText(false);// 不显示下划线
            }
        };
        spannableBuilder.setSpan(span1,lastIdx,lastIdx+6, 0);
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the titles
        // show in colour but do nothing.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        messageText.setText(spannableBuilder, TextView.BufferType.SPANNABLE);
        // A fully transparent highlight hides the background flash that otherwise marks a tapped
        // link.
        messageText.setHighlightColor(Color.parseColor("#00000000"));
    }
    @Override
    public void onClick(View v) {
        // Cancel and confirm both notify the listener before closing; only the view id differs.
        if(v.getId()==R.id.dialog_input_cancel_button){
            listener.onClick(v);
            this.dismiss();
        }else if(v.getId()==R.id.dialog_input_confirm_button){
            listener.onClick(v);
            this.dismiss();
        }
    }
    public void setOnclickListener(MessageDialog.MessageClickListener listener){
        this.listener=listener;
    }
}
