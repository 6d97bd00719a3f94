/*
 * Pager adapter for the scene tabs, with titles and page count taken from the given list. Page 0
 * is the one-key scene fragment, page 1 the automatic scene fragment, and any later page the group
 * fragment.
 */
package app.scene.tabs;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradato.star.scene.fragment.AutomaticSceneFragment;
import com.dradato.star.scene.fragment.GroupFragment;
import com.dradato.star.scene.fragment.OneKeySceneFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneTabPagerAdapter extends FragmentPagerAdapter {
    public List<String> titles = new ArrayList<>();
    public Map<String, Fragment> fragments = new HashMap<>();
    public SceneTabPagerAdapter(Context context, FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Each fragment is created once and cached under its title, so a later getItem for the
        // same title returns the same instance, even at another position.
        Fragment fragment = fragments.get(titles.get(position));
        if (fragment == null) {
            if (position == 0) {
                fragment = OneKeySceneFragment.newInstance();
            } else if (position == 1) {
                fragment = AutomaticSceneFragment.newInstance();
            } else {
                fragment = GroupFragment.newInstance();
            }
            fragments.put(titles.get(position), fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
