package app.family2;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.device.ui.HomePagerAdapter;

import com.dradato.star.device.AllDeviceFragment;
import com.dradato.star.device.VoiceDeviceFragment;
import com.dradato.star.device.fragment.BleDeviceFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Fragment pager adapter that batches page adds and removes into one pending transaction. The
 * transaction is opened lazily and ended by commitTransaction.
 */
public abstract class FamilyPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    public FragmentTransaction transaction = null;
    public Fragment currentFragment = null;
    public FragmentManager fragmentManager;

    public FamilyPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reuses an open transaction, so several pages join one batch until it is committed.
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        // The cast assumes every subclass is a HomePagerAdapter. Any other subclass throws
        // ClassCastException.
        HomePagerAdapter homePagerAdapter = (HomePagerAdapter) this;
        // A page detached earlier is still held by the manager under its tag. Every page is built
        // afresh, so the old one is removed rather than left beside the new one.
        Fragment fragment = fragmentManager.findFragmentByTag(
                "android:switcher:" + container.getId() + ":" + (long) position);
        if (fragment != null) {
            transaction.remove(fragment);
        }
        // Tabs 0-2 are fixed; later tabs show devices for the room named by the host's tab title
        if (position == 0) {
            fragment = AllDeviceFragment.newInstance((String) null);
        } else if (position == 1) {
            fragment = BleDeviceFragment.newInstance();
        } else if (position == 2) {
            fragment = VoiceDeviceFragment.newInstance();
        } else {
            // The tab position itself is the index, so tabTitles needs at least position + 1 entries.
            fragment = AllDeviceFragment.newInstance(homePagerAdapter.fragment.tabTitles.get(position));
        }

        // New pages start hidden. The primary-item callback makes exactly one visible.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);

        // The tag is built from container id and position, e.g. container 5, position 3 gives
        // "android:switcher:5:3".
        transaction.add(container.getId(), fragment,
                "android:switcher:" + container.getId() + ":" + (long) position);

        return fragment;
    }

    public void commitTransaction(){
        if(transaction != null){
            // Clearing the field lets the next add or remove open a fresh transaction.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    // The pager ends each update here, so pages added or removed while it swipes are committed too.
    @Override
    public void finishUpdate(ViewGroup container) {
        commitTransaction();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // Page tags embed the container id, so a container without an id is rejected.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Flags change only when the primary page changes. A null page just hides the previous
        // one.
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentFragment = fragment;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        String message = "Removing fragment #" + position + ": f=" + fragment + " v=" + fragment.getView();
        transaction.detach(fragment);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page owns a view only when that view is its fragment's root view.
        return ((Fragment) object).getView() == view;
    }
}
