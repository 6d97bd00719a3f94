/*
 * Pager adapter for the scene creation tabs, whose page count and titles come from the given title
 * list. Page 0 is the one-key scene fragment, and every other page is the automatic scene
 * fragment.
 */
package app.scene.tabs;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradato.star.scene.fragment.CreateAutomaticSceneFragment;
import com.dradato.star.scene.fragment.CreateOneKeySceneFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateScenePagerAdapter extends FragmentPagerAdapter {
    public List<String> titles = new ArrayList<>();
    public Map<String, Fragment> fragments = new HashMap<>();
    public CreateScenePagerAdapter(Context context, FragmentManager fm, List<String> titles) {
        super(fm);
        // The caller's list is kept, not copied, so later changes to it alter the count and the
        // titles.
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Fragments are cached by title, so each is created once per adapter; two positions with
        // the same title would share one cached fragment.
        Fragment fragment = fragments.get(titles.get(position));
        if (fragment == null) {
            if (position == 0) {
                fragment = CreateOneKeySceneFragment.newInstance();
            } else {
                fragment = CreateAutomaticSceneFragment.newInstance();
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
