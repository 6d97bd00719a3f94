/*
 * Contract the create-home presenter needs: a context for construction and two outcome signals
 * without details.
 */
package app.home.view2;

import android.content.Context;

public interface HomeCreateView {
    void showCreateError();
    void showCreateSuccess();
    Context getContext();
}
