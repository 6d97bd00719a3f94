package app.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import b.a.a.a.a.f.g_2;

import util.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradato.star.discover.DiscoverFragment;
import com.dradato.star.discover.entity.ArticleEntity;
import com.dradato.star.ui.WebViewActivity;

public class ArticleClickListener implements g_2 {

    private final DiscoverFragment fragment;

    public ArticleClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // position indexes the fragment's articleAdapter data, which must hold
        // ArticleEntity.DataBean items.
        ArticleEntity.DataBean item = (ArticleEntity.DataBean) fragment.articleAdapter.d().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("title", "发现");
        // jumpLink is passed through without an emptiness check. The page title is always the
        // fixed text "发现".
        bundle.putString("url", item.jumpLink);
        Intent intent = new Intent(fragment.requireActivity(), WebViewActivity.class);
        intent.putExtras(bundle);
        AppUtils.startActivity(fragment.requireActivity(), intent, 0, false);
    }
}
