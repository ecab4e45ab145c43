/*
 * String constants for the platform and ad types used in error reports and rewarded-video posts.
 */
package lib.ads.core.config;

public class AdConfig {
    /**
     * The network of the app's posts: the same string as AdSource.TOPON.
     */
    public static final String PLATFORM = "topon";
    public static final String INSERT_TYPE = "insert";
    public static final String REWARD_TYPE = "reward";
    public static final String FALLBACK_TYPE = "fallback";
}
