/*
 * Each test writes JSON to a temporary file, points the firebase.database property at it and
 * launches MainActivity1. It then drains the main looper so the posted database result arrives.
 * The tests check the row order, the intent a row tap starts, the toast for unreadable data, and
 * that data arriving after destroy is not shown.
 */
package com.velvonia.pashtonaats;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivity1Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity1 launchOn(String json) throws Exception {
        File database = folder.newFile("database.json");
        Files.write(database.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // The query reads this property when the listener is added, so it must be set before
        // setup(); the @After method clears it so later tests fall back to the default file.
        System.setProperty("firebase.database", database.getPath());
        MainActivity1 activity = Robolectric.buildActivity(MainActivity1.class).setup().get();
        // The database result is posted to the main looper rather than delivered inline, so idle()
        // is what runs onDataChange.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @After
    public void useDefaultDatabase() {
        System.clearProperty("firebase.database");
    }

    @Test
    public void listsArtistsInSNoOrderAndATapOpensTheArtistPage() throws Exception {
        // SNo values 2, 10 and 1 make the test tell numeric from text order: numbers give
        // First(1), Second(2), Third(10), while text order would give "1", "10", "2", that is
        // First, Third, Second.
        MainActivity1 activity = launchOn("{\"ArtistName\": {"
                + "\"a\": {\"SNo\": 2, \"Name\": \"Second\", \"Artis_Id\": 20, \"flag\": \"file:none\"},"
                + "\"b\": {\"SNo\": 10, \"Name\": \"Third\", \"Artis_Id\": 30, \"flag\": \"file:none\"},"
                + "\"c\": {\"SNo\": 1, \"Name\": \"First\", \"Artis_Id\": 10, \"flag\": \"file:first.png\"}}}");
        ListView list = activity.findViewById(R.id.listview);

        assertEquals(3, list.getChildCount());
        String[] names = {"First", "Second", "Third"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.country)).getText().toString());
        }

        // Row 0 holds key "c", so its extras must be Name First, flag file:first.png and id 10.
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleItemViewn.class.getName(), intent.getComponent().getClassName());
        assertEquals("First", intent.getStringExtra("Name"));
        assertEquals("file:first.png", intent.getStringExtra("flag"));
        assertEquals(10L, intent.getLongExtra("Artis_Id", 0));
    }

    @Test
    public void artistsArrivingAfterTheScreenClosedAreNotShown() {
        // Only create() runs, with no property set, so the result from the default file is still
        // queued when destroy happens.
        ActivityController<MainActivity1> controller = Robolectric.buildActivity(MainActivity1.class).create();

        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();

        // A result handled after destroy must not install an adapter.
        assertNull(((ListView) controller.get().findViewById(R.id.listview)).getAdapter());
    }

    @Test
    public void aDatabaseThatCannotBeParsedShowsTheToast() throws Exception {
        // The truncated JSON makes JSONObject throw, so the query posts onCancelled instead of
        // onDataChange.
        launchOn("{\"ArtistName\": ");

        assertEquals("Failed to load post.", ShadowToast.getTextOfLatestToast());
    }
}
