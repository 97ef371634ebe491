package com.evdemex.muslimlaw;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.evdemex.muslimlaw.db.LocalDbHealper;

import notesweb.NotesServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** Serves the test data from the notes service's replacement, launches the app as its manifest says and waits for its background work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    NotesServer server;

    @Before
    public void serve() throws Exception {
        // Each test gets its own server on a free port, and BaseURi points the app at it.
        server = new NotesServer(new File("src/test/resources/notes.json"));
        Urils.BaseURi = server.getUrl();
        // Cur_theme is static, so a value set by one test would otherwise carry into the next.
        Urils.Cur_theme = 0;
    }

    @After
    public void stop() {
        server.stop();
    }

    static ActivityController<Main_Activity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent gives the activity the category a real start has.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() takes the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(Main_Activity.class, intent).setup();
    }

    // a row of the list as NoteAdapter draws it
    static View row(Main_Activity activity, int position) {
        ListView list = activity.findViewById(R.id.lstheads);
        return list.getAdapter().getView(position, null, list);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // AsyncTask work runs on a real thread and posts its result to the main looper
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // This waits at most 500 rounds of about 10 ms, roughly five seconds, before failing.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("the app did not get there in time");
    }

    // the dialog left once the update check's progress dialog is gone
    static Dialog afterUpdateCheck() throws InterruptedException {
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing() || ShadowDialog.getLatestDialog().findViewById(R.id.btupdateall) != null);
        return ShadowDialog.getLatestDialog();
    }

    // notes held before a start, as the service gives them, with the given tag
    void store(String tag, String ids) throws Exception {
        LocalDbHealper db = new LocalDbHealper(RuntimeEnvironment.getApplication());
        // ids is a comma list in the server's k form, e.g. "1,3".
        db.UpdateNoteHead(get("jsons/notes_json.php?tag=muslimlaw&k=" + ids), tag);
        db.UpdateNoteHeadDetails(get("jsons/notedetail_json.php?tag=muslimlaw&k=" + ids));
    }

    private String get(String path) throws Exception {
        try (Scanner in = new Scanner(new URL(server.getUrl() + path).openStream(), "UTF-8")) {
            // The \A delimiter reads the whole stream as one token. An empty body throws
            // NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }
}
