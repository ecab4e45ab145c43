/*
 * Supplies a five-entry site info array, read once from the app config and cached in a lazily
 * created singleton.
 */
package app.common;

import com.game.paopao.GameApplication;
import com.game.paopao.bean.AppConfigInfo;

/**
 * 网站站点配置
 */
public class SiteConfig {
    public static volatile SiteConfig instance;

    public String[] siteInfo;

    public static SiteConfig getInstance() {
        // Locks on every call, not only the first, so all callers get the same instance.
        synchronized (SiteConfig.class) {
            if (instance == null) {
                instance = new SiteConfig();
            }
            return instance;
        }
    }


    public String[] getSiteInfo() {
        if (siteInfo == null) {
            AppConfigInfo info = AppConfigReader.getInstance().readConfig(GameApplication.getInstance().getApplicationContext());
            if (info != null) {
                // Index order is site id, soft id, node id, node url, user id; ConfigFetcher reads
                // entries 0 and 1.
                siteInfo = new String[5];
                siteInfo[0] = info.getSite_id();
                siteInfo[1] = info.getSoft_id();
                siteInfo[2] = info.getNode_id();
                siteInfo[3] = info.getNode_url();
                siteInfo[4] = info.getUser_id();
            }
        }

        // Built-in values apply only when no config could be read; either array is cached, so the
        // config is not read again.
        if (siteInfo == null) {
            siteInfo = new String[5];
            siteInfo[0] = "huli666";
            siteInfo[1] = "10000";
            siteInfo[2] = "";//节点ID
            siteInfo[3] = "";//服务节点地址
            siteInfo[4] = "";//节点用户的用户ID
        }
        return siteInfo;
    }

}
