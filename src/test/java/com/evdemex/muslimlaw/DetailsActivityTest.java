/*
 * Opens a stored note from the main list, checks the page the details screen loads, returns to the
 * list, and checks the details background under the dark theme.
 */
package com.evdemex.muslimlaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

public class DetailsActivityTest extends AppHarness {

    @Test
    public void tappingANoteShowsItAndMarksItRead() throws Exception {
        // Notes 1 and 3 are stored tagged N, so the first row, note 3, is expected to show the
        // new-note marker.
        store("N", "1,3");
        ActivityController<Main_Activity> main = launch();
        afterUpdateCheck();
        assertEquals(View.VISIBLE, row(main.get(), 0).findViewById(R.id.imgnew).getVisibility());

        // Clicking row 0 should start Details_Activity with nid "3". Robolectric does not start
        // it, so the test builds it from that intent.
        shadowOf((ListView) main.get().findViewById(R.id.lstheads)).performItemClick(0);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals("3", intent.getStringExtra("nid"));
        Details_Activity details = Robolectric.buildActivity(Details_Activity.class, intent).setup().get();
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
        assertEquals("UTF-8", page.encoding);
        String html = page.data;
        assertTrue(html, html.contains("Sources title") && html.contains("<p>The Quran</p>"));

        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
        // Pausing and resuming the main screen should reload the list, after which note 3 carries
        // tag O and has no marker.
        main.pause().resume();
        assertEquals("O", main.get().adpitems.get(0).getTag());
        assertEquals(View.GONE, row(main.get(), 0).findViewById(R.id.imgnew).getVisibility());
    }

    @Test
    public void detailsTakeTheTheme() throws Exception {
        store("O", "1");
        Intent intent = new Intent().putExtra("nid", "1");
        // Set before the build so the details screen sees theme 1 when it is created.
        Urils.Cur_theme = 1;
        Details_Activity details = Robolectric.buildActivity(Details_Activity.class, intent).setup().get();
        assertEquals(details.getResources().getColor(R.color.colordarkblack),
                ((ColorDrawable) details.findViewById(R.id.detailid).getBackground()).getColor());
    }
}
