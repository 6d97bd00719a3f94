/*
 * Performs one tick of a verification-code countdown on a CountDownTextView, posting the view's
 * own ticker again until the count reaches zero.
 */
package app.family2;

import com.dradato.star.R;
import com.dradato.star.widget.CountDownTextView;

public class CountDownRunnable implements Runnable {

    public final CountDownTextView view;

    public CountDownRunnable(CountDownTextView currentView) {
        super();
        view = currentView;
    }

    @Override
    public void run() {
        --view.remainingSeconds;
        // At zero the view is re-enabled, gets its original text back and no further tick is
        // posted.
        if (view.remainingSeconds == 0L) {
            view.setEnabled(true);
            view.setText(view.originalText);
        } else {
            String e = view.getContext().getString(R.string.get_verification_code);
            StringBuffer sb = new StringBuffer(e);
            // With 42 seconds left, the text is the get_verification_code string followed by
            // "(42s)".
            sb.append("(").append(view.remainingSeconds).append("s").append(")");
            view.setText(sb.toString());
            view.handler.postDelayed(view.ticker, view.tickInterval);
        }
    }
}
