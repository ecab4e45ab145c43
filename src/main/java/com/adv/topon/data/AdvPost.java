/*
 * Data holder for one ad placement with public fields. The constructor sets all three, and only
 * source and code have getters.
 */
package com.adv.topon.data;

/**
 * One ad placement: the network it comes from, its type and its code.
 */
public class AdvPost {
    public String ad_source;
    public String ad_type;
    public String ad_code;

    /**
     * AdManager creates one when a rewarded video closes, from the platform, the reward type and
     * the placement id.
     */
    public AdvPost(String ad_source, String ad_type, String ad_code) {
        this.ad_source = ad_source;
        this.ad_type = ad_type;
        this.ad_code = ad_code;
    }

    public String getAd_source() {
        return ad_source;
    }

    public String getAd_code() {
        return ad_code;
    }
}
