/*
 * Shows one note on its own screen. It reads the note id from the launching intent, loads that
 * note's rows from the local database and renders the first row's title and body as an HTML page
 * in a WebView. onCreate sets up the ad banner and the toolbar, then colours the screen from the
 * shared theme index, then builds the page. The theme step must come after the WebView is looked
 * up, because it colours the WebView too. The toolbar's up arrow just finishes the activity.
 */
package com.evdemex.muslimlaw;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evdemex.muslimlaw.db.LocalDbHealper;
import com.evdemex.muslimlaw.model.NoteDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class Details_Activity extends AppCompatActivity {
    WebView webView;
    /**
     * Holds the rows returned for the requested id; only the first one is rendered.
     */
    List<NoteDetails> item = new ArrayList<>();
    LocalDbHealper db = new LocalDbHealper(this);
    private Boolean data;
    private ProgressDialog pd = null;
    private AdView mAdView;
    LinearLayout maincont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_details);
        AddAdmod();
        webView = (WebView) findViewById(R.id.webView);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run after webView is assigned above, since ChangeTheme sets its background as well.
        ChangeTheme();
        GetIntent();

    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    private void ChangeTheme()
    {  View detailid = findViewById(R.id.detailid);
        View toolbar = findViewById(R.id.toolbar);
        // Urils.Cur_theme is set by the list screen's switch; 0 picks colorbg for both views, and
        // any other value picks colordarkblack.
        if(Urils.Cur_theme==0){
            detailid.setBackgroundColor(getResources().getColor(R.color.colorbg));
            webView.setBackgroundColor(getResources().getColor(R.color.colorbg));
        }
        else
        {  detailid.setBackgroundColor(getResources().getColor(R.color.colordarkblack));
            webView.setBackgroundColor(getResources().getColor(R.color.colordarkblack));
        }
    }
    private void AddAdmod()
    {  String android_id = Settings.Secure.getString(getContentResolver(),
            Settings.Secure.ANDROID_ID);
        MobileAds.initialize(this, getResources().getString(R.string.app_add_id));
        mAdView = (AdView) findViewById(R.id.adView);
        // The request registers the emulator and this device's ANDROID_ID as test devices.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(android_id).build();
        mAdView.loadAd(adRequest);
        // The banner becomes visible only once an ad arrives, and it is hidden again when loading
        // fails or the ad is closed.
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
    private void GetIntent()
    {   String nid=getIntent().getStringExtra("nid");
        // Called with the id before the rows are read; what it changes in the stored row is
        // defined in LocalDbHealper.
        db.UpdateHead(nid);
        getSupportActionBar().setTitle("");
        // An unknown id yields an empty list, so nothing is loaded and the WebView stays blank.
        item.addAll(db.GetNoteHeadDetails(nid));
        if(item.size()>0)
        {   String texcolor;
            // The body text colour follows the same theme index as the backgrounds, so text and
            // background switch together.
            if(Urils.Cur_theme==0)
            {
                texcolor="#3d3b3b";
            }
            else
            {
                texcolor="#F3F6F5";
            }
            String title="<div style='background:#FFB72F;padding-left:0.3em;padding-right:0.3em;padding-top:0.1em'><h3 style='color:white'>"+item.get(0).getNotetitle()+"</h3></div>";
            // Title and body go into the markup as stored; with a null base URL and a declared
            // UTF-8 charset, the page is rendered from this string alone.
            String htmlText="<html><meta charset=\"utf-8\"><body style='padding:0;margin:0;width:100%'>"+title+"<div style='padding:0.3em;color:"+texcolor+"'>"+item.get(0).getNotedetails()+"</div></body></html>";
           webView.loadDataWithBaseURL(null,htmlText,"text/html","UTF-8",null);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            // Returning true consumes every long press, so no further handler acts on it;
            // long-click and haptic feedback are also turned off below.
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {

                    return true;
                }
            });
            webView.setLongClickable(false);
            webView.setHapticFeedbackEnabled(false);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the toolbar shows no options entries of its
        // own.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean k=false;
        // android.R.id.home is the up arrow enabled in onCreate; it closes this screen and reports
        // the event as handled, while other items get the default handling.
        if(item.getItemId()== android.R.id.home){k=true;finish();}
        else {
            k=super.onOptionsItemSelected(item);
        }

        return  k;
    }
}
