/*
 * Launches one activity under Robolectric, drains the main looper and prints the text of every
 * visible, non-empty TextView. It prints the activity's window first, then each dialog still
 * showing, walking each view tree depth-first in child order.
 */
package com.velvonia.pashtonaats;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app under Robolectric and prints the texts on the screen (see README). */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Set with -Dactivity to a simple class name in this package; asSubclass throws if the
        // class is not an Activity.
        String name = System.getProperty("activity", "MainActivity1");
        Activity activity = Robolectric.buildActivity(
                Class.forName("com.velvonia.pashtonaats." + name).asSubclass(Activity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.getWindow().getDecorView());
        // The shown-dialogs list also keeps dismissed dialogs, hence the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                print(dialog.getWindow().getDecorView());
            }
        }
    }

    private static void print(View view) {
        // Buttons are TextViews, so their labels print too; hidden views and empty texts are
        // skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
