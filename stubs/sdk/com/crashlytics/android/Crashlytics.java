package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics crash-reporting kit: nothing is reported.
 */
public class Crashlytics extends Kit {
}
