/*
 * Tests the main screen against the local notes server: launch from the manifest, the first
 * download, the update-check dialog, update-all with and without network, the theme switch and the
 * back-press confirmation. heads flattens the adapter's items to "nid:title:tag" strings, so a
 * whole list compares in one assertion.
 */
package com.evdemex.muslimlaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.evdemex.muslimlaw.db.LocalDbHealper;
import com.evdemex.muslimlaw.model.NoteHead;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppHarness {

    static List<String> heads(Main_Activity activity) {
        List<String> heads = new ArrayList<>();
        for (NoteHead head : activity.adpitems) {
            heads.add(head.getNid() + ":" + head.getNotehead() + ":" + head.getTag());
        }
        return heads;
    }

    @Test
    public void startShowsListAndSwitchFromTheManifest() {
        Main_Activity activity = launch().get();
        assertTrue(activity.getIntent().hasCategory(Intent.CATEGORY_LAUNCHER));
        assertNotNull(activity.findViewById(R.id.lstheads));
        assertNotNull(activity.findViewById(R.id.switch_btn));
        assertTrue(activity.lstheads.getAdapter() instanceof NoteAdapter);
        // A positive height shows that layout actually ran during setup, not only that the view
        // exists.
        assertTrue(activity.lstheads.getHeight() > 0);
    }

    @Test
    public void firstRunDownloadsNotesInPositionOrder() throws Exception {
        Main_Activity activity = launch().get();
        // With nothing stored, the first start fetches every note. The wait ends once three items
        // reach the adapter, and the expected order is 3, 1, 2, not id order.
        idleUntil(() -> activity.adpitems.size() == 3);
        assertEquals(List.of("3:Sources:O", "1:Marriage:O", "2:Divorce:O"), heads(activity));
        assertEquals(3, new LocalDbHealper(activity).CheckDb());
    }

    @Test
    public void updateCheckShowsDialogOnlyWhenSomethingChanged() throws Exception {
        // On the first start, with notes 1 and 3 stored, nothing should need updating, so the
        // latest dialog is still the progress dialog.
        store("O", "1,3");
        launch();
        assertTrue(afterUpdateCheck() instanceof ProgressDialog);

        // Deleting note 3 and storing note 2 makes the local set differ, so the second launch
        // should offer the update-all button.
        new LocalDbHealper(RuntimeEnvironment.getApplication()).DelNoteHead(3);
        store("O", "2");
        launch();
        assertNotNull(afterUpdateCheck().findViewById(R.id.btupdateall));
    }

    @Test
    public void updateAllAppliesChangesOrAlertsWithoutNetwork() throws Exception {
        store("O", "1,2");
        Main_Activity activity = launch().get();
        Dialog dialog = afterUpdateCheck();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();

        // With no active network, the button should raise the no-Internet alert. The saved
        // NetworkInfo is put back before the second click.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        dialog.findViewById(R.id.btupdateall).performClick();
        assertEquals("No Internet found!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        dialog.findViewById(R.id.btupdateall).performClick();
        // The update finishes asynchronously, so the test waits for both the two-item list and the
        // closed dialog. Afterwards note 2 is gone and note 3 is tagged N, so only row 0 shows the
        // marker.
        idleUntil(() -> activity.adpitems.size() == 2 && !dialog.isShowing());
        assertEquals(List.of("3:Sources:N", "1:Marriage:O"), heads(activity));
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.imgnew).getVisibility());
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.imgnew).getVisibility());
    }

    @Test
    public void themeSwitchColoursTheRows() throws Exception {
        store("O", "1");
        Main_Activity activity = launch().get();
        Switch themeSwitch = activity.findViewById(R.id.switch_btn);
        int dark = activity.getResources().getColor(R.color.colordarkblack);
        int white = activity.getResources().getColor(R.color.colorWhite);

        // Each click flips the static Urils.Cur_theme between 0 and 1, which the harness resets to
        // 0. The row is fetched again after each click so its colours reflect the current theme.
        themeSwitch.performClick();
        assertEquals(1, Urils.Cur_theme);
        View row = row(activity, 0);
        assertEquals(dark, ((ColorDrawable) row.getBackground()).getColor());
        assertEquals(white, ((TextView) row.findViewById(R.id.txttile)).getCurrentTextColor());

        themeSwitch.performClick();
        assertEquals(0, Urils.Cur_theme);
        assertEquals(white, ((ColorDrawable) row(activity, 0).getBackground()).getColor());
    }

    @Test
    public void backPressAsksBeforeClosing() {
        Main_Activity activity = launch().get();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Closing Activity", shadowOf(dialog).getTitle());
        // The negative button must leave the activity running. idle runs the posted work before
        // isFinishing is checked.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The second back press builds a new dialog, so the latest one is fetched again before its
        // positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
