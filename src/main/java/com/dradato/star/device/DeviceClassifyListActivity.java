/*
 * Runs the add-device screen: three tab labels drive a pager of device-category pages, and a
 * fourth control opens device search. A tab click restyles the labels through selectTab and moves
 * the pager to index 0, 1 or 2. initView selects the first tab the same way, so the highlighted
 * label and the shown page start out matching. A RESULT_OK for request 1003 closes this screen and
 * passes RESULT_OK on to its caller.
 */
package com.dradato.star.device;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradato.star.R;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.db.DeviceClassEntityDao;
import com.dradato.star.db.DeviceSecondBOsEntityDao;
import com.dradato.star.widget.CustomViewpager;

import app.db.DaoSession;
import app.main.tabs.MainPagerAdapter;

/************************************
 *   添加设备列表
 ***********************************/
public class DeviceClassifyListActivity extends BaseActivity {
    @BindView(R.id.viewpager) public CustomViewpager viewpager;
    @BindView(R.id.tv_aide) public TextView tv_aide;
    @BindView(R.id.tv_ble)  public TextView tv_ble;
    @BindView(R.id.tv_wifi) public TextView tv_wifi;
    /**
     * Taken from SmarttyAPP.daoSession in initView, and null before that.
     */
    public DeviceClassEntityDao classEntityDao;
    public DeviceSecondBOsEntityDao secondEntityDao;

    @Override
    public int getLayoutId() {
        return R.layout.activity_classfiss;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public void initView() {
        setTitleText(getString(R.string.add_dev));
        initBackButton();
        setTopImage(R.mipmap.add);

        DaoSession daoSession = SmarttyAPP.daoSession;
        classEntityDao = daoSession.deviceClassEntityDao;
        secondEntityDao = daoSession.deviceSecondBOsEntityDao;

        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so moving between the
        // three tabs does not rebuild their fragments.
        viewpager.setOffscreenPageLimit(3);
        // Calling the click handler directly applies the selected style and page 0 without a real
        // tap.
        onViewClick(tv_aide);
    }

    @OnClick({R.id.tv_aide,R.id.tv_ble,R.id.tv_wifi,R.id.tv_search})
    public void onViewClick(View view)
    {
        switch (view.getId()) {
            case R.id.tv_aide:
                selectTab(tv_aide);
                // Tab order maps to pager indices: aide 0, ble 1, wifi 2.
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_ble:
                selectTab(tv_ble);
                viewpager.setCurrentItem(1);
                break;
            case R.id.tv_wifi:
                selectTab(tv_wifi);
                viewpager.setCurrentItem(2);
                break;
            case R.id.tv_search:
                common.util.AppUtils.startActivity(this, SearchDevActivity.class, 0, false);
                break;
        }
    }

    public void selectTab(TextView tab) {
        // The reset must come first, or it would undo the highlight applied below.
        resetTabColors();
        tab.setTextColor(Color.parseColor("#ffffff"));
        tab.setBackgroundResource(R.drawable.tab_bg);
    }

    public void resetTabColors() {
        // All three tabs share this unselected color and background. A change here must fit the
        // selected style set in selectTab.
        tv_aide.setTextColor(Color.parseColor("#FFCFD0D0"));
        tv_aide.setBackgroundResource(R.drawable.tab_bg_normal);
        tv_ble.setTextColor(Color.parseColor("#FFCFD0D0"));
        tv_ble.setBackgroundResource(R.drawable.tab_bg_normal);
        tv_wifi.setTextColor(Color.parseColor("#FFCFD0D0"));
        tv_wifi.setBackgroundResource(R.drawable.tab_bg_normal);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK is ignored, whatever its request code.
        if (resultCode != RESULT_OK) return;

        // Request 1003 ending in RESULT_OK closes this screen too and passes RESULT_OK back to
        // whoever opened it.
        if  (requestCode == 1003) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
