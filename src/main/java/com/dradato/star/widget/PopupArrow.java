/*
 * A popup menu with an arrow image and three items. The constructor inflates the layout, and
 * onViewCreated binds its views with ButterKnife; if the host Activity is a LifecycleOwner, the
 * binding is handed to a LifeCycleHolder on it. The list-type item flips the shared
 * SmarttyAPP.launchCount between 0 and 1 and posts the matching layout name on the default
 * EventBus; the other two items go to the listener. On each layout, the label is set from
 * launchCount and the arrow is positioned, turned and shown.
 */
package com.dradato.star.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.device.util.ButterKnifeUnbinder;

import com.dradato.star.R;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.constant.MessageEvent;
import com.dradato.star.utils.LifeCycleHolder;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

public class PopupArrow extends BasePopupWindow {

    @BindView(R.id.iv_arrow)
    public ImageView mIvArrow;
    @BindView(R.id.tv_list_type)
    public TextView tv_list_type;

    public interface OnPopMenuClickListener {
        void onClick(View v);
    }

    public OnPopMenuClickListener listener;
    public PopupArrow(Context context) {
        super(context);
        setContentView(onCreateContentView());
        // This makes the arrow scale and turn around its centre; nothing happens if the arrow is
        // not bound yet.
        setPivotRatio(mIvArrow, 0.5f, 0.5f);
    }

    @Override
    public Animation onCreateShowAnimation(int width, int height) {
        AnimationHelper.AnimationBuilder scaleConfig = AnimationHelper.asAnimation();
        scaleConfig.withScale(ScaleConfig.TOP_TO_BOTTOM);
        return scaleConfig.toShow();
    }

    @Override
    public Animation onCreateDismissAnimation(int width, int height) {
        AnimationHelper.AnimationBuilder scaleConfig = AnimationHelper.asAnimation();
        scaleConfig.withScale(ScaleConfig.BOTTOM_TO_TOP);
        return scaleConfig.toDismiss();
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.layout_floating_set);
    }

    public void setPivotRatio(final View target, final float pivotX, final float pivotY) {
        if (target == null) {
            return;
        }
        // This is posted so width and height are read after layout, since before layout they can
        // be 0.
        target.post(new Runnable() {
            @Override
            public void run() {
                target.setPivotX(target.getWidth() * pivotX);
                target.setPivotY(target.getHeight() * pivotY);
            }
        });
    }

    @OnClick({R.id.tv_list_type, R.id.tv_update, R.id.tv_semiautomatic_switch})
    public void onViewClick(View view) {
        if (view.getId() == R.id.tv_list_type) {
            MessageEvent messageEvent = new MessageEvent();//创建MessageEvent对象
            // A count of 0 posts "GridLayout" and stores 1; a count of 1 posts "LinearLayout" and
            // stores 0. The label set in onPopupLayout therefore names the type the next click
            // will post.
            if (SmarttyAPP.launchCount == 0) {
                messageEvent.setType("GridLayout");
                SmarttyAPP.launchCount = 1;
            } else {
                messageEvent.setType("LinearLayout");
                SmarttyAPP.launchCount = 0;
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(messageEvent);//发送数据给其他被观察者
            dismiss();
            return;
        } else if (view.getId() == R.id.tv_update) {
            // The remaining two items reach the listener only if one is set, and the popup closes
            // either way.
            if (null != listener)
                listener.onClick(view);
            dismiss();
        } else if (view.getId() == R.id.tv_semiautomatic_switch) {
            if (null != listener)
                listener.onClick(view);
            dismiss();
        }
    }

    public void setmOnPopMenuClickListener(OnPopMenuClickListener listener) {
        this.listener = listener;
    }

    /**
     * ButterKnife绑定，并交给宿主的生命周期解绑
     */
    @Override
    public void onViewCreated(View view) {
        Activity activity = null;
        Context cx = view.getContext();
        if (cx instanceof Activity) {
            activity = (Activity) cx;
        } else {
            // Base contexts are unwrapped until an Activity appears, for at most 16 steps. If none
            // is found, activity stays null.
            int i = 0;
            while(cx instanceof ContextWrapper && !(cx instanceof Activity) && i <= 15) {
                cx = ((ContextWrapper) cx).getBaseContext();
                i++;
            }
            if(cx instanceof Activity){
                activity = (Activity)cx;
            }
        }
        // The holder passes the unbinder to the callback when the Activity is destroyed. Without a
        // LifecycleOwner host, no observer is registered.
        Unbinder unbinder = ButterKnife.bind(this, view);
        ButterKnifeUnbinder callback = new ButterKnifeUnbinder(view);
        if (activity instanceof LifecycleOwner) {
            LifeCycleHolder<Unbinder> lifeCycleHolder = new LifeCycleHolder<>(unbinder, callback);
            ((LifecycleOwner) activity).getLifecycle().addObserver(lifeCycleHolder);
        } else {
            LifeCycleHolder<Unbinder> lifeCycleHolder = new LifeCycleHolder<>(null, null);
        }
    }

    @Override
    public void onPopupLayout(Rect anchor, Rect popupRect) {
        if (SmarttyAPP.launchCount == 0) {
            tv_list_type.setText("宫格显示");
        } else {
            tv_list_type.setText("列表显示");
        }
        computeGravity(anchor, popupRect);
        // For example, an anchor width of 300 and an arrow width of 20 give a translationX of 240.
        int x = anchor.width() - mIvArrow.getWidth() * 3;
        mIvArrow.setTranslationX(x);
        mIvArrow.setTranslationY(0);
        mIvArrow.setRotation(180);
        mIvArrow.setVisibility(View.VISIBLE);

    }
}
