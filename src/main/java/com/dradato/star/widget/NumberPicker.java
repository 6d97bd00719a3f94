package com.dradato.star.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical wheel of values from minValue to maxValue. It shows the current value between its
 * neighbours; dragging moves one value per row, and a tap above or below the middle row steps
 * back or forward. Values wrap around at both ends.
 */
public class NumberPicker extends View {
	public int minValue = 0;
	public int maxValue = 0;
	public int value = 0;
	// Labels shown for minValue, minValue + 1, ... in place of the numbers.
	public String[] displayedValues;

	public int textColor = Color.GRAY;
	public int selectedTextColor = Color.BLACK;
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final float density;

	public float downY;
	public float lastStepY;
	public boolean dragged;

	public NumberPicker(Context context) {
		this(context, null);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		density = getResources().getDisplayMetrics().density;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(18 * density);
		setClickable(true);
	}

	public int getValue() {
		return value;
	}

	/**
	 * Values outside the range are clamped to it.
	 */
	public void setValue(int value) {
		this.value = Math.max(minValue, Math.min(maxValue, value));
		invalidate();
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
		if (maxValue < minValue) {
			maxValue = minValue;
		}
		setValue(value);
		requestLayout();
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		if (minValue > maxValue) {
			minValue = maxValue;
		}
		setValue(value);
		requestLayout();
	}

	public void setDisplayedValues(String[] displayedValues) {
		this.displayedValues = displayedValues;
		requestLayout();
		invalidate();
	}

	/**
	 * The label of a value: its displayed value when one is given for it, else the number.
	 */
	public String getLabel(int value) {
		int index = value - minValue;
		if (displayedValues != null && index >= 0 && index < displayedValues.length && displayedValues[index] != null) {
			return displayedValues[index];
		}
		return String.valueOf(value);
	}

	/**
	 * Moves by steps, wrapping around, e.g. range 0..59 at 59 plus one step gives 0.
	 */
	public void step(int steps) {
		int count = maxValue - minValue + 1;
		int index = ((value - minValue + steps) % count + count) % count;
		setValue(minValue + index);
	}

	public int getRowHeight() {
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int) (fm.descent - fm.ascent + 16 * density);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float widest = paint.measureText(getLabel(maxValue));
		if (displayedValues != null) {
			for (String label : displayedValues) {
				if (label != null) {
					widest = Math.max(widest, paint.measureText(label));
				}
			}
		}
		int width = (int) (widest + 32 * density) + getPaddingLeft() + getPaddingRight();
		int height = getRowHeight() * 3 + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int rowHeight = getRowHeight();
		float centerX = getWidth() / 2F;
		float centerY = getHeight() / 2F;
		Paint.FontMetrics fm = paint.getFontMetrics();
		float baselineShift = -(fm.ascent + fm.descent) / 2F;
		boolean wraps = maxValue > minValue;
		for (int offset = -1; offset <= 1; offset++) {
			if (offset != 0 && !wraps) {
				continue;
			}
			int count = maxValue - minValue + 1;
			int shown = minValue + ((value - minValue + offset) % count + count) % count;
			paint.setColor(offset == 0 ? selectedTextColor : textColor);
			paint.setFakeBoldText(offset == 0);
			canvas.drawText(getLabel(shown), centerX, centerY + offset * rowHeight + baselineShift, paint);
		}
		// Lines above and below the selected row.
		paint.setColor(textColor);
		paint.setStrokeWidth(density);
		float top = centerY - rowHeight / 2F;
		float bottom = centerY + rowHeight / 2F;
		canvas.drawLine(0, top, getWidth(), top, paint);
		canvas.drawLine(0, bottom, getWidth(), bottom, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		int rowHeight = getRowHeight();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = lastStepY = event.getY();
				dragged = false;
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			case MotionEvent.ACTION_MOVE:
				// Dragging down shows earlier values, dragging up later ones.
				float dy = event.getY() - lastStepY;
				if (Math.abs(event.getY() - downY) > rowHeight / 4F) {
					dragged = true;
				}
				int steps = (int) (dy / rowHeight);
				if (steps != 0) {
					step(-steps);
					lastStepY += steps * rowHeight;
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (!dragged) {
					float centerY = getHeight() / 2F;
					if (event.getY() < centerY - rowHeight / 2F) {
						step(-1);
					} else if (event.getY() > centerY + rowHeight / 2F) {
						step(1);
					}
					performClick();
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
				return true;
		}
		return super.onTouchEvent(event);
	}
}
