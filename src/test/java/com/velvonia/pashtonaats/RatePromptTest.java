/*
 * launch() runs MainActivity1 once and returns the first new dialog that is not a ProgressDialog,
 * which is taken as the rate prompt. AppRate keeps its launch count and flags in
 * SharedPreferences, which persist across the launches within one test. Each launch therefore
 * advances the count, and button clicks change what later launches show.
 */
package com.velvonia.pashtonaats;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
    private MainActivity1 activity;

    /** Launches MainActivity1 and gives the rate dialog that this launch showed, or null. */
    private AlertDialog launch() {
        // Shown dialogs pile up over the test, so only those added after this point belong to this
        // launch.
        int before = ShadowDialog.getShownDialogs().size();
        activity = Robolectric.buildActivity(MainActivity1.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (Dialog dialog : shown.subList(before, shown.size())) {
            // ProgressDialog is itself an AlertDialog, so it has to be excluded by name before the
            // cast.
            if (!(dialog instanceof ProgressDialog)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private AlertDialog launchUntilPrompt() {
        // Launches 1 to 4 must show no prompt, and the fifth launch's dialog is returned.
        for (int i = 1; i < 5; i++) {
            assertNull("launch " + i, launch());
        }
        return launch();
    }

    private void click(AlertDialog dialog, int button) {
        // The buttons get their listener in AppRate.onShow, so performClick reaches
        // AppRate.onClick.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePromptShowsOnTheFifthLaunch() {
        AlertDialog dialog = launchUntilPrompt();

        assertNotNull(dialog);
        assertEquals("Pashto Naats(?????? ??????)", ((TextView) dialog.findViewById(R.id.partName)).getText().toString());
    }

    @Test
    public void rateItOpensTheStorePageAndEndsThePrompts() {
        click(launchUntilPrompt(), DialogInterface.BUTTON_POSITIVE);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.velvonia.pashtonaats", intent.getDataString());
        // dont_show_again is now set, so init returns before counting and nothing shows.
        assertNull(launch());
    }

    @Test
    public void remindMeLaterCountsAnewAndNoThanksEndsThePrompts() {
        // The neutral button removes the launch count and first-launch time, so another four quiet
        // launches are needed before the prompt returns.
        click(launchUntilPrompt(), DialogInterface.BUTTON_NEUTRAL);
        AlertDialog again = launchUntilPrompt();
        assertNotNull(again);

        click(again, DialogInterface.BUTTON_NEGATIVE);
        // The negative button also sets dont_show_again, so no later launch prompts.
        for (int i = 0; i < 5; i++) {
            assertNull(launch());
        }
    }

    @Test
    public void noPromptAfterACrash() {
        final Throwable[] handedOn = new Throwable[1];
        // Installed before the launch so that, if init adds its crash recorder, the recorder keeps
        // this handler as the one to hand on to, and the test thread is not killed.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn[0] = throwable);
        launch();
        RuntimeException crash = new RuntimeException("crash");

        // Called directly rather than by throwing; the recorder commits app_crashed before handing
        // on.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, handedOn[0]);
        // With app_crashed set and crash prompts off, init returns early on every launch, so even
        // the fifth shows nothing.
        assertNull(launchUntilPrompt());
    }
}
