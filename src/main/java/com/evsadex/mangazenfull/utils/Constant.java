package com.evsadex.mangazenfull.utils;

/**
 * App-wide settings of the ads.
 */
public class Constant {

    /** True fills banners from AdMob, false from StartApp. */
    public static boolean admobOrStartapp = true;
    public static String banner_id = "";
    public static String inter_id = "";
    /** Shows the interstitial when the user comes back to ActivityLatest. */
    public static boolean ENABLE_RESUME = true;
}
