/*
 * onCreate reads the row index from the "id" extra and looks up that path in the static
 * SdCardListActivity1.FloderPathStrings. It then prepares and starts playback on the main thread;
 * onDestroy releases the player.
 */
package com.velvonia.pashtonaats;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import java.io.IOException;

/**
 * Plays the downloaded naat at row "id" of SdCardListActivity1.FloderPathStrings and shows its
 * "name"; the player is released when the page closes.
 */
public class SDCardPlayerActivity extends AppCompatActivity {
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        String name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.name)).setText(name);

        mediaPlayer = new MediaPlayer();
        try {
            // A missing "id" falls back to row 0; the array must already have been filled by
            // SdCardListActivity1 in this process.
            mediaPlayer.setDataSource(SdCardListActivity1.FloderPathStrings[getIntent().getIntExtra("id", 0)]);
            // prepare blocks until the file is ready; if it throws, the page stays open with the
            // name shown but no sound.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            Log.e("SDCardPlayerActivity", "Can't play " + name, e);
        }
    }

    @Override
    protected void onDestroy() {
        // After release the player object cannot be used again; the test checks it reaches the END
        // state.
        mediaPlayer.release();
        super.onDestroy();
    }
}
