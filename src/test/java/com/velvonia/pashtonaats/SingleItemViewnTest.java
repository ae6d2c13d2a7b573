/*
 * Launches SingleItemViewn with a name, a long id and a file: URL to a copy of the launcher icon.
 * It checks both texts, then polls until ImageLoader's background download has set the picture.
 */
package com.velvonia.pashtonaats;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SingleItemViewnTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsTheNameThePictureAndTheId() throws Exception {
        File picture = folder.newFile("flag.png");
        // The relative path needs the module folder as working directory; a real PNG is used
        // because BitmapFactory gives null for an empty file, and nothing would ever be shown.
        Files.copy(Paths.get("src/main/res/mipmap/ic_launcher.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleItemViewn.class)
                .putExtra("Name", "Naat Khwan")
                .putExtra("flag", picture.toURI().toString())
                .putExtra("Artis_Id", Long.valueOf(7));

        SingleItemViewn activity = Robolectric.buildActivity(SingleItemViewn.class, intent).setup().get();

        assertEquals("Naat Khwan", ((TextView) activity.findViewById(R.id.country)).getText().toString());
        assertEquals("7", ((TextView) activity.findViewById(R.id.artist_id)).getText().toString());
        ImageView flag = activity.findViewById(R.id.flag);
        // The download runs on a real pool thread, so this waits up to 250 rounds of 20 ms (about
        // 5 s), idling the looper each time to run the posted setImageBitmap.
        for (int i = 0; i < 250 && flag.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(flag.getDrawable());
    }
}
