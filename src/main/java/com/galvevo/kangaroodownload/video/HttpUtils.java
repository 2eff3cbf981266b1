/*
 * Fetches one page of the video feed. It builds a query URL from the server_url resource and the
 * given parameters, then reads and parses the JSON into VideoBean off the main thread. The page or
 * the failure is posted to the callback through a Handler on the main looper.
 */
package com.galvevo.kangaroodownload.video;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.galvevo.kangaroodownload.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Requests to the feed server named by the server_url setting.
 */
public class HttpUtils {

    /**
     * GETs one feed page with the params as query on a background thread and answers on the main
     * thread: success with the parsed page, or error when the request or the parse fails.
     */
    public static void getDataChannel(Map<String, String> params, RequestBack<VideoBean> back) {
        // Created on the calling thread but bound to the main looper, so both callbacks always run
        // on the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                StringBuilder url = new StringBuilder(Utils.getApp().getString(R.string.server_url)).append("/feed?");
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // Each key and value is URL-encoded as UTF-8 and followed by &, so the URL
                    // ends in & or, when params is empty, in ?.
                    url.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.getValue(), "UTF-8")).append('&');
                }
                // try-with-resources closes the stream after parsing, however parsing ends.
                try (Reader reader = new InputStreamReader(new URL(url.toString()).openStream(), StandardCharsets.UTF_8)) {
                    VideoBean bean = new Gson().fromJson(reader, VideoBean.class);
                    // An answer without a list counts as a failure, so success always receives a
                    // page with a non-null list.
                    if (bean == null || bean.getList() == null) {
                        throw new IOException("empty feed answer");
                    }
                    main.post(() -> back.success(bean));
                }
            } catch (Exception e) {
                // Any exception, including a parse failure, is passed on as its text, the class
                // name followed by the message.
                main.post(() -> back.error(String.valueOf(e)));
            }
        }).start();
    }
}
