/*
 * Replacement for com.tjeannin.apprate.AppRate, which no registry serves: the members that
 * MainActivity1 calls. It counts launches, records a crash, and shows the given dialog when due.
 */
package com.tjeannin.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;

public class AppRate implements DialogInterface.OnShowListener, View.OnClickListener {
    private static final String PREFS_NAME = "apprate_prefs";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String FIRST_LAUNCH = "date_firstlaunch";
    private static final String DONT_SHOW = "dont_show_again";
    private static final String APP_CRASHED = "app_crashed";

    private final Activity activity;
    private final SharedPreferences preferences;
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog dialog;
    private boolean showIfAppHasCrashed = true;
    private long minDaysUntilPrompt;
    private long minLaunchesUntilPrompt;

    public AppRate(Activity activity) {
        this.activity = activity;
        preferences = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public AppRate setCustomDialog(AlertDialog.Builder dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
        return this;
    }

    public AppRate setShowIfAppHasCrashed(boolean showIfAppHasCrashed) {
        this.showIfAppHasCrashed = showIfAppHasCrashed;
        return this;
    }

    public AppRate setMinDaysUntilPrompt(long minDaysUntilPrompt) {
        this.minDaysUntilPrompt = minDaysUntilPrompt;
        return this;
    }

    public AppRate setMinLaunchesUntilPrompt(long minLaunchesUntilPrompt) {
        this.minLaunchesUntilPrompt = minLaunchesUntilPrompt;
        return this;
    }

    public void init() {
        if (!showIfAppHasCrashed && !(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashRecorder)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashRecorder(preferences, Thread.getDefaultUncaughtExceptionHandler()));
        }
        if (preferences.getBoolean(DONT_SHOW, false) || (!showIfAppHasCrashed && preferences.getBoolean(APP_CRASHED, false))) {
            return;
        }
        long now = System.currentTimeMillis();
        long launches = preferences.getLong(LAUNCH_COUNT, 0) + 1;
        long firstLaunch = preferences.getLong(FIRST_LAUNCH, now);
        preferences.edit().putLong(LAUNCH_COUNT, launches).putLong(FIRST_LAUNCH, firstLaunch).apply();
        if (launches >= minLaunchesUntilPrompt && now - firstLaunch >= minDaysUntilPrompt * DateUtils.DAY_IN_MILLIS) {
            dialog = dialogBuilder.create();
            dialog.setOnShowListener(this);
            dialog.show();
        }
    }

    /** The builder's buttons have no listeners: this serves all three. */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(this);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(this);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(this);
    }

    @Override
    public void onClick(View button) {
        if (button == dialog.getButton(DialogInterface.BUTTON_NEUTRAL)) {
            preferences.edit().remove(LAUNCH_COUNT).remove(FIRST_LAUNCH).apply();
        } else {
            preferences.edit().putBoolean(DONT_SHOW, true).apply();
            if (button == dialog.getButton(DialogInterface.BUTTON_POSITIVE)) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName())));
            }
        }
        dialog.dismiss();
    }

    /** Records that the app has crashed, then hands the exception on. */
    private static class CrashRecorder implements Thread.UncaughtExceptionHandler {
        private final SharedPreferences preferences;
        private final Thread.UncaughtExceptionHandler previous;

        CrashRecorder(SharedPreferences preferences, Thread.UncaughtExceptionHandler previous) {
            this.preferences = preferences;
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            preferences.edit().putBoolean(APP_CRASHED, true).commit();
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }
    }
}
