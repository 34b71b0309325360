/*
 * Stand-in for the Crashlytics crash-report service, which no registry serves: it reports nothing
 * and only logs that it was started.
 */
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public class Crashlytics {

	public static void start(Context context) {
		Log.i("Crashlytics", "start " + context.getPackageName());
	}
}
