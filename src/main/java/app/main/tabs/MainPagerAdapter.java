package app.main.tabs;

import androidx.fragment.app.Fragment;

import device.classify.DeviceClassifyFragment;

import e.n.a.g_2;
import e.n.a.l_2;

public class MainPagerAdapter extends l_2 {
    public MainPagerAdapter(g_2 fm) {
        super(fm);
    }

    /**
     * Positions 0, 1 and 2 give classify fragments with arguments "3", "1" and "2". Any other
     * position returns null.
     */
    @Override
    public Fragment b(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = DeviceClassifyFragment.newInstance("3");
                break;
            case 1:
                fragment = DeviceClassifyFragment.newInstance("1");
                break;
            case 2:
                fragment = DeviceClassifyFragment.newInstance("2");
                break;
        }
        return fragment;
    }

    @Override
    public int a() {
        // Fixed at three. Keep this in step with the cases above.
        return 3;
    }
}
