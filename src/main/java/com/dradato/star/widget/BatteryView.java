/*
 * Draws a battery gauge from a 0–100 charge level. Orientation 0 draws a horizontal body with a
 * black tip on the right and a fill whose colour depends on the level. Any other orientation draws
 * a vertical body with the tip on top and a fill rising from the bottom in the configured colour.
 * Sizes are taken in onMeasure, and both setters redraw through invalidate.
 */
package com.dradato.star.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dradato.star.R;

public class BatteryView extends View {
	public int color;
	public int measuredHeight;
	public int measuredWidth;
	public int orientation;
	// 电量
	public int power=100;

	public BatteryView(Context context) {
		super(context);
	}

	public BatteryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Indices 0, 1 and 2 of the Battery styleable supply the colour, orientation and power.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.Battery);
		color = typedArray.getColor(0, Color.WHITE);
		orientation = typedArray.getInt(1, 0);
		power = typedArray.getInt(2, 100);
		// Before a measure pass these are normally 0; onMeasure overwrites them.
		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();
		typedArray.recycle();
	}
	
	public int getPower() {
		return power;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (orientation == 0) {
			Paint paint = new Paint();
			paint.setColor(color);
			paint.setStyle(Paint.Style.STROKE);
			// The stroke is a twentieth of the width. For example, width 200 and height 100 give
			// stroke 10 and outline (5,5,185,95). At power 50 the fill width is (200-30)*50/100 =
			// 85, so the fill rect is (10,10,95,90).
			float strokeWidth = measuredWidth / 20F;
			float half = strokeWidth / 2F;
			paint.setStrokeWidth(strokeWidth);
			RectF rectfVertices = new RectF(half, half, measuredWidth
					- strokeWidth - half, measuredHeight - half);
			paint.setColor(Color.BLACK);
			canvas.drawRect(rectfVertices, paint);
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
			// 矩形绘画的起始X坐标加上电量的百分比
			float powerValue = (measuredWidth - 3F * strokeWidth) * power / 100F;
			RectF rect2 = new RectF(strokeWidth, strokeWidth, strokeWidth + powerValue,
					measuredHeight - strokeWidth);
			// Below 30 the fill is red, from 30 to 49 blue, and 50 and up green.
			if (power < 30)
				paint.setColor(Color.RED);
			if (power >= 30 && power < 50)
				paint.setColor(Color.BLUE);
			if (power >= 50)
				paint.setColor(Color.GREEN);
			canvas.drawRect(rect2, paint);
			// The tip fills the last stroke-width of the view across the middle half of the
			// height, e.g. (190,25,200,75) for 200×100.
			RectF rect3 = new RectF(measuredWidth - strokeWidth,
					0.25F * measuredHeight, measuredWidth,
					measuredHeight * 0.75F);
			paint.setColor(Color.BLACK);
			canvas.drawRect(rect3, paint);
			return;
		}
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		float strokeWidth = measuredHeight / 20F;
		float half = strokeWidth / 2F;
		paint.setStrokeWidth(strokeWidth);
		// The cap height is the stroke rounded to whole pixels.
		int i = (int) (0.5F + strokeWidth);
		RectF rectVertices = new RectF(half, i + half, measuredWidth - half,
				measuredHeight - half);
		canvas.drawRect(rectVertices, paint);
		paint.setStrokeWidth(0);
		// The empty share of the inner height is skipped from the top. For example, height 200
		// gives stroke 10 and i 10, and power 40 gives 180*60/100 + 20 = 128, so the fill spans
		// 128 to 190.
		float fewWidth = (measuredHeight - i - strokeWidth) * (100 - power)
				/ 100f + strokeWidth + i;
		RectF f = new RectF(strokeWidth, fewWidth, measuredWidth - strokeWidth,
				measuredHeight - strokeWidth);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(f, paint);
		RectF localRectF = new RectF(measuredWidth / 4F, 0, measuredWidth * 0.75F, i);
		canvas.drawRect(localRectF, paint);
	}

	@Override
	public void onMeasure(int paramInt1, int paramInt2) {
		super.onMeasure(paramInt1, paramInt2);
		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	public void setPower(int power) {
		this.power = power;
		// Only negative values are replaced, and they become 100.
		if (this.power < 0) {
			this.power = 100;
		}

		invalidate();
	}
}
