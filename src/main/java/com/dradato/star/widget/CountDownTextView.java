/*
 * A text view that acts as a countdown button. startCountDown disables it, shows the time_down
 * string with the remaining seconds, and posts a ticker built by CountDownRunnable around this
 * view. stopCountDown restores the text captured at init, re-enables the view and cancels pending
 * ticks.
 */
package com.dradato.star.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import app.family2.CountDownRunnable;

import com.dradato.star.R;

public class CountDownTextView extends androidx.appcompat.widget.AppCompatTextView {

    public long totalSeconds = 60;
    public long tickInterval = 1000;
    public long remainingSeconds;
    public String originalText;
    public Handler handler;
    public Runnable ticker;

    public CountDownTextView(Context context) {
        super(context);
        init();
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        // This is captured once during construction, so text set later is not what stopCountDown
        // restores.
        originalText = getText() + "";
        handler = new Handler();
        ticker = new CountDownRunnable(CountDownTextView.this);
    }

    public void startCountDown() {
        remainingSeconds = totalSeconds;
        setText(getContext().getString(R.string.time_down) + "(" + remainingSeconds + "s)");
        setEnabled(false);
        // The first tick runs tickInterval milliseconds after the start.
        handler.postDelayed(ticker, tickInterval);
    }

    public void stopCountDown() {
        remainingSeconds = (long) 0;
        setEnabled(true);
        setText(originalText);
        handler.removeCallbacks(ticker);
    }

    @Override
    public void onDetachedFromWindow() {
        // Stopping here removes the pending ticker so it does not run after the view has left the
        // window.
        stopCountDown();
        super.onDetachedFromWindow();
    }
}
