package lib.app.core.widget.bottom;

/**
 * One item of the bottom navigation bar: its icon, its icon when selected, and its title.
 */
public class BottomNavEntity {

    public int icon;
    public int selectedIcon;
    public String title;

    public BottomNavEntity(int icon, int selectedIcon) {
        this.icon = icon;
        this.selectedIcon = selectedIcon;
    }
}
