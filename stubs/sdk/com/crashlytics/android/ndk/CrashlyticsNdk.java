package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics kit for native crashes: nothing is reported.
 */
public class CrashlyticsNdk extends Kit {
}
