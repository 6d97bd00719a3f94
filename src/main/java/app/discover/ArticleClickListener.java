/*
 * Opens the tapped article in WebViewActivity. The fixed title and the item's jumpLink travel as
 * the "title" and "url" extras, and no request code is used.
 */
package app.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import common.util.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradato.star.discover.DiscoverFragment;
import com.dradato.star.discover.entity.ArticleEntity;
import com.dradato.star.ui.WebViewActivity;

public class ArticleClickListener implements OnItemClickListener {

    private final DiscoverFragment fragment;

    public ArticleClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The row is read from the fragment's articleAdapter rather than the adapter argument, so
        // this listener only fits that adapter's list.
        ArticleEntity.DataBean item = (ArticleEntity.DataBean) fragment.articleAdapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("title", "发现");
        bundle.putString("url", item.jumpLink);
        Intent intent = new Intent(fragment.requireActivity(), WebViewActivity.class);
        intent.putExtras(bundle);
        AppUtils.startActivity(fragment.requireActivity(), intent, 0, false);
    }
}
