/*
 * Handles pull-to-refresh by setting the fragment's pageNo back to 1 and then calling
 * loadArticles. The reset comes first so loadArticles runs with pageNo at 1.
 */
package app.discover;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.dradato.star.discover.DiscoverFragment;

public class RefreshListener implements OnRefreshListener {

    private final DiscoverFragment fragment;

    public RefreshListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.pageNo = 1;
        fragment.loadArticles();
    }
}
