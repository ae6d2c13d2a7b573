/*
 * Lists the entries saved under the PashtoNaats folder of external storage and lets the user
 * delete them. onCreate creates the folder if it is absent. It then fills players with each
 * entry's name, and the static FloderPathStrings and FolderNameStrings arrays with paths and
 * names. Finally it binds SdCardListActivityAdopter and registers this activity as the adapter's
 * button listener. When the folder is empty or cannot be listed, a dialog sends the user to
 * PhActivity to download first. After a delete, the list is rebuilt from disk by restarting this
 * activity.
 */
package com.velvonia.pashtonaats;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class SdCardListActivity1 extends AppCompatActivity implements SdCardListActivityAdopter.customButtonListener {
    ListView lv;
    ArrayList<String> players = new ArrayList<String>();
    SdCardListActivityAdopter adapter;
    /**
     * Static and index-aligned with players: entry k holds the absolute path of listFile[k], and
     * FolderNameStrings entry k its name. The adapter reads FolderNameStrings by row position.
     * Both arrays are only reassigned when the folder lists at least one entry.
     */
    public static String[] FloderPathStrings;
    public static String[] FolderNameStrings;
    public File naatFile;
    File file;
    private File[] listFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.listview_main2);

        // Showing Banner AD
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .build();
        mAdView.loadAd(adRequest);
        lv = (ListView) findViewById(R.id.listview);




        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            // Show home logo, title and custom view in the action bar
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_SHOW_TITLE
                    | ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setLogo(R.mipmap.ic_launcher);
            actionBar.setDisplayUseLogoEnabled(true);

            actionBar.setTitle("\u0633\u062a\u0627\u0633\u0648 \u0689\u0627\u0648\u0646\u0644\u0648\u0689 \u0634\u0648\u064a \u0646\u0648\u067c\u0648\u0646\u0647");
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }

        // The adapter holds the players list itself, so the names added below are what it shows
        // once it is set on the ListView.
        adapter = new SdCardListActivityAdopter(this, players);
        players.clear();
        String path = ((Environment.getExternalStorageDirectory()) + "/PashtoNaats");
        File finaldirec = new File(Environment.getExternalStorageDirectory() + "/PashtoNaats");
        // If the folder still does not exist after this, listFiles below returns null and the
        // download dialog is shown.
        if (!finaldirec.exists()){  // This line test for output directory existence
            finaldirec.mkdirs();
        }
        file = new File(path);
        listFile = file.listFiles();

        // Example: a folder with three entries gives three rows whose names and paths share
        // indices 0 to 2. Zero entries or a null listing takes the else branch.
        if (listFile != null && listFile.length != 0)
        {
            if (file.isDirectory()) {
                listFile = file.listFiles();
                FloderPathStrings = new String[listFile.length];
                FolderNameStrings = new String[listFile.length];
                if (file.isDirectory()) {
                    listFile = file.listFiles();

                    FloderPathStrings = new String[listFile.length];
                    FolderNameStrings = new String[listFile.length];
                    // Every entry is listed, folders as well as files, in whatever order listFiles
                    // returns them, which is not sorted.
                    for (int k = 0; k < listFile.length; k++) {
                        FloderPathStrings[k] = listFile[k].getAbsolutePath();
                        FolderNameStrings[k] = listFile[k].getName();
                        players.add(listFile[k].getName());
                    }

                }

            }

        }  else {System.out.println("Zarlash List size : Null");
            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.img_btn_playlist)
                    .setTitle("First Download Naat")
                    .setMessage("Please first Download Pashto Naat from Player page and come back for Downloaded Naats. \u0628\u0631\u0627\u06c1 \u06a9\u0631\u0645 \u0633\u0628 \u0633\u06d2 \u067e\u06c1\u0644\u06d2 \u067e\u0644\u06cc\u0626\u0631 \u06a9\u06d2 \u0635\u0641\u062d\u06d2 \u0633\u06d2 \u067e\u0634\u062a\u0648 \u0646\u0639\u062a \u0688\u0627\u0624\u0646 \u0644\u0648\u0688 \u06a9\u0631\u06cc\u06ba \u0627\u0648\u0631 \u0688\u0627\u0624\u0646 \u0644\u0648\u0688 \u06a9\u0631\u062f\u06c1 \u0646\u0639\u062a \u06a9\u06d2 \u0644\u0626\u06d2 \u0648\u0627\u067e\u0633 \u0622\u0626\u06cc\u06ba")

                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                        // Opens PhActivity with Ndata set to "Country"; this activity is not
                        // finished and stays behind it.
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(SdCardListActivity1.this,
                                    PhActivity.class);

                            intent.putExtra("Ndata", "Country");

                            startActivity(intent);
                        }

                    }).show();
        }





        adapter.setCustomButtonListner(SdCardListActivity1.this);
        lv.setAdapter(adapter);




    }

    @Override
    public void onButtonClickListner(int position, String value){
        // value is a bare entry name taken from FolderNameStrings, joined to the PashtoNaats
        // folder path.
        String filePath = Environment.getExternalStorageDirectory() + "/PashtoNaats/" + value;
        String folderPath = Environment.getExternalStorageDirectory() + "/PashtoNaats" +"/";
        naatFile = new File(filePath);
        // If the entry is already gone, nothing happens: no toast and no refresh.
        if (naatFile.exists())
        {
            if (naatFile.isFile()) {
                // delete returns false when the file could not be removed, and the toast then
                // reads "Not Deleted".
                boolean deleted = naatFile.delete();
                Toast.makeText(SdCardListActivity1.this, "Naat "+ value + (deleted ? " Deleted" : " Not Deleted"), Toast.LENGTH_SHORT).show();
                // Reopen the list to show the remaining files
                Intent intent = new Intent(SdCardListActivity1.this, SdCardListActivity1.class);

                // Starts a fresh copy of this activity to rebuild the list and closes this one.
                startActivity(intent);
                finish();
            }else
            {
                // Reached when the entry exists but is not a regular file, such as a subfolder.
                // The chosen entry is deleted only if the PashtoNaats folder holds exactly one
                // entry. After that, deleting the PashtoNaats folder itself is attempted, which
                // File.delete does only if it is empty.
                File parentDirectory = new File(folderPath);
                File[] files = parentDirectory.listFiles();
                int size = files.length;
                if(size == 1){
                    for (int i=0; i < files.length; i++)
                    {
                        if(files[i].isFile()) {
                            files[i].delete();
                        }
                        else {
                            files[i].delete();
                        }
                    }
                }
                parentDirectory.delete();
                // The chosen entry is checked again: if it is still present the toast reads "Not
                // Deleted", otherwise "Already Deleted".
                Toast.makeText(SdCardListActivity1.this, naatFile.exists() ? "Naat Not Deleted" : "Naat Already Deleted", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(SdCardListActivity1.this, SdCardListActivity1.class));
                finish();
            }

        }

    }

    @Override
    public void onBackPressed() {
        // Closes this list; a delete has already closed the copies before it.
        finish();

    }


}
