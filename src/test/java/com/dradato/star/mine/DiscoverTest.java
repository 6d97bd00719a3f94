/*
 * Opens the Discover page of Main for a new signed-in user with a home and checks what it loads.
 * The tests cover banners and paged articles with refresh and load-more, a newly built Main still
 * showing the first page, and an article or a banner opening WebViewActivity on its link. The
 * @Before step moves Main's pager to page 2 and keeps the DiscoverFragment found in the fragment
 * manager in a field, which every test reads.
 */
package com.dradato.star.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradato.star.AppTest;
import com.dradato.star.R;
import com.dradato.star.discover.DiscoverFragment;
import com.dradato.star.discover.entity.ArticleEntity;
import com.dradato.star.ui.MainActivity;
import com.dradato.star.ui.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Main → Discover tab: banners and articles from the own backend, and reading them. */
public class DiscoverTest extends AppTest {
    MainActivity main;
    DiscoverFragment discover;

    @Before
    public void openDiscover() throws Exception {
        signInWithHome(MineTest.newPhone());
        main = MineTest.startMain();
        // Page 2 is Discover, and the false flag sets the page without scrolling.
        main.viewPager.setCurrentItem(2, false);
        idle();
        // The fragment is looked up by type, and get() fails the setup when Discover was never
        // attached.
        discover = (DiscoverFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DiscoverFragment).findFirst().get();
    }

    @Test
    public void showsBannersAndArticlesWithRefreshAndMorePages() {
        assertEquals("发现", discover.tv_title.getText().toString());
        // The backend serves three banners and a first page of 15 articles. Loading more adds 5
        // for 20, and refreshing brings the list back to 15 with pageNo at 2.
        assertEquals(3, discover.bannerAdapter.getRealCount());
        assertEquals(15, discover.articleAdapter.getData().size());

        discover.refreshLayout.autoLoadMore();
        letAnimationsRun();
        assertEquals(20, discover.articleAdapter.getData().size());

        discover.refreshLayout.autoRefresh();
        letAnimationsRun();
        assertEquals(15, discover.articleAdapter.getData().size());
        assertEquals(2, discover.pageNo);
    }

    @Test
    public void aNewMainShowsTheFirstPageAgain() {
        // signing out closes Main; signing in opens a new one with the same Discover
        controller(main).pause().stop().destroy();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.viewPager.setCurrentItem(2, false);
        idle();
        assertEquals(15, discover.articleAdapter.getData().size());
    }

    @Test
    public void aBannerOrAnArticleOpensInTheWebView() {
        ArticleEntity.DataBean article = (ArticleEntity.DataBean) discover.articleAdapter.getData().get(0);
        // The list is measured and laid out by hand at 1080 by 4000 pixels, so its view holders
        // exist to be clicked.
        discover.rv.measure(0, 0);
        discover.rv.layout(0, 0, 1080, 4000);
        letAnimationsRun();
        // row 0 of the list is the banner header
        discover.rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        WebViewActivity web = next(main);
        assertEquals(article.jumpLink, shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("发现", ((TextView) web.findViewById(R.id.top_title)).getText().toString());
        // a link of another scheme in the page goes out to the system
        assertTrue(shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "tel:4008001234"));
        assertEquals("tel:4008001234", shadowOf(web).getNextStartedActivity().getDataString());

        // The banner image is found by searching the header, and its loaded URL is matched against
        // any banner's jumpUrl, because the test does not depend on which banner is on screen.
        findImage(discover.articleAdapter.getHeaderLayout()).performClick();
        WebViewActivity banner = next(main);
        assertTrue(discover.banners.stream().anyMatch(b -> b.jumpUrl.equals(shadowOf(banner.webView).getLastLoadedUrl())));
        assertEquals("发现", banner.title);
    }

    /** Lets the refresh layout's and banner's animations run their time. */
    static void letAnimationsRun() {
        // Ten rounds of 500 ms advance the main looper five seconds in all, with idle() after each
        // round.
        for (int i = 0; i < 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            idle();
        }
    }

    /**
     * Searches depth first, children in index order, and returns the first view with id image that
     * has a click listener, or null when the tree has none.
     */
    static View findImage(View v) {
        if (v.getId() == R.id.image && v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findImage(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
