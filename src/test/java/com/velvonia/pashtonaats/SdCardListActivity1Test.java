/*
 * Tests SdCardListActivity1 against a PashtoNaats folder under Robolectric's external storage.
 * Each test puts empty .mp3 files there, launches the list and drains the main looper. It then
 * checks the row labels, the empty-folder dialog that leads to PhActivity, deletion from a row,
 * playback in SDCardPlayerActivity and the back key. The player test also builds the started
 * activity from the captured intent.
 */
package com.velvonia.pashtonaats;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdCardListActivity1Test {
    private File folder;

    @Before
    public void makeFolder() {
        // Made fresh for each test; mkdirs' result is ignored because an existing folder is fine
        // too.
        folder = new File(Environment.getExternalStorageDirectory(), "PashtoNaats");
        folder.mkdirs();
    }

    private SdCardListActivity1 launch() {
        // setup() runs create, start and resume; idle() then runs anything they posted.
        SdCardListActivity1 activity = Robolectric.buildActivity(SdCardListActivity1.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void click(View view) {
        // Clicks may post work such as toasts or dialogs, so the looper is drained before
        // checking.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheNaatsWithoutTheirExtension() throws Exception {
        // An empty file is enough, since only its name reaches the list; the row shows it without
        // ".mp3".
        new File(folder, "Naat One.mp3").createNewFile();

        ListView list = launch().findViewById(R.id.listview);

        assertEquals(1, list.getChildCount());
        assertEquals("Naat One", ((TextView) list.getChildAt(0).findViewById(R.id.bookmarkitempage)).getText().toString());
    }

    @Test
    public void noNaatsShowsTheDialogWhoseOkOpensPhActivity() {
        SdCardListActivity1 activity = launch();
        // Nothing was added to the folder, so the latest dialog is the one for no naats, a
        // support-library AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Country", intent.getStringExtra("Ndata"));
        // Launching PhActivity with the captured intent proves the extra reaches its text view.
        PhActivity page = Robolectric.buildActivity(PhActivity.class, intent).setup().get();
        assertEquals("Country", ((TextView) page.findViewById(R.id.ndata)).getText().toString());
    }

    @Test
    public void theDeleteButtonDeletesThatNaatAndReopensTheList() throws Exception {
        File naat = new File(folder, "Gone.mp3");
        naat.createNewFile();
        SdCardListActivity1 activity = launch();

        click(((ListView) activity.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.bdelete));

        assertFalse(naat.exists());
        // The toast uses the full file name with its extension, unlike the row label.
        assertEquals("Naat Gone.mp3 Deleted", ShadowToast.getTextOfLatestToast());
        // The list is refreshed by starting SdCardListActivity1 again.
        assertEquals(SdCardListActivity1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTapOnARowPlaysThatNaatUntilThePlayerCloses() throws Exception {
        File naat = new File(folder, "Naat.mp3");
        naat.createNewFile();
        // Robolectric's media player only accepts data sources registered beforehand; this one
        // lasts 1000 ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(naat.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        SdCardListActivity1 activity = launch();

        click(((ListView) activity.findViewById(R.id.listview)).getChildAt(0));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SDCardPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Naat.mp3", intent.getStringExtra("name"));
        // The single row has index 0, which the player uses to pick FloderPathStrings[0].
        assertEquals(0, intent.getIntExtra("id", -1));
        ActivityController<SDCardPlayerActivity> player = Robolectric.buildActivity(SDCardPlayerActivity.class, intent).setup();
        // The package-visible mediaPlayer field lets the test reach the shadow.
        ShadowMediaPlayer media = Shadow.extract(player.get().mediaPlayer);
        assertEquals("Naat.mp3", ((TextView) player.get().findViewById(R.id.name)).getText().toString());
        assertEquals(DataSource.toDataSource(naat.getAbsolutePath()), media.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());

        // destroy() runs onDestroy, whose release moves the player to END.
        player.destroy();
        assertEquals(ShadowMediaPlayer.State.END, media.getState());
    }

    @Test
    public void backClosesTheList() {
        SdCardListActivity1 activity = launch();

        // Back must finish the list rather than open another screen.
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }
}
