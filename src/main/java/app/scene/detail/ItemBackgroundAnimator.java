package app.scene.detail;

import android.animation.ValueAnimator;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.scene.SceneDetailActivity;

public class ItemBackgroundAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final BaseViewHolder holder;

    public ItemBackgroundAnimator(SceneDetailActivity.ItemAdapter owner, BaseViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        holder.itemView.setBackgroundColor((int) animation.getAnimatedValue());
    }
}
