/*
 * Hosts four tab pages in one container. Each tab click swaps in the fragment at the same index
 * and recolours the tabs, and onCreate shows the first one. The fragments are created once with
 * the activity and reused on every switch.
 */
package com.galvevo.kangaroodownload.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.galvevo.kangaroodownload.R;
import com.galvevo.kangaroodownload.fragment.DownloadFragment;
import com.galvevo.kangaroodownload.fragment.FindFragment;
import com.galvevo.kangaroodownload.fragment.MineFragment;
import com.galvevo.kangaroodownload.fragment.SearchFragment;

/**
 * 首页: four tabs, each showing its page, and the button that creates a download task.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The order must match tabs, because showTab uses one index for both: index 2 shows
     * SearchFragment.
     */
    private final Fragment[] fragments = {new DownloadFragment(), new FindFragment(), new SearchFragment(), new MineFragment()};
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{findViewById(R.id.download_tab), findViewById(R.id.find_tab), findViewById(R.id.search_tab), findViewById(R.id.mine_tab)};
        for (int i = 0; i < tabs.length; i++) {
            // A separate copy of i for each listener, because the lambda needs an effectively
            // final value.
            final int index = i;
            tabs[i].setOnClickListener(v -> showTab(index));
        }
        findViewById(R.id.add_btn).setOnClickListener(v -> ActivityUtils.startActivity(CreateTaskActivity.class));
        showTab(0);
    }

    private void showTab(int index) {
        // replace drops whatever page was shown, so main_container holds only one of these
        // fragments at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragments[index]).commit();
        for (int i = 0; i < tabs.length; i++) {
            // Only the chosen tab is light blue: index 1 makes find_tab blue and the other three
            // light black.
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.light_blue : R.color.light_black));
        }
    }
}
