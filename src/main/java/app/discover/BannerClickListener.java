/*
 * Opens a banner's jumpUrl in WebViewActivity with the same extras as an article click. Banners
 * whose jumpUrl is null or empty do nothing when tapped.
 */
package app.discover;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import common.util.AppUtils;

import com.dradato.star.discover.DiscoverFragment;
import com.dradato.star.discover.entity.BannerBean;
import com.dradato.star.ui.WebViewActivity;
import com.youth.banner.listener.OnBannerListener;

public class BannerClickListener implements OnBannerListener {

    private final DiscoverFragment fragment;

    public BannerClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        // The banner library hands over the clicked item; the banner must be fed BannerBean items,
        // or this cast fails.
        BannerBean dataBean = (BannerBean) data;
        if (!TextUtils.isEmpty(dataBean.jumpUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "发现");
            bundle.putString("url", dataBean.jumpUrl);
            Intent intent = new Intent(fragment.requireActivity(), WebViewActivity.class);
            intent.putExtras(bundle);
            AppUtils.startActivity(fragment.requireActivity(), intent, 0, false);
        }
    }
}
