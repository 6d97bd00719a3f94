package app.main;

import com.dradato.star.ui.MainActivity;
import com.dradato.star.widget.bottomnavigationbar.BottomNavigationBar;

/**
 * Only keeps the main activity. No method is overridden here.
 */
public class BottomNavListener implements BottomNavigationBar.b_2 {

    public final MainActivity activity;

    public BottomNavListener(MainActivity activity) {
        this.activity = activity;
    }
}
