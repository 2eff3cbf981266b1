/*
 * Plays nothing, unlike DKPlayer: url, config and scale are only stored; start, pause, resume and
 * release just set the state isPlaying reports.
 */
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for DKPlayer's IjkVideoView (DKPlayer is not served): it plays nothing, but holds the
 * url and config it is given and the state that start, pause, resume and release set.
 */
public class IjkVideoView extends FrameLayout {
    private static final int IDLE = 0, PLAYING = 1, PAUSED = 2;
    private String url;
    private PlayerConfig playerConfig;
    private int screenScale;
    private int state = IDLE;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
    }

    public void start() {
        state = PLAYING;
    }

    public void pause() {
        if (state == PLAYING) {
            state = PAUSED;
        }
    }

    public void resume() {
        if (state == PAUSED) {
            state = PLAYING;
        }
    }

    public void release() {
        state = IDLE;
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }
}
