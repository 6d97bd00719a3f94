/*
 * Supplies the login screen's pager with one page per title in the login_tabline_titles string
 * array. Position 0 is a LoginFragment and every other position a RegisterFragment; each receives
 * its position as the "type" argument. Fragments are created lazily and cached in a map by
 * position, so repeated requests for a page return the same instance.
 */
package app.login.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dradato.star.R;
import com.dradato.star.login.fragment.LoginFragment;
import com.dradato.star.login.fragment.RegisterFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.HashMap;
import java.util.Map;

public class LoginPagerAdapter extends FragmentPagerAdapter {

    public Map<Integer, Fragment> fragments = new HashMap<>();
    public String[] titles;

    public LoginPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        Resources res= context.getResources();
        titles =res.getStringArray(R.array.login_tabline_titles);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // There is no bounds check, so position must be below titles.length, the same count
        // getCount reports.
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    public Fragment getFragment(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            if (position == 0) {
                fragment = new LoginFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", position);
                fragment.setArguments(bundle);
            } else {
                fragment = new RegisterFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", position);
                fragment.setArguments(bundle);
            }
            // Cached so that a second getItem call for the same position returns this instance
            // instead of building a new one.
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows the string array; with three titles, positions 1 and 2 would both
        // be RegisterFragment pages.
        return titles.length;
    }
}
