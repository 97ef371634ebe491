/*
 * Lists note headings from a local database and keeps that database in step with a web service. On
 * launch an empty database triggers a full download; otherwise an update manifest is fetched and
 * compared row by row with local data. If any rows were added or deleted, a dialog that cannot be
 * cancelled opens; its button applies the deletions and fetches only the changed ids. Every
 * network call goes through getJSON, whose background step writes the parsed JSON straight into
 * the database. A final "Complete" task with an empty URL then refreshes the list.
 */
package com.evdemex.muslimlaw;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.Toast;

import com.evdemex.muslimlaw.db.LocalDbHealper;
import com.evdemex.muslimlaw.model.NoteHead;
import com.evdemex.muslimlaw.services.ForceUpdateChecker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives ForceUpdateChecker's callback when a newer app version is required.
 */
public class Main_Activity extends AppCompatActivity implements ForceUpdateChecker.OnUpdateNeededListener {
  Switch switch_btn;
    NoteAdapter adapter;
    ListView lstheads;
    Dialog alertDialog;
    /**
     * Collect ids to fetch for each server table; rows grows as a comma-joined string such as
     * "5,9," while the manifest is read.
     */
    UpdateTab notes=new UpdateTab("notes","");
    UpdateTab notehead=new UpdateTab("notehead","");
    /**
     * Entries to delete locally, each holding one table name and a single id.
     */
    List<UpdateTab> dels=new ArrayList<>();
    private ConnectivityManager conMgr;
    List<NoteHead> adpitems = new ArrayList<>();
    LocalDbHealper db = new LocalDbHealper(this);
    /**
     * Read from resources in onCreate and appended as the tag parameter to every request URL.
     */
    String tag=null;
    private AdView mAdView;
    /**
     * Set once any add or delete is found in the manifest, and this is what opens the update
     * dialog.
     */
    boolean nupdate=false;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.main_activity);
        AddAdmod();
        AddNotific();
        tag=getResources().getString(R.string.app_tag);
        switch_btn=(Switch) findViewById(R.id.switch_btn);
        conMgr=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        lstheads=(ListView) findViewById(R.id.lstheads);
        adapter=new NoteAdapter(this,adpitems);
        lstheads.setAdapter(adapter);
        lstheads.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intnt =new Intent(Main_Activity.this,Details_Activity.class);
                // The id is passed as a string because Details_Activity reads it with
                // getStringExtra; position i indexes adpitems directly because the adapter shares
                // that list.
                intnt.putExtra("nid",String.valueOf(adpitems.get(i).getNid()));
                intnt.putExtra("head",adpitems.get(i).getNotehead());

              startActivity(intnt);
            }
        });
        switch_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSwitchClicked(view);
            }
        });
        // Local rows are shown first, so the list is filled before any network result arrives.
        fillAdpter();
        // A CheckDb result of zero or less means nothing is stored yet, so the whole data set is
        // downloaded; otherwise SetUpdate with an empty mode only requests the update manifest.
        if(db.CheckDb()<=0) {
            StartUpdate();
        }
        else
        {  SetUpdate("","");
        }
        ForceUpdateChecker.with(this).onUpdateNeeded(this).check();

    }

    private void UpdateLocalDB()
    {

    }

    private void AddAdmod()
    {  String android_id = Settings.Secure.getString(getContentResolver(),
            Settings.Secure.ANDROID_ID);
        MobileAds.initialize(this, getResources().getString(R.string.app_add_id));
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(android_id).build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdView.setVisibility(View.GONE);
            }
            public void onAdOpened() {

            }
            public void onAdLeftApplication() {
            }
            public void onAdClosed() {
                mAdView.setVisibility(View.GONE);
            }
        });
    }
      private void AddNotific()
      {  FirebaseMessaging.getInstance().subscribeToTopic("global");

        // Created here but registered only in onResume and unregistered in onPause; it is
        // registered for two actions but reacts only to pushNotification, by toasting the message
        // extra.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");

                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
                }
            }
        };

    }

    /**
     * Offers to open updateUrl in a viewer; "No, thanks" only closes the dialog, so the current
     * version keeps running.
     */
    @Override
    public void onUpdateNeeded(final String updateUrl) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("New version available")
                .setMessage("Please, update app to new version to continue.")
                .setPositiveButton("Update",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                redirectStore(updateUrl);
                            }
                        }).setNegativeButton("No, thanks",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
        dialog.show();
    }

    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        // FLAG_ACTIVITY_NEW_TASK lets the target app open in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns, this re-applies the theme from the switch state and
        // reloads the list, which also picks up rows written while the screen was hidden.
        Checktheme();
        RunProcess();
        // register registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());
    }
    @Override
    public void onBackPressed() {

        // Back asks for confirmation instead of leaving at once; "No" has a null listener, so it
        // just dismisses the dialog.
        new AlertDialog.Builder(this)
                .setIcon(getResources().getDrawable(R.drawable.ic_alerts))
                .setTitle("Closing Activity")
                .setMessage("Are you sure you want to close this activity?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Main_Activity.this.finish();
                    }

                })
                .setNegativeButton("No", null)
                .show();
    }
    @Override
    protected void onPause() {
        // Pairs with the two registrations in onResume, so the receiver is active only while this
        // screen is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }
      public void onSwitchClicked(View v)
      {
          boolean on = ((Switch) v).isChecked();
          if(on)
          {
              ChangeTheme(1);
          }
          else
          {
              ChangeTheme(0);
          }
      }
    private void Checktheme()
    { if(switch_btn.isChecked())
        {
            ChangeTheme(1);
        }
        else
        {
            ChangeTheme(0);
        }
    }
     /**
      * Refreshes the list rows and stores the index that NoteAdapter.getView and Details_Activity
      * read when colouring; a checked switch gives 1, an unchecked one gives 0.
      */
     private void ChangeTheme(int curs)
     {  adapter.notifyDataSetChanged();
         Urils.Cur_theme=curs;
     }

    /**
     * Pairs a server table name with ids: a comma-joined list in the two fetch collectors, or a
     * single id in a deletion entry.
     */
    private class UpdateTab
    {
        private String table;
        private String rows;
        private  UpdateTab(String tables,String rowid)
        {
            table=tables;
            rows=rowid;
        }
    }
    /**
     * With mode "Update" the string is the manifest; any other mode only starts the manifest
     * download when a network is present, and that result comes back here through EndAssync.
     */
    private void SetUpdate(String Jsonstr,String mode)
    {   if(mode=="Update")
        {
            try{
                // Any parse or lookup failure abandons the rest of the manifest, and the dialog
                // check below is then skipped.
                JSONArray jsonArray=new JSONArray(Jsonstr);
                for(int i=0;i<jsonArray.length();i++)
                {  JSONObject obj=jsonArray.getJSONObject(i);
                    // CheckUpdates counts local matches for this id and table; a missing row can
                    // only be added (tag A) and a present row only deleted (tag D), and all other
                    // combinations are ignored.
                    int ucount=db.CheckUpdates(String.valueOf(obj.getInt("up_fid")),obj.getString("up_table"));
                    if(ucount<=0)
                    {
                        if(obj.getString("tag").toString().equals("A"))
                        {   nupdate=true;
                            // Example: two missing "notes" entries with up_fid 5 and 9 leave
                            // notes.rows as "5,9,", which UpdateOnly trims to "5,9" before the
                            // request.
                            if(obj.getString("up_table").equals(notes.table)){notes.rows+=obj.getString("up_fid")+",";}
                            else if(obj.getString("up_table").equals(notehead.table)){notehead.rows+=obj.getString("up_fid")+",";}
                        }
                    }
                    else if(ucount>0)
                    {   if(obj.getString("tag").toString().equals("D"))
                        {  nupdate=true;
                            // The stored id must parse as an int, because UpdateOnly passes it to
                            // Integer.parseInt.
                            dels.add(new UpdateTab(obj.getString("up_table"),String.valueOf(obj.getString("up_fid"))));
                        }
                    }

                }
                if(nupdate){UpdateDialog();}
            }
            catch (Exception e){}
        }
        else
        {
            if(isInternetAvailable()){
                getJSON(Urils.BaseURi+"jsons/json_noteupdate.php?tag="+tag,"Update");
            }
        }

    }

    private void UpdateDialog()
    {  alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.update_activity);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Back cannot close this dialog; RunProcess dismisses it, and getJSON calls RunProcess
        // before each request and again on completion.
        alertDialog.setCancelable(false);
        final ProgressBar progressWheel=(ProgressBar) alertDialog.findViewById(R.id.progressWheel);
        Button bupdate=(Button) alertDialog.findViewById(R.id.btupdateall);
        bupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network the dialog stays up and a separate alert explains why, so the
                // button can be pressed again later.
                if(isInternetAvailable())
                {  progressWheel.setVisibility(View.VISIBLE);
                    UpdateOnly();
                }
                else
                {   AlertDialog alertDialog = new AlertDialog.Builder(
                        Main_Activity.this).create();

                    // Setting Dialog Title
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("No Internet found!");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Deletions run first, synchronously; then the changed ids are fetched, and finally an empty
     * "Complete" task refreshes the list.
     */
    private void UpdateOnly()
    {
        //-----Delete rows local Db--------
        if(dels.size()>0)
        {
            for(UpdateTab dls:dels)
            {
                String rows=dls.rows.toString();
                if(dls.table.equals("notes"))
                {
                    // Rows from table "notes" go to DelNotes, and every other table name goes to
                    // DelNoteHead.
                    db.DelNotes(Integer.parseInt(rows));
                }
                else
                {
                    db.DelNoteHead(Integer.parseInt(rows));
                }
            }
        }
            //---------update tables--------------

        if(notes.rows.toString().length()>0) {
            // Drops the trailing comma left by SetUpdate, so the k parameter is a plain
            // comma-separated list.
            if(notes.rows.toString().contains(",")){notes.rows=notes.rows.substring(0,notes.rows.length()-1);}
           // Ids gathered for "notes" are fetched from notes_json.php and stored by UpdateNoteHead
           // with "N", whereas a full load passes "O".
           getJSON(Urils.BaseURi+"jsons/notes_json.php?tag="+tag+"&k="+notes.rows,"NoteHeadU");
        }
        if(notehead.rows.toString().length()>0) {
            if(notehead.rows.toString().contains(",")){notehead.rows=notehead.rows.substring(0,notehead.rows.length()-1);}
           getJSON(Urils.BaseURi+"jsons/notedetail_json.php?tag="+tag+"&k="+notehead.rows,"NoteDetailsU");
            }
        // The empty URL makes no request; AsyncTask runs executed tasks one at a time in order by
        // default from API 11 on, so this task finishes after the fetches above and its
        // onPostExecute calls RunProcess.
        getJSON("","Complete");
    }
    /**
     * k=A requests every row; ParseJson truncates each local table before inserting, so a full
     * load replaces the data rather than merging it.
     */
    public void StartUpdate(){
        if(isInternetAvailable()){
        getJSON(Urils.BaseURi+"jsons/notes_json.php?tag="+tag+"&k=A","NoteHead");
        getJSON(Urils.BaseURi+"jsons/notedetail_json.php?tag="+tag+"&k=A","NoteDetails");
            getJSON("","Complete");}
    }
    @Override
    protected void onStart() {
        super.onStart();

    }

    public boolean isInternetAvailable() {
      // Returns true only when an active network exists and reports itself both connected and
      // available.
      NetworkInfo info=conMgr.getActiveNetworkInfo();
       if(info!=null)
       {
           if(info.isConnected())
           {
              if(info.isAvailable()){return true;}
           }
       }

        return  false;
    }

    /**
     * Refills the same list object the adapter holds, so notifying the adapter is enough for the
     * ListView to redraw.
     */
    private void fillAdpter()
    {   adpitems.clear();
        adpitems.addAll(db.GetNoteHead());
        adapter.notifyDataSetChanged();
    }

    private void EndAssync(String jsonstr,String mode) throws JSONException
    {
        // Runs on the UI thread after a download: the manifest goes to SetUpdate and the
        // completion marker reloads the list; data modes need nothing here because their rows were
        // written in the background.
        switch (mode)
        {case "Update":SetUpdate(jsonstr,mode); break;
            case "Complete":RunProcess();  break;
        }
    }
    private void ParseJson(String jsonstr,String mode) throws  JSONException
    {
        // Maps each data mode to its table write; the "NoteHead" mode clears table "notes" and the
        // "NoteDetails" mode clears "notehead" before inserting.
        if(jsonstr!=null) {

            switch (mode) {

                case "NoteHeadU":db.UpdateNoteHead(jsonstr,"N"); break;
                case "NoteDetailsU":db.UpdateNoteHeadDetails(jsonstr); break;
                case "NoteHead":db.Truncate("notes");db.UpdateNoteHead(jsonstr,"O"); break;
                case "NoteDetails":db.Truncate("notehead");db.UpdateNoteHeadDetails(jsonstr); break;
            }
        }
    }
    /**
     * Closes the update dialog if there is one and reloads adpitems; it runs before each request,
     * after the last one and on every resume.
     */
    private void RunProcess()
    {  if(alertDialog!=null){alertDialog.dismiss();}
        fillAdpter();adapter.UpdateView(adpitems);
    }
    private void getJSON(final String urlWebService,final String mode) {

        // One task per call: onPreExecute shows progress, doInBackground downloads and stores the
        // data, and onPostExecute hands the text to EndAssync.
        class GetJSON extends AsyncTask<Void, Void, String> {
            ProgressDialog pgd;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // When the update dialog exists, its progress wheel is reused; otherwise a new
                // blocking ProgressDialog is shown for this task.
                if(alertDialog!=null)
                {   ProgressBar pg=(ProgressBar) alertDialog.findViewById(R.id.progressWheel);
                    pg.setVisibility(View.VISIBLE);
                }
                else
                {
                    if (pgd != null) {
                        pgd.dismiss();
                    }
                    pgd = new ProgressDialog(Main_Activity.this);
                    pgd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    pgd.setIndeterminate(false);
                    pgd.setMessage("Please wait while Updating content..");
                    pgd.setCancelable(false);
                    pgd.show();
                }
                RunProcess();
            }

            @Override
            protected void onPostExecute(String jsonstr) {
                super.onPostExecute(jsonstr);
                try {
                    if (pgd != null) {
                        pgd.dismiss();
                    }
                    EndAssync(jsonstr,mode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(Void... voids) {
                try {
                    StringBuilder sb = new StringBuilder();

                    // An empty URL skips the network and returns ""; any exception while reading
                    // or storing returns null instead.
                    if(urlWebService.toString().length()>0)
                    {URL url = new URL(urlWebService);
                        HttpURLConnection con = (HttpURLConnection) url.openConnection();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                        String json;

                        while ((json = bufferedReader.readLine()) != null) {
                            // Each line is joined back with a newline, and the whole text is
                            // trimmed before it is parsed and returned.
                            sb.append(json + "\n");
                        }
                        // The database writes happen here on the background thread, before
                        // onPostExecute runs.
                        ParseJson(sb.toString().trim(),mode);
                        return sb.toString().trim();
                    }

                } catch (Exception e) {

                    return null;
                }
                return "";
            }

        }

        GetJSON getJSON = new GetJSON();
        getJSON.execute();
    }
}
