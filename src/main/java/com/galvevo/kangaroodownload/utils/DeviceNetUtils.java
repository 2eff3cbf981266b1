/*
 * Measures latency by running the system ping command once and reading its output until the first
 * round-trip time appears.
 */
package com.galvevo.kangaroodownload.utils;

import android.net.Uri;

import com.blankj.utilcode.util.Utils;
import com.galvevo.kangaroodownload.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceNetUtils {
    /**
     * Matches both time=12.3 ms and time=12.3ms; group 1 is the number.
     */
    private static final Pattern PING_TIME = Pattern.compile("time=([\\d.]+) ?ms");

    /**
     * Pings host once (null: the host of the server_url setting) and returns the round trip such
     * as "12ms", or "0ms" when no answer comes.
     */
    public static String getPingDelay(String host) {
        if (host == null) {
            // Falls back to the host part of the server_url resource.
            host = Uri.parse(Utils.getApp().getString(R.string.server_url)).getHost();
        }
        try {
            // Sends one packet, with -W 2 bounding the wait for a reply. Error output is merged
            // in, so the loop reads everything the command prints.
            Process process = new ProcessBuilder("ping", "-c", "1", "-W", "2", host).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                Matcher matcher = PING_TIME.matcher(line);
                if (matcher.find()) {
                    // Rounds to whole milliseconds: time=12.6 ms gives 13ms.
                    return Math.round(Double.parseDouble(matcher.group(1))) + "ms";
                }
            }
        } catch (IOException ignored) {
        }
        // Reached when no line matches, when ping cannot start, or when reading fails.
        return "0ms";
    }
}
