package com.kwad.sdk.api;

/**
 * Stand-in for KS's ad request (the SDK is not served).
 */
public class KsScene {
    public String posId;

    public static class Builder {
        public final KsScene scene = new KsScene();

        public Builder(String posId) {
            scene.posId = posId;
        }

        public KsScene build() {
            return scene;
        }
    }
}
