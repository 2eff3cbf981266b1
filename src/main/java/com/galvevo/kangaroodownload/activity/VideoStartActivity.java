/*
 * Plays feed videos full screen, one per page. The list comes from preferences, a paging layout
 * manager reports which page is on screen, and this activity starts that page's player while each
 * page that leaves releases its own. Reaching the last page requests the next feed page from
 * maxtime and appends it to the list. The single playing view is paused, resumed and released
 * along with the activity's lifecycle.
 */
package com.galvevo.kangaroodownload.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.galvevo.kangaroodownload.R;
import com.galvevo.kangaroodownload.adapter.OnViewPagerListener;
import com.galvevo.kangaroodownload.adapter.VideoPlayAdapter;
import com.galvevo.kangaroodownload.adapter.ViewPagerLayoutManager;
import com.galvevo.kangaroodownload.video.HttpUtils;
import com.galvevo.kangaroodownload.video.RequestBack;
import com.galvevo.kangaroodownload.video.SharedPreferencesUtil;
import com.galvevo.kangaroodownload.video.VideoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频播放: pages vertically through the list stored under "videolist", from the "position" extra.
 * The last page loads the feed's next page after "maxtime".
 */
public class VideoStartActivity extends AppCompatActivity {
    /**
     * Passed to the adapter and appended to by loadMore, which then hands it back through setData.
     */
    private List<VideoBean.ListBean> list;
    /**
     * Cursor for the next feed page. Each page that loads replaces it with that page's info
     * maxtime.
     */
    private String maxtime;
    private VideoPlayAdapter adapter;
    /**
     * The player on the page that was last selected, null until the first page plays. The
     * lifecycle methods act on it alone.
     */
    private IjkVideoView playingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_start);
        maxtime = getIntent().getStringExtra("maxtime");
        // Reads the list stored as JSON under videolist. A missing key gives an empty list.
        list = SharedPreferencesUtil.getListData("videolist", VideoBean.ListBean.class);

        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(this, RecyclerView.VERTICAL);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(View view) {
                // The first laid-out page plays with no scroll, because onPageSelected fires only
                // after scrolling goes idle.
                play(view);
            }

            // A page that detaches releases its own player, whichever direction it left in.
            @Override
            public void onPageRelease(boolean isNext, int position, View view) {
                ((IjkVideoView) view.findViewById(R.id.video_view)).release();
            }

            @Override
            public void onPageSelected(int position, boolean isBottom, View view) {
                play(view);
                // isBottom is true only for the adapter's last item, such as position 4 of 5.
                if (isBottom) {
                    loadMore();
                }
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoPlayAdapter(this, list);
        recyclerView.setAdapter(adapter);
        // Opens at the tapped item. A missing extra opens at 0.
        recyclerView.scrollToPosition(getIntent().getIntExtra("position", 0));
    }

    private void play(View page) {
        playingView = page.findViewById(R.id.video_view);
        playingView.start();
    }

    private void loadMore() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("a", "list");
        hashMap.put("c", "data");
        hashMap.put("type", "41");
        // The other parameters are sent as written; only maxtime changes between calls.
        hashMap.put("maxtime", maxtime);
        HttpUtils.getDataChannel(hashMap, new RequestBack<VideoBean>() {
            @Override
            public void success(VideoBean bean) {
                // HttpUtils delivers this on the main thread, so the list and the adapter change
                // on the UI thread.
                list.addAll(bean.getList());
                maxtime = bean.getInfo().getMaxtime();
                adapter.setData(list);
            }

            // A failed page is dropped, and the next arrival at the last page retries with the
            // same maxtime.
            @Override
            public void error(String error) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playingView != null) {
            playingView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playingView != null) {
            playingView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the current page's player is released here. Pages that detached earlier released
        // their own.
        if (playingView != null) {
            playingView.release();
        }
    }
}
