/*
 * Checks MainActivity's search tab page and the official-site screen in Robolectric. ShadowWebView
 * records loads but keeps no history of its own, so the test pushes each entry itself. Back,
 * forward, refresh and home are then read off web.getUrl(), canGoBack and the shadow's reload
 * count. Every click goes through click(), which idles the main looper afterwards.
 */
package com.galvevo.kangaroodownload;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvevo.kangaroodownload.activity.MainActivity;
import com.galvevo.kangaroodownload.activity.OfficialNetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
    /**
     * Clicks, then lets ButterKnife's debouncing take the next click.
     */
    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void searchTabFollowsLinksAndItsButtonsNavigate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.search_tab);
        WebView web = main.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        // Opening the tab loads the search home page straight away.
        assertEquals("https://search.app.example", shadow.getLastLoadedUrl());
        // The engine's history, which the shadow leaves to the test: the root page, then two links.
        shadow.pushEntryToHistory(shadow.getLastLoadedUrl());
        for (String link : new String[]{"https://search.app.example/a", "https://search.app.example/b"}) {
            // Calls the app's WebViewClient as if the page followed a link. The client loads the
            // link itself, so getLastLoadedUrl is that link when it is pushed.
            shadow.getWebViewClient().shouldOverrideUrlLoading(web, link);
            shadow.pushEntryToHistory(shadow.getLastLoadedUrl());
        }

        // The history is now [root, a, b] at b: back moves to a, and forward returns to b.
        click(main, R.id.back_btn);
        assertEquals("https://search.app.example/a", web.getUrl());
        click(main, R.id.forward_btn);
        assertEquals("https://search.app.example/b", web.getUrl());
        click(main, R.id.back_btn);
        // After going back to a, refresh keeps the url at a and counts exactly one reload.
        click(main, R.id.refresh_btn);
        assertEquals("https://search.app.example/a", web.getUrl());
        assertEquals(1, shadow.getReloadInvocations());
        click(main, R.id.home_btn);
        assertEquals("https://search.app.example", web.getUrl());
        // This holds only if home clears the history rather than just loading the root on top of
        // [root, a].
        assertFalse(web.canGoBack());
    }

    @Test
    public void officialSiteOpensFromMineAndBackCloses() {
        OfficialNetActivity site = TestSupport.openFromMine(R.id.website_tv, OfficialNetActivity.class);
        assertEquals("袋鼠下载", ((TextView) site.findViewById(R.id.toolbar_title)).getText().toString());
        // The official-site screen loads its home url as soon as it is set up.
        assertEquals("http://app-home.example", shadowOf((WebView) site.findViewById(R.id.web_view)).getLastLoadedUrl());
        click(site, R.id.toolbar_back);
        assertTrue(site.isFinishing());
    }
}
