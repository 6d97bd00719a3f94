package shared.app.core.ui.adapter;

import android.view.View;

/**
 * Receives taps on a list row: the tapped view and the row's position.
 */
public interface ChildItemClickListener {
    void onChildClick(View view, int position);
}
