/*
 * Gson fills these public fields by matching JSON keys to the field names, so renaming a field
 * changes which key it reads.
 */
package com.game.paopao.bean;

/**
 * The site settings that the app ships in assets/app_config.json.
 */
public class AppConfigInfo {
    public String site_id;
    public String soft_id;
    public String node_id;
    public String node_url;
    /**
     * Each field stays null when its key is absent from the file.
     */
    public String user_id;

    public String getSite_id() {
        return site_id;
    }

    public String getSoft_id() {
        return soft_id;
    }

    public String getNode_id() {
        return node_id;
    }

    public String getNode_url() {
        return node_url;
    }

    public String getUser_id() {
        return user_id;
    }
}
