package app.main;

import com.dradato.star.ui.MainActivity;
import com.dradato.star.widget.bottomnavigationbar.BottomNavigationBar;

/**
 * Turns the main activity's pager to the page of the bottom-bar item the user tapped.
 */
public class BottomNavListener implements BottomNavigationBar.b_2 {

    public final MainActivity activity;

    public BottomNavListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        activity.viewPager.setCurrentItem(position);
    }
}
