/*
 * The callback pair HttpUtils uses: it calls exactly one of these for each request.
 */
package com.galvevo.kangaroodownload.video;

/**
 * Answer of a request, delivered on the main thread.
 */
public interface RequestBack<T> {
    void success(T bean);

    void error(String error);
}
