/*
 * A nested scroll view that never scrolls itself to bring a newly focused child on screen.
 */
package com.dradato.star.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class MyScrollView extends NestedScrollView {
	
	public MyScrollView(Context paramContext) {
		super(paramContext);
	}
	
	public MyScrollView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}
	
	public MyScrollView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	// 不自动滚动到获得焦点的子视图
	@Override
	public int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		// A zero delta means focus changes leave the scroll position where it is.
		return 0;
	}
}
