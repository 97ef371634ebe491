/*
 * Starts the local notes server with the sample data, launches the app against it and prints the
 * note titles the main list shows, without asserting anything. The server is stopped in finally,
 * so a failed launch or a timeout does not leave it running.
 */
package com.evdemex.muslimlaw;

import android.widget.ListView;

import notesweb.NotesServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The app's start: the notes service's replacement on 127.0.0.1 with the sample data, then the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        NotesServer server = new NotesServer(new File("stubs/notesweb/notes.json"));
        // Must be set before the launch so that the app's requests go to this server.
        Urils.BaseURi = server.getUrl();
        try {
            Main_Activity activity = AppHarness.launch().get();
            final ListView list = (ListView) activity.findViewById(R.id.lstheads);
            AppHarness.idleUntil(() -> list.getCount() > 0);
            System.out.println(activity.getClass().getSimpleName() + " lists " + list.getCount() + " notes from " + Urils.BaseURi + ":");
            for (int i = 0; i < list.getCount(); i++) {
                System.out.println("  " + activity.adpitems.get(i).getNotehead());
            }
        } finally {
            server.stop();
        }
    }
}
