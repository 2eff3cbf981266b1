/*
 * Checks MainActivity's navigation under Robolectric: clicking each tab in turn puts the matching
 * fragment class in main_container, and the add button starts CreateTaskActivity.
 */
package com.galvevo.kangaroodownload;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.galvevo.kangaroodownload.activity.CreateTaskActivity;
import com.galvevo.kangaroodownload.activity.MainActivity;
import com.galvevo.kangaroodownload.fragment.DownloadFragment;
import com.galvevo.kangaroodownload.fragment.FindFragment;
import com.galvevo.kangaroodownload.fragment.MineFragment;
import com.galvevo.kangaroodownload.fragment.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachTabShowsItsPageAndAddOpensTheTaskScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.download_tab, R.id.find_tab, R.id.search_tab, R.id.mine_tab};
        // Listed in the same order as tabs, so index i pairs a tab id with the page that tab must
        // show.
        Class<?>[] pages = {DownloadFragment.class, FindFragment.class, SearchFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            // Idling runs the transaction, because commit only schedules it.
            shadowOf(getMainLooper()).idle();
            // findFragmentById returns the fragment now in the container, which is the one the
            // last replace put there.
            assertEquals(pages[i], activity.getSupportFragmentManager().findFragmentById(R.id.main_container).getClass());
        }

        activity.findViewById(R.id.add_btn).performClick();
        // Robolectric records the start without launching anything, so the test compares only the
        // target class name.
        assertEquals(CreateTaskActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
