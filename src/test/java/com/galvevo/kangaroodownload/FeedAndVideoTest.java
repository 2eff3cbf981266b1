/*
 * Runs the feed and video pages under Robolectric against the TestSupport server. It checks that
 * the find tab's list fills from the server, that pulling up appends and pulling down reloads, and
 * that a failed request leaves the list empty. It also checks that a tapped card opens the pager
 * at its position, that the selected page plays, that the page left stops, and that reaching the
 * last page loads five more. A separate test checks the cover height computed from a width.
 */
package com.galvevo.kangaroodownload;

import static android.os.Looper.getMainLooper;
import static com.galvevo.kangaroodownload.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.galvevo.kangaroodownload.activity.MainActivity;
import com.galvevo.kangaroodownload.activity.VideoStartActivity;
import com.galvevo.kangaroodownload.video.HttpUtils;
import com.galvevo.kangaroodownload.video.RequestBack;
import com.galvevo.kangaroodownload.video.VideoBean;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class FeedAndVideoTest {
    private HttpServer server;
    private MainActivity main;
    private RecyclerView feed;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    /**
     * Clicking the find tab and then idling the main looper runs the fragment transaction, so
     * comm_recycle exists before a test reads it.
     */
    private void openFeed() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.find_tab).performClick();
        shadowOf(getMainLooper()).idle();
        feed = main.findViewById(R.id.comm_recycle);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Scrolls first so the holder at that position is laid out; findViewHolderForAdapterPosition
     * returns null for items that are not laid out.
     */
    private String titleAt(int position) {
        feed.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        View card = feed.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) card.findViewById(R.id.waterfall_title)).getText().toString();
    }

    /**
     * A down, a move and an up at x 100 within 20 ms of event time. Moving from 300 to 100 is a
     * pull up; moving from 100 to 300 is a pull down.
     */
    private void pull(float fromY, float toY) {
        View layout = main.findViewById(R.id.refreshLayout);
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 100, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private static IjkVideoView videoAt(RecyclerView pages, int position) {
        RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(position);
        // Null while the page is not laid out yet, so callers can poll until it appears.
        return page == null ? null : page.itemView.findViewById(R.id.video_view);
    }

    @Test
    public void feedShowsCardsAndPullsReloadOrAppend() {
        openFeed();
        // The first load is expected to bring five cards.
        waitUntil(() -> feed.getAdapter().getItemCount() == 5);
        assertEquals("清晨的海边日出", titleAt(0));
        View card = feed.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("袋鼠", ((TextView) card.findViewById(R.id.waterfall_userName)).getText().toString());
        assertEquals("900", ((TextView) card.findViewById(R.id.waterfall_lovecount)).getText().toString());

        // Scrolling far past the end leaves the list at its bottom, so the pull up that follows
        // asks for more.
        feed.scrollBy(0, 10_000);
        pull(300, 100);
        // Appending keeps the first five cards and adds five more, so the sixth card comes from
        // the second page.
        waitUntil(() -> feed.getAdapter().getItemCount() == 10);
        assertEquals("山顶露营的一夜", titleAt(5));

        // Returns to the top so the pull down reaches the refresh header.
        titleAt(0);
        pull(100, 300);
        // A reload replaces the list instead of appending, so the count drops back to five.
        waitUntil(() -> feed.getAdapter().getItemCount() == 5);
        assertEquals("清晨的海边日出", titleAt(0));
    }

    @Test
    public void coverHeightKeepsTheCoverRatio() {
        // Parsed from JSON the way the feed delivers items, so formatHeight starts at 0.
        VideoBean.ListBean item = new Gson().fromJson("{\"width\":640,\"height\":480}", VideoBean.ListBean.class);
        assertEquals(0, item.getFormatHeight());
        item.setResultHeightByWidth(300);
        assertEquals(225, item.getFormatHeight());
    }

    @Test
    public void stoppedServerAnswersErrorAndTheFeedStaysEmpty() throws Exception {
        // The server is stopped before the feed opens, so every request to it fails.
        server.stop(0);
        server = null;
        openFeed();
        String[] error = new String[1];
        HttpUtils.getDataChannel(new HashMap<>(), new RequestBack<VideoBean>() {
            @Override
            public void success(VideoBean bean) {
                throw new AssertionError("no server, no feed");
            }

            @Override
            public void error(String message) {
                error[0] = message;
            }
        });
        // After the error has arrived, the feed still shows no cards.
        waitUntil(() -> error[0] != null);
        assertEquals(0, feed.getAdapter().getItemCount());
    }

    @Test
    public void tappedCardOpensPagesThatPlayReleaseAndLoadMore() {
        openFeed();
        waitUntil(() -> feed.getAdapter().getItemCount() == 5);
        titleAt(2);
        feed.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Robolectric records the start instead of performing it, so the test reads the intent and
        // launches the activity itself.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The tapped position travels as the position extra.
        assertEquals(2, intent.getIntExtra("position", -1));

        // Built from the same intent, so it opens at page 2 and reads the list stored under
        // videolist.
        VideoStartActivity video = Robolectric.buildActivity(VideoStartActivity.class, intent).setup().get();
        RecyclerView pages = video.findViewById(R.id.recycler_view);
        shadowOf(getMainLooper()).idle();
        IjkVideoView third = videoAt(pages, 2);
        // The first laid-out page, page 2, plays through onInitComplete.
        assertTrue(third.isPlaying());

        pages.smoothScrollToPosition(3);
        waitUntil(() -> videoAt(pages, 3) != null && videoAt(pages, 3).isPlaying());
        // Once page 3 plays, page 2, which was scrolled away, has stopped.
        assertFalse(third.isPlaying());

        pages.smoothScrollToPosition(4);
        // Reaching the last of five pages loads the next feed page, which doubles the count to
        // ten.
        waitUntil(() -> pages.getAdapter().getItemCount() == 10);
    }
}
