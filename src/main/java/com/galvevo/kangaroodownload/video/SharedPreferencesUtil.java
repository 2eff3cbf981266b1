/*
 * Stores and reads typed lists under preference keys as JSON, through utilcode.
 */
package com.galvevo.kangaroodownload.video;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.List;

/**
 * Lists kept in the app's preferences as JSON.
 */
public class SharedPreferencesUtil {

    public static <T> void putListData(String key, List<T> list) {
        SPUtils.getInstance().put(key, GsonUtils.toJson(list));
    }

    public static <T> List<T> getListData(String key, Class<T> cls) {
        // A missing key reads as [], so callers get an empty list rather than null.
        return GsonUtils.fromJson(SPUtils.getInstance().getString(key, "[]"), GsonUtils.getListType(cls));
    }
}
