package app.discover;

import b.g.a.b.b.a.f_2;
import b.g.a.b.b.c.g_2;

import com.dradato.star.discover.DiscoverFragment;

public class RefreshListener implements g_2 {

    private final DiscoverFragment fragment;

    public RefreshListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(f_2 refreshLayout) {
        // Resets pageNo to 1 before loading, so a pull to refresh always starts from the first
        // page.
        fragment.pageNo = 1;
        fragment.loadArticles();
    }
}
