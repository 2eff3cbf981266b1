/*
 * Options are only recorded; the IjkVideoView stub never reads them, unlike DKPlayer, whose player
 * applies them.
 */
package com.dueeeke.videoplayer.player;

/**
 * Stand-in for DKPlayer's PlayerConfig (DKPlayer is not served): holds the options the app sets.
 */
public class PlayerConfig {
    boolean enableCache, usingSurfaceView, savingProgress, disableAudioFocus, looping, addToPlayerManager;

    public static class Builder {
        private final PlayerConfig config = new PlayerConfig();

        public Builder enableCache() {
            config.enableCache = true;
            return this;
        }

        public Builder usingSurfaceView() {
            config.usingSurfaceView = true;
            return this;
        }

        public Builder savingProgress() {
            config.savingProgress = true;
            return this;
        }

        public Builder disableAudioFocus() {
            config.disableAudioFocus = true;
            return this;
        }

        public Builder setLooping() {
            config.looping = true;
            return this;
        }

        public Builder addToPlayerManager() {
            config.addToPlayerManager = true;
            return this;
        }

        public PlayerConfig build() {
            return config;
        }
    }
}
