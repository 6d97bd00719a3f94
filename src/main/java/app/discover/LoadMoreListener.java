package app.discover;

import b.g.a.b.b.a.f_2;
import b.g.a.b.b.c.e_2;

import com.dradato.star.discover.DiscoverFragment;

public class LoadMoreListener implements e_2 {

    private final DiscoverFragment fragment;

    public LoadMoreListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(f_2 refreshLayout) {
        // Leaves pageNo untouched, so loadArticles continues from whatever page value the fragment
        // currently holds.
        fragment.loadArticles();
    }
}
