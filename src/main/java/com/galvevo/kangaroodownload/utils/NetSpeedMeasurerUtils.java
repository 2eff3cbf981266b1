/*
 * Measures throughput by streaming from the server_url download path or to its upload path on a
 * new thread. It counts bytes and reports rates to a callback at each interval until the total
 * time has passed. A shared token ties each thread to the run that started it: starting a new run
 * or stopping replaces the token, and a thread whose token is no longer current leaves its loop
 * without a final call.
 */
package com.galvevo.kangaroodownload.utils;

import com.blankj.utilcode.util.Utils;
import com.galvevo.kangaroodownload.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Measures the download and upload speed against the speed server of the server_url setting.
 * One measurement runs at a time; starting one stops the one before.
 */
public class NetSpeedMeasurerUtils {
    /**
     * A single instance, so every caller shares one token and a new run always stops the previous
     * one.
     */
    private static final NetSpeedMeasurerUtils INSTANCE = new NetSpeedMeasurerUtils();
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};
    /**
     * Token of the current run, or null when stopped. It is volatile so that worker threads see a
     * change at their next loop check.
     */
    private volatile Object running;

    public interface NetSpeedMeasurerCallback {
        /**
         * Called on a background thread every interval with the bytes per second of the last
         * interval (cur) and of the whole run (avg); isEnd is true on the last call.
         */
        void speedMeasurerCallback(Boolean isEnd, long cur, long avg);
    }

    public static NetSpeedMeasurerUtils getInstance() {
        return INSTANCE;
    }

    public void startDownloadMeasurer(double totalSeconds, double intervalSeconds, NetSpeedMeasurerCallback callback) {
        start(false, totalSeconds, intervalSeconds, callback);
    }

    public void startUploadMeasurer(double totalSeconds, double intervalSeconds, NetSpeedMeasurerCallback callback) {
        start(true, totalSeconds, intervalSeconds, callback);
    }

    public void stopMeasurer() {
        // The worker stops at its next loop check, and the final callback is skipped because the
        // token no longer matches.
        running = null;
    }

    /**
     * "<number> <unit>", one space between, the unit ending in "/s" when perSecond is true.
     */
    public static String formatBytesSpeedToString(long bytes, boolean perSecond) {
        double value = bytes;
        int unit = 0;
        // Divides by 1024 up to GB, which is the cap: 1536 bytes gives 1.5 KB, and 2 << 40 bytes
        // gives 2048.0 GB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s%s", value, UNITS[unit], perSecond ? "/s" : "");
    }

    private void start(boolean upload, double totalSeconds, double intervalSeconds, NetSpeedMeasurerCallback callback) {
        // A fresh object for each run, so an identity check can tell runs apart.
        Object token = new Object();
        running = token;
        new Thread(() -> {
            // Times are in nanoseconds. total counts every byte so far, and last holds total at
            // the previous report.
            long begin = System.nanoTime(), tick = begin, total = 0, last = 0;
            // A 16 KB buffer for each read or write. An upload sends the buffer's contents
            // unchanged every time.
            byte[] buffer = new byte[16 * 1024];
            HttpURLConnection connection = null;
            try {
                String url = Utils.getApp().getString(R.string.server_url) + (upload ? "/upload" : "/download");
                connection = (HttpURLConnection) new URL(url).openConnection();
                OutputStream out = null;
                InputStream in = null;
                if (upload) {
                    connection.setDoOutput(true);
                    // Chunked mode lets the body stream out without a known length, in chunks the
                    // size of the buffer.
                    connection.setChunkedStreamingMode(buffer.length);
                    out = connection.getOutputStream();
                } else {
                    in = connection.getInputStream();
                }
                while (running == token) {
                    // An upload counts a full buffer for every write.
                    int read = buffer.length;
                    if (upload) {
                        out.write(buffer);
                    } else if ((read = in.read(buffer)) < 0) {
                        // The end of the download stream leaves the loop and goes to the closing
                        // report.
                        break;
                    }
                    total += read;
                    long now = System.nanoTime();
                    // Reports only after a full interval: with 0.25 s intervals, about four
                    // reports a second.
                    if (now - tick >= intervalSeconds * 1e9) {
                        boolean isEnd = now - begin >= totalSeconds * 1e9;
                        // Rates are in bytes per second. 262144 bytes in the 0.25 s since the last
                        // tick gives cur 1048576.
                        callback.speedMeasurerCallback(isEnd, (long) ((total - last) * 1e9 / (now - tick)), (long) (total * 1e9 / (now - begin)));
                        if (isEnd) {
                            // Returning still runs finally but skips the closing callback, so a
                            // run that reached its time ends exactly once.
                            return;
                        }
                        // The next interval is measured from here.
                        tick = now;
                        last = total;
                    }
                }
            } catch (IOException ignored) {
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // The connection failed or closed before the time was up: end with what was measured.
            if (running == token) {
                // A run that lost its connection early still ends with one final call, with cur 0
                // and the average so far. A connection that never opened has total 0, so it
                // reports avg 0.
                callback.speedMeasurerCallback(true, 0L, (long) (total * 1e9 / (System.nanoTime() - begin)));
            }
        }).start();
    }
}
