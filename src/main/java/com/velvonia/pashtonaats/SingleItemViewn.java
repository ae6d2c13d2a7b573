/*
 * onCreate copies the "Name" and "Artis_Id" extras from the starting intent into the text views,
 * and hands the "flag" URL to a new ImageLoader, which fills the picture later.
 */
package com.velvonia.pashtonaats;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One artist's page: the name, the picture and the id that ListViewAdapter passes.
 */
public class SingleItemViewn extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singleitemview);

        Intent intent = getIntent();
        ((TextView) findViewById(R.id.country)).setText(intent.getStringExtra("Name"));
        ((TextView) findViewById(R.id.artist_id)).setText(String.valueOf(intent.getLongExtra("Artis_Id", 0)));
        // The picture arrives asynchronously; a missing Artis_Id shows as "0" above.
        new ImageLoader(this).DisplayImage(intent.getStringExtra("flag"), (ImageView) findViewById(R.id.flag));
    }
}
