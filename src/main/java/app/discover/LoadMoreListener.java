/*
 * Forwards the load-more gesture to the fragment's loadArticles and leaves pageNo untouched,
 * unlike RefreshListener, which first sets it back to 1.
 */
package app.discover;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import com.dradato.star.discover.DiscoverFragment;

public class LoadMoreListener implements OnLoadMoreListener {

    private final DiscoverFragment fragment;

    public LoadMoreListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.loadArticles();
    }
}
