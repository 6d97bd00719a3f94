/*
 * An image view, a SelectableRoundedImageView, that is always measured square. Whatever the
 * superclass measures, both sides are set to the size from the width spec.
 */
package com.dradato.star.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RoundImageView extends SelectableRoundedImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
    }

    public RoundImageView(Context context, AttributeSet paramAttributeSet, int paramInt) {
        super(context, paramAttributeSet, paramInt);
    }

    @Override
    public void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1, paramInt2);
        // For example, a width spec of 120px gives 120×120 whatever the height spec says. The size
        // comes from the spec, not from the superclass's measured width.
        int size = MeasureSpec.getSize(paramInt1);
        setMeasuredDimension(size, size);
    }
}
