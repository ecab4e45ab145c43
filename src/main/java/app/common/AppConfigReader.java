/*
 * Singleton that parses assets/app_config.json with Gson into an AppConfigInfo on each call,
 * without caching the result.
 */
package app.common;

import android.content.Context;

import com.game.paopao.bean.AppConfigInfo;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads the site settings that the app ships as an asset.
 */
public class AppConfigReader {
    public static final AppConfigReader instance = new AppConfigReader();

    public static AppConfigReader getInstance() {
        return instance;
    }

    /**
     * Null when the asset can't be read, so that SiteConfig falls back.
     */
    public AppConfigInfo readConfig(Context context) {
        // The try-with-resources closes the asset stream on every path. The file is decoded as
        // UTF-8, and Gson maps its keys onto AppConfigInfo's fields.
        try (Reader reader = new InputStreamReader(context.getAssets().open("app_config.json"), "UTF-8")) {
            return new Gson().fromJson(reader, AppConfigInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
