/*
 * String keys that name each ad network, passed as the source when a failed load is reported.
 */
package app.ads.core.constant;

/**
 * The ad networks, as an AdvPost names its source.
 */
public class AdSource {
    public static final String KS = "ks";
    public static final String GDT = "gdt";
    public static final String CSJ = "csj";
    public static final String TOPON = "topon";
}
