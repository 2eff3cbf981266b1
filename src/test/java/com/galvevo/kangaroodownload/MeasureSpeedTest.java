/*
 * Tests speed measuring at two levels: through MeasureSpeedActivity, opened from the mine page
 * with a faked Wi-Fi name and the TestSupport server, and directly through NetSpeedMeasurerUtils
 * and its formatter. It checks the screen's delay and speed texts after a full run, that
 * cancelling resets them, and that stopping or leaving during the ping starts no download. For the
 * measurer itself, it checks that a run ends with exactly one final call, that stopping silences
 * it, and that a failed connection ends at zero.
 */
package com.galvevo.kangaroodownload;

import static android.os.Looper.getMainLooper;
import static com.galvevo.kangaroodownload.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.galvevo.kangaroodownload.activity.MeasureSpeedActivity;
import com.galvevo.kangaroodownload.utils.NetSpeedMeasurerUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MeasureSpeedTest {
    /**
     * A speed as the formatter writes it, such as 1.5 KB/s. Checks on screen text first remove the
     * space.
     */
    private static final String SPEED = "\\d+\\.\\d [KMG]?B/s";
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        // Stops any run left over, because the measurer is one shared instance and its thread can
        // outlive a test.
        NetSpeedMeasurerUtils.getInstance().stopMeasurer();
        if (server != null) {
            server.stop(0);
        }
    }

    private static String text(MeasureSpeedActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs a download measurement and returns its callbacks as "isEnd cur avg".
     */
    private static List<String> measure(double seconds, boolean stopAfterFirst) {
        // Callbacks arrive on the measurer's thread, so the list must accept adds from another
        // thread.
        List<String> calls = new CopyOnWriteArrayList<>();
        NetSpeedMeasurerUtils.getInstance().startDownloadMeasurer(seconds, 0.25, (isEnd, cur, avg) -> calls.add(isEnd + " " + cur + " " + avg));
        // When stopping early, waits for the first call; otherwise waits for the call marked true.
        waitUntil(() -> calls.size() > 0 && (stopAfterFirst || calls.get(calls.size() - 1).startsWith("true")));
        if (stopAfterFirst) {
            NetSpeedMeasurerUtils.getInstance().stopMeasurer();
        }
        return calls;
    }

    @Test
    public void measuresDelayDownloadAndUploadAndKeepsTheFigures() {
        // Fakes the connection info so the Wi-Fi name on screen is known in advance.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("Kangaroo");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        MeasureSpeedActivity activity = TestSupport.openFromMine(R.id.speed_tv, MeasureSpeedActivity.class);
        assertEquals("Kangaroo", text(activity, R.id.wifi_name_tv));

        String begin = activity.getString(R.string.begin_measure_speed);
        String cancel = activity.getString(R.string.cancel_measure_speed);
        // The screen measures as soon as it opens: the button reads cancel while a run is going
        // and begin once it ends.
        waitUntil(() -> text(activity, R.id.measure_btn).equals(cancel));
        waitUntil(() -> text(activity, R.id.measure_btn).equals(begin));
        assertTrue(text(activity, R.id.net_delay_tv).matches("\\d+ms"));
        // The screen shows the speed without the space the formatter puts in.
        assertTrue(text(activity, R.id.download_tv).matches(SPEED.replace(" ", "")));
        assertTrue(text(activity, R.id.upload_tv).matches(SPEED.replace(" ", "")));
        // A real transfer to and from the local server has to give a nonzero speed.
        assertFalse(text(activity, R.id.download_tv).startsWith("0.0"));
        assertFalse(text(activity, R.id.upload_tv).startsWith("0.0"));

        // The first click starts a new run and turns the button to cancel; the second click
        // cancels it.
        activity.findViewById(R.id.measure_btn).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(cancel, text(activity, R.id.measure_btn));
        activity.findViewById(R.id.measure_btn).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(begin, text(activity, R.id.measure_btn));
        // After a cancel, the figures are reset to zero.
        assertEquals("0MB/s", text(activity, R.id.download_tv));
        assertEquals("0.0", text(activity, R.id.measure_speed_tv));
    }

    @Test
    public void stopOrLeavingWhileTheDelayIsMeasuredStartsNoDownload() throws Exception {
        MeasureSpeedActivity stopped = Robolectric.buildActivity(MeasureSpeedActivity.class).setup().get();
        // Kept as a controller so this screen can be destroyed in the middle of its measurement.
        ActivityController<MeasureSpeedActivity> left = Robolectric.buildActivity(MeasureSpeedActivity.class).setup();
        // Both measure on their own: stop, begin again, and stop or leave before the ping answers.
        stopped.onViewClicked();
        stopped.onViewClicked();
        stopped.onViewClicked();
        left.get().onViewClicked();
        left.get().onViewClicked();
        // Leaves while the second ping is still running.
        left.destroy();
        // Gives the pings time to answer before the results they post are run.
        Thread.sleep(3000);
        shadowOf(getMainLooper()).idle();

        // Both screens still show download_tv as visible, which the test takes to mean that no
        // download began.
        assertEquals(View.VISIBLE, stopped.findViewById(R.id.download_tv).getVisibility());
        assertEquals(View.VISIBLE, left.get().findViewById(R.id.download_tv).getVisibility());
    }

    @Test
    public void speedIsFormattedAsNumberSpaceUnit() {
        // 0 stays in bytes, 1536 / 1024 = 1.5 KB, 5 << 20 is 5 MB, and 2 << 40 is past GB, the
        // largest unit, so it stays 2048.0 GB, without /s because perSecond is false.
        assertEquals("0.0 B/s", NetSpeedMeasurerUtils.formatBytesSpeedToString(0, true));
        assertEquals("1.5 KB/s", NetSpeedMeasurerUtils.formatBytesSpeedToString(1536, true));
        assertEquals("5.0 MB/s", NetSpeedMeasurerUtils.formatBytesSpeedToString(5L << 20, true));
        assertEquals("2048.0 GB", NetSpeedMeasurerUtils.formatBytesSpeedToString(2L << 40, false));
    }

    @Test
    public void measurementEndsOnceAfterItsTimeAndStopEndsItEarly() throws Exception {
        // One second at 0.25 s intervals gives about four reports.
        List<String> calls = measure(1.0, false);
        assertTrue(calls.toString(), calls.size() >= 3);
        for (int i = 0; i < calls.size(); i++) {
            // Only the last call is marked true.
            assertEquals(i == calls.size() - 1, calls.get(i).startsWith("true"));
        }
        // A run that reached its full time ends with a nonzero average.
        assertFalse(calls.get(calls.size() - 1).endsWith(" 0"));

        // A five-second run, stopped right after its first report.
        List<String> stopped = measure(5.0, true);
        Thread.sleep(600);
        int count = stopped.size();
        Thread.sleep(600);
        // No further call arrives after the stop during the 600 ms waited.
        assertEquals(count, stopped.size());
        // The last call is not a final one, because stopping suppresses it.
        assertFalse(stopped.get(count - 1).startsWith("true"));
    }

    @Test
    public void failedConnectionEndsWithZeroSpeed() {
        server.stop(0);
        server = null;
        // With no connection there are no bytes, so the only call is a final one with cur 0 and
        // avg 0.
        assertEquals("true 0 0", measure(5.0, false).get(0));
    }
}
