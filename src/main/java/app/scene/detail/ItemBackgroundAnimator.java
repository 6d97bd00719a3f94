/*
 * Copies each animated value onto the holder's item view as its background color. The animator
 * must produce Integer values, such as an ARGB color animator, or the cast fails.
 */
package app.scene.detail;

import android.animation.ValueAnimator;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.ui.base.adapter.TaskAdapter;

public class ItemBackgroundAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final BaseViewHolder holder;

    public ItemBackgroundAnimator(TaskAdapter owner, BaseViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        holder.itemView.setBackgroundColor((int) animation.getAnimatedValue());
    }
}
