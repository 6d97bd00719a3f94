/*
 * Feeds a device tab pager: titles come from the caller's list and fragments are cached in the
 * caller's map, keyed by title. getItem checks that map first and otherwise builds a fragment
 * chosen by position, then stores it under the title.
 */
package app.device.tabs;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradato.star.device.AllDeviceFragment;
import com.dradato.star.device.VoiceDeviceFragment;
import com.dradato.star.device.fragment.BleDeviceFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DevicePagerAdapter extends FragmentPagerAdapter {
    public List<String> titles = new ArrayList();
    public Map<String, Fragment> fragments;

    /**
     * The caller's list and map are kept as given, so later changes by the caller show here;
     * context is unused.
     */
    public DevicePagerAdapter(Context context, FragmentManager fm, Map<String, Fragment> fragments, List<String> list) {
        super(fm);
        this.fragments = fragments;
        this.titles = list;
    }

    // page title
    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    // fragment of the page, created and cached on first use
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = this.fragments.get(this.titles.get(position));
        if (fragment != null) {
            return fragment;
        }
        if (position == 0) {
            fragment = AllDeviceFragment.newInstance(null);
        } else if (position == 2) {
            fragment = VoiceDeviceFragment.newInstance();
        } else if (position == 1) {
            fragment = BleDeviceFragment.newInstance();
        } else if (fragments.size() >= position) {
            fragment = AllDeviceFragment.newInstance(this.titles.get(position));
        }
        this.fragments.put(this.titles.get(position), fragment);
        return fragment;
    }

    // page count
    @Override
    public int getCount() {
        return this.titles.size();
    }
}
