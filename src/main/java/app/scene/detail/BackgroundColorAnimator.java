/*
 * Paints a list row's background with each frame's colour from a ValueAnimator, animating the row
 * held by the given view holder.
 */
package app.scene.detail;

import android.animation.ValueAnimator;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.ui.base.adapter.TaskAdapter;

public class BackgroundColorAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final BaseViewHolder holder;

    public BackgroundColorAnimator(TaskAdapter adapter, BaseViewHolder holder) {
        this.holder = holder;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is cast to Integer, so the animator must produce colour ints, as
        // ofArgb does.
        holder.itemView.setBackgroundColor((Integer) animation.getAnimatedValue());
    }
}
