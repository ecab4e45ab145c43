package com.kwad.sdk.api;

/**
 * Stand-in for KS's video options (the SDK is not served); nothing plays, so they are only kept.
 */
public class KsVideoPlayConfig {
    public boolean landscape;
    public boolean videoSoundEnable = true;

    public void setVideoSoundEnable(boolean videoSoundEnable) {
        this.videoSoundEnable = videoSoundEnable;
    }

    public static class Builder {
        public final KsVideoPlayConfig config = new KsVideoPlayConfig();

        public Builder showLandscape(boolean landscape) {
            config.landscape = landscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return config;
        }
    }
}
