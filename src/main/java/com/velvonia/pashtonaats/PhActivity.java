package com.velvonia.pashtonaats;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * The page that the "First Download Naat" dialog opens; it shows the "Ndata" it is given.
 */
public class PhActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ph);

        ((TextView) findViewById(R.id.ndata)).setText(getIntent().getStringExtra("Ndata"));
    }
}
