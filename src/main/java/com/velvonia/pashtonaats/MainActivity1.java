/*
 * Shows the list of naat artists. onCreate loads a child-directed banner ad, sets up the action
 * bar and an app-rating prompt, shows a progress dialog, then listens to the Firebase "ArtistName"
 * node ordered by SNo. Each data change rebuilds worldpopulationlist from the snapshot, binds a
 * new ListViewAdapter to the ListView and dismisses the dialog. A cancelled read dismisses the
 * dialog with a toast instead. The listener stays attached until onDestroy removes it, so database
 * changes refresh the list while the screen exists.
 */
package com.velvonia.pashtonaats;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.tjeannin.apprate.AppRate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainActivity1 extends AppCompatActivity {
    private DatabaseReference myRef;
    ProgressDialog mProgressDialog;
    Query queryRef;
    ValueEventListener listener;
    ListView listview;

    /**
     * Rebuilt on each data change with the Name of each child, in query order.
     */
    String[] artistname;
    ListViewAdapter adapter;
    /**
     * Shared with every adapter created in onDataChange; it is cleared and refilled in place
     * rather than replaced.
     */
    private List<WorldPopulation> worldpopulationlist = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.listview_main2);

        // Showing Banner AD
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // tagForChildDirectedTreatment(true) marks this ad request as child-directed.
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .build();
        mAdView.loadAd(adRequest);


        ActionBar actionBar = getSupportActionBar();

        if(actionBar != null) {
            // Show home logo, title and custom view in the action bar
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_SHOW_TITLE
                    | ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setLogo(R.mipmap.ic_launcher);
            actionBar.setDisplayUseLogoEnabled(true);

            actionBar.setTitle("Pashto Naats");
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }

        // Rate dialog with a custom title view
        LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        String partName="Pashto Naats(?????? ??????)";
        View customView = li.inflate(R.layout.custom_dialog, null, false);

        TextView partNameView = (TextView) customView.findViewById(R.id.partName);
        partNameView.setText(partName);


        // The buttons get null listeners here; the builder is not shown directly but handed to
        // AppRate as its custom dialog.
        AlertDialog.Builder rateNow = new AlertDialog.Builder(this)
                .setCustomTitle(customView)
                .setIcon(R.mipmap.ic_launcher)
                .setMessage("If you enjoy using Pashto Naats , Please take a moment and Rate it with 5 STARS. Thank you for your support!")
                .setPositiveButton("Rate it!",null)
                .setNegativeButton("No Thanks",null)
                .setNeutralButton("Remind me later", null);

        // Set up with zero minimum days and five minimum launches before it may prompt, and told
        // not to prompt if the app has crashed.
        new AppRate(this)
                .setCustomDialog(rateNow)
                .setShowIfAppHasCrashed(false)
                .setMinDaysUntilPrompt(0)
                .setMinLaunchesUntilPrompt(5)
                .init() ;

        // Set progressdialog title
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("Loading Naat Khuwans...");
        // Set progressdialog message
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(false);
        // Show progressdialog
        mProgressDialog.show();

        myRef = FirebaseDatabase.getInstance().getReference("ArtistName");
        // Locate the ListView in listview_main2.xml
        listview = (ListView) findViewById(R.id.listview);

        // Ordering by the SNo child makes getChildren return the artists in SNo order, which
        // becomes the row order.
        queryRef = myRef.orderByChild("SNo");

        worldpopulationlist = new ArrayList<WorldPopulation>();

        // addValueEventListener fires once with the current data and again after every change, so
        // onDataChange may run many times. The returned listener is kept so onDestroy can remove
        // it.
        listener = queryRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                        // Rebuild the list on every update
                        worldpopulationlist.clear();
                        // artistname is sized from the child count, and each child is visited
                        // once, so index i stays within 0 to total minus 1.
                        long total = dataSnapshot.getChildrenCount();
                        artistname = new String[(int) total];
                        int i = 0;
                        for (DataSnapshot artist : dataSnapshot.getChildren()) {

                            WorldPopulation WP = new WorldPopulation();

                            // Each child is read as a raw map. A child without a Name or flag key
                            // throws a NullPointerException on toString.
                            Map map = (Map) artist.getValue();

                            artistname[i] = map.get("Name").toString();

                            WP.setCountry(map.get("Name").toString());

                            // Firebase returns whole numbers as Long, so the cast holds for
                            // integer Artis_Id values.
                            WP.setArtist_Id((Long) map.get("Artis_Id"));

                            WP.setFlag(map.get("flag").toString());

                            worldpopulationlist.add(WP);

                            Log.d("Zarlash name:", worldpopulationlist.get(i).getCountry());

                            i++;

                        }

                // Pass results to ListViewAdapter Class
                adapter = new ListViewAdapter(MainActivity1.this, worldpopulationlist);

                // Binds the Adapter to the ListView
                listview.setAdapter(adapter);

                // Close the progressdialog
                mProgressDialog.dismiss();
            }



            // On failure the progress dialog closes and a short toast appears; the list keeps
            // whatever it held before.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Getting Post failed, log a message
                Log.w("Database Error is: ", "loadPost:onCancelled", databaseError.toException());

                Toast.makeText(MainActivity1.this, "Failed to load post.",
                        Toast.LENGTH_SHORT).show();
                mProgressDialog.dismiss();

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No later update may reach this screen once it is gone.
        queryRef.removeEventListener(listener);
    }
}
