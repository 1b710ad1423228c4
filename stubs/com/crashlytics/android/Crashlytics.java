/*
 * Stand-in for the crash reporting kit (no crash reporting server is reachable here): it reports
 * nothing.
 */
package com.crashlytics.android;

public final class Crashlytics {
}
