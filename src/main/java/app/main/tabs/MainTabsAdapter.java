/*
 * Supplies the four main tabs to a fragment pager, taking each page from its fragment class's
 * getInstance method by position 0 to 3, in the order home, scene, discover and personal center.
 */
package app.main.tabs;

import androidx.fragment.app.Fragment;

import com.dradato.star.device.HomeFragment;
import com.dradato.star.discover.DiscoverFragment;
import com.dradato.star.mine.PersonalCenterFragment;
import com.dradato.star.scene.SceneFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * @ClassName: MainTabsAdapter
 * @Description: 主页Tab页适配器
 */


public class MainTabsAdapter extends FragmentPagerAdapter {
    public MainTabsAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = HomeFragment.getInstance();
                break;
            case 1:
                fragment = SceneFragment.getInstance();
                break;
            case 2:
                fragment = DiscoverFragment.getInstance();
                break;
            case 3:
                fragment = PersonalCenterFragment.getInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE: after notifyDataSetChanged the pager treats every
        // current page as removed and asks for the items again, instead of keeping the attached
        // pages in place.
        return -2;
    }
}
