package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for CSJ's constants (the SDK is not served).
 */
public interface TTAdConstant {
    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
