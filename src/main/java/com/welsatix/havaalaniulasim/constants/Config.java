/*
 * App-wide constant settings: feature switches, app version, support contact and a time interval.
 */
package com.welsatix.havaalaniulasim.constants;

public class Config {
    public static final String APP_VERSION = "1.1";
    public static final boolean CRASHLYTICS_ENABLED = true;
    public static final boolean GA_ENABLED = true;
    public static final boolean AD_ENABLED = true;
    public static final String SUPPORT_MAIL = "contact@app.example";
    /**
     * 12 * 60 * 60 * 1000 = 43,200,000 ms, twelve hours, which fits in an int.
     */
    public static final long VERSION_CHECK_TIME = 12 * 60 * 60 * 1000;
}
