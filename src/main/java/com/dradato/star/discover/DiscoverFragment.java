/*
 * Shows a discover page with a banner carousel as the header above a paged article list that
 * supports pull-to-refresh and load-more. onCreateView builds the views and requests banners. The
 * banner result (from = 2) fills the carousel and then requests the current article page. Each
 * article result (from = 1) ends the spinners, replaces or extends the list and advances pageNo.
 * getInstance hands out one shared fragment, and onCreateView resets the lists and the page each
 * time it builds a view.
 */
package com.dradato.star.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.ProgressFragment;
import app.base.adapter.BaseItemAdapter;
import app.network.AdapterCallback;
import app.data.remote.BleListCallback;
import app.data.remote.ArticleCallback;
import app.data.remote.DeviceManager2;
import app.discover.ArticleAdapter;
import app.discover.ArticleClickListener;
import app.discover.BannerClickListener;
import app.discover.LoadMoreListener;
import app.discover.RefreshListener;
import app.discover.banner.BannerImageAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dradato.star.R;
import com.dradato.star.discover.entity.ArticleEntity;
import com.dradato.star.discover.entity.BannerBean;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverFragment extends ProgressFragment implements AdapterCallback {

    /**
     * Shared instance handed out by getInstance; once created it is reused, not rebuilt.
     */
    public static DiscoverFragment instance;
    public DeviceManager2 presenter;

    public BaseItemAdapter articleAdapter;
    public BannerImageAdapter bannerAdapter;

    public List<ArticleEntity.DataBean> articles;
    public List<BannerBean> banners;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.rv)
    public RecyclerView rv;

    /**
     * Next article page to request, starting at 1 and advanced after every article result.
     */
    public int pageNo = 1;

    /**
     * Reused for every article request and cleared before each one.
     */
    public Map<String, String> queryParams = new HashMap<>();

    public static synchronized DiscoverFragment getInstance() {
        if (instance == null) {
            instance = new DiscoverFragment();
            Bundle args = new Bundle();
            instance.setArguments(args);
        }
        return instance;
    }

    @Override
    public void onItemBound(Object res, int from) {
        switch (from) {
            case 1:
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                // Page 1 means a fresh load, so the old articles are dropped. Example: with pageNo
                // 1 the list is cleared, up to 15 articles are added, pageNo becomes 2, and the
                // next loadArticles asks for page 2.
                if (pageNo == 1) {
                    articles.clear();
                }
                ArticleEntity articleEntity = (ArticleEntity) res;
                pageNo++;
                articles.addAll(articleEntity.data);
                articleAdapter.setList(articles);
                break;
            case 2:
                List<BannerBean> bannerBeans = (List<BannerBean>) res;
                // Banners are appended, not replaced. The served banner library's adapter keeps its own
                // copy of the list, so the list is handed to it again.
                banners.addAll(bannerBeans);
                bannerAdapter.setDatas(banners);

                // Articles are requested only after the banners arrive, so the first page waits on
                // the banner call.
                loadArticles();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemInserted(int pos) {

    }

    @Override
    public void onItemRemoved(int pos) {
        // Ends only the refresh spinner; both lists are left as they are.
        refreshLayout.finishRefresh();
    }

    public void loadBanners() {
        // A fresh local map, separate from the queryParams field used for articles.
        HashMap<String, String> queryParams = new HashMap<>();
        presenter.api.getBanners(queryParams, new BleListCallback(presenter, 2));
    }

    public void loadArticles() {
        queryParams.clear();
        queryParams.put("page", pageNo + "");
        // Asks for 15 articles per page.
        queryParams.put("limit", "15");
        presenter.api.getArticle(queryParams, new ArticleCallback(presenter, 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_discover, container, false);

        ButterKnife.bind(this, view);

        tv_title.setText("发现");
        this.presenter = new DeviceManager2(this);

        // The lists must exist before results arrive, because onItemBound writes into them. A new
        // view starts from the first page.
        articles = new ArrayList<>();
        pageNo = 1;
        articleAdapter = new ArticleAdapter(this, R.layout.item_article);

        rv.setLayoutManager(new LinearLayoutManager(requireActivity()));
        rv.setAdapter(articleAdapter);
        articleAdapter.setOnItemClickListener(new ArticleClickListener(this));

        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));

        banners = new ArrayList<>();
        // Inflated against rv's parent so it gets matching layout params, but not attached; it is
        // added below as the article adapter's header.
        View bannerView = getLayoutInflater().inflate(R.layout.header_banner, (ViewGroup) rv.getParent(), false);

        Banner banner = bannerView.findViewById(R.id.banner);
        banner.setAdapter(bannerAdapter = new BannerImageAdapter(banners));
        banner.setIndicator(new RectangleIndicator(requireActivity()));
        banner.setIndicatorGravity(2);
        banner.setIndicatorSelectedWidth((int) BannerUtils.dp2px(12));
        banner.setIndicatorSpace((int) BannerUtils.dp2px(8));
        banner.setIndicatorRadius(0);

        bannerAdapter.setOnBannerListener(new BannerClickListener(this));

        articleAdapter.setHeaderView(bannerView);

        loadBanners();

        return view;
    }

}
