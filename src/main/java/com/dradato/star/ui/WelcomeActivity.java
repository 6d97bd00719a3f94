/*
 * First-run walkthrough: a non-looping banner of three image pages, with an enter button shown
 * only on the last one. Tapping it writes isFirst false to the "welcome" preferences, so
 * SplashActivity skips this screen from then on. It then routes as the splash does. With a stored
 * token, it opens MainActivity if the Tuya SDK is logged in and LoginActivity otherwise; without a
 * token, it opens LoginActivity.
 */
package com.dradato.star.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.discover.banner.BannerTextHolder;

import com.bumptech.glide.Glide;

import butterknife.BindView;

import com.dradato.star.R;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.discover.entity.BannerBean;
import com.dradato.star.login.LoginActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;

import common.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing the click listener lets each page's enter button report back to onClick.
 */
public class WelcomeActivity extends BaseActivity implements View.OnClickListener{



    @BindView(R.id.banner)
    public Banner banner;

    public BannerAdapter  bannerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {
        banner.isAutoLoop(false);
        // The banner follows this activity's lifecycle through the observer, and a CircleIndicator
        // marks the current page.
        banner.addBannerLifecycleObserver(this);
        banner.setIndicator(new CircleIndicator(this));
        List<BannerBean> list = new ArrayList<>();
        BannerBean bannerBean = new BannerBean();
        // Each BannerBean carries only a drawable resource id, which Glide loads into the page
        // image in onBindView.
        bannerBean.bannerId = R.mipmap.qidong1;
        BannerBean bannerBean1 = new BannerBean();
        bannerBean1.bannerId = R.mipmap.qidong2;
        BannerBean bannerBean2 = new BannerBean();
        bannerBean2.bannerId = R.mipmap.qidong3;
        list.add(bannerBean);
        list.add(bannerBean1);
        list.add(bannerBean2);
        // The adapter receives the list at construction. Page order is list order, so position 2
        // in onBindView is the page made from qidong3.
        bannerAdapter = new BannerAdapter<BannerBean, BannerTextHolder>(list) {
            @Override
            public void onBindView(BannerTextHolder holder, BannerBean data, int position, int size) {
                Glide.with(holder.itemView)
                        .load(data.bannerId)
                        .into(holder.image);
                // Every page gets the click listener, and the bound position controls which page
                // actually shows the button. 2 is the index of the last of the three pages; update
                // it if pages are added or removed.
                holder.title.setOnClickListener(WelcomeActivity.this);
                holder.title.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
            }

            @Override
            public BannerTextHolder onCreateHolder(ViewGroup parent, int viewType) {
                // Every page inflates layout_banner_welcome, whose image and title views are
                // reached through BannerTextHolder.
                RelativeLayout view = (RelativeLayout) BannerUtils.getView(parent, R.layout.layout_banner_welcome);
                return new BannerTextHolder(view);
            }
        };
        banner.setAdapter(bannerAdapter,false);
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // The enter button shows only on the last page
            @Override
            public void onPageSelected(int position) {
                // Visibility is set per page in onBindView, so each page's holder already shows or
                // hides its own button.

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * The id check means only the page's title view, the enter button, triggers routing. isFirst
     * is saved before navigation, so the walkthrough is not shown again whichever screen follows.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title) {
            SharedPreferences welcome = getSharedPreferences("welcome", MODE_PRIVATE);
            welcome.edit().putBoolean("isFirst", false).apply();
            String token = SmarttyAPP.sharedPreferences.getString("token", "");
            if (!TextUtils.isEmpty(token)) {
                if (TuyaHomeSdk.getUserInstance().isLogin()) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    // A stored token without an SDK login sends the user to LoginActivity.
                    AppUtils.startActivity(this, LoginActivity.class, 0, true);
                }
            } else {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
        }
    }
}
