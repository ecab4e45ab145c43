package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for CSJ's ad request (the SDK is not served).
 */
public class AdSlot {
    public String codeId;

    public static class Builder {
        public final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
