/*
 * Singleton holding one AdvStrings, created together with the store and returned by getStrings.
 */
package lib.game.core.util;

import com.adv.topon.data.AdvStrings;

public class ConfigStore {
    public static final ConfigStore instance = new ConfigStore();
    public AdvStrings strings = new AdvStrings();

    public static ConfigStore getInstance() {
        return instance;
    }

    public AdvStrings getStrings() {
        return strings;
    }
}
