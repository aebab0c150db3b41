/*
 * Runs the HLP authentication flow against the server held by the base class. The flow goes:
 * login, the home grid's third tile, the five-level district-to-SHG cascade, the list of pending
 * loans, the leader screen, each leader's detail screen and the final Submit. Each helper returns
 * the activity that the next step lands on, so tests chain screen to screen. Assertions read both
 * the views and the server's loan and leaderimage tables, so every step is checked on screen and
 * in storage.
 */
package com.rj.mahilanidhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.rj.mahilanidhi.common.SelectItem;
import com.rj.mahilanidhi.common.SelectItemNew;
import com.rj.mahilanidhi.view.HlpAuthenticationActivity;
import com.rj.mahilanidhi.view.HomeActivity;
import com.rj.mahilanidhi.view.LeaderandWitnessActivity;
import com.rj.mahilanidhi.view.SHGLeaderOneDetails;
import com.rj.mahilanidhi.view.SHGLeaderTwoDetails;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** HLP loan authentication: pending HLP loans of an SHG, its two leaders' details, and the final verification. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HlpAuthenticationTest extends AppTest {

    /**
     * Spinner ids in the order the cascade fills them. cascade() picks names[i] in CASCADE[i], so
     * every name list must follow this order and hold at least five entries.
     */
    private static final int[] CASCADE = {R.id.showDistrictSpinner, R.id.mandalSpinnerId, R.id.clfSpinnerId,
            R.id.voSpinnerId, R.id.shgGroupSpinnerId};
    private static final String[] ASHA = {"Ajmer", "Kishangarh", "Kishangarh CLF", "Durga VO", "Asha SHG"};
    /**
     * Same chain as ASHA but ending at another SHG, which is used where picking a leader reports
     * her details as already captured.
     */
    private static final String[] JYOTI = {"Ajmer", "Kishangarh", "Kishangarh CLF", "Durga VO", "Jyoti SHG"};

    @Test
    public void pendingHlpLoansOfTheShgLeadToTheLeaderScreen() {
        // Grid position 2 is the third tile, the one that opens the HLP screen.
        HlpAuthenticationActivity hlp = cascade(tile(login("MGR01", "Pass@123"), 2, HlpAuthenticationActivity.class),
                ASHA);
        // Position 0 holds the hint text; the SHGs under the chosen VO follow it.
        assertEquals(Arrays.asList("Select SHG", "Asha SHG", "Jyoti SHG"), items(hlp, R.id.shgGroupSpinnerId));
        ListView list = hlp.findViewById(R.id.listView1);
        assertEquals(1, list.getAdapter().getCount());
        // The row is built straight from the adapter with no recycled view, so its fields can be
        // read without the list laying itself out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("LoanID: L1003", text(row, R.id.code));
        assertEquals("kamladevi", text(row, R.id.cname));
        assertEquals("Amount: 10000", text(row, R.id.loanamt));

        // Save & Continue moves on without a row being tapped. Both leader buttons start enabled
        // because neither leader has been saved yet.
        click(hlp, R.id.saveContinueBtn);
        LeaderandWitnessActivity lw = next(hlp, LeaderandWitnessActivity.class);
        assertTrue(lw.findViewById(R.id.leaderBtn).isEnabled());
        assertTrue(lw.findViewById(R.id.leaderBtn2).isEnabled());
    }

    @Test
    public void leaderOneThenLeaderTwoWhoseListLeavesOutLeaderOne() throws Exception {
        LeaderandWitnessActivity lw = leaderScreen("MGR01", "Pass@123", ASHA);
        // Leader one is entered by typing her Aadhaar (scan false). Leader two below is entered by
        // scanning it (scan true), so both entry paths are covered.
        lw = save(open(lw, R.id.leaderBtn, SHGLeaderOneDetails.class), "Meena Devi", false,
                "Leader details updated successfully.");
        assertEquals("Leader 1 details submitted", text(lw, R.id.leaderdetailsTV));
        assertFalse(lw.findViewById(R.id.leaderBtn).isEnabled());
        // The loan row's leader1 column now holds the chosen member's id.
        assertEquals("90011", loan("L1003").get("leader1"));

        SHGLeaderTwoDetails two = open(lw, R.id.leaderBtn2, SHGLeaderTwoDetails.class);
        // Leader two's list leaves out whoever was saved as leader one, so only the hint and one
        // name remain.
        assertEquals(Arrays.asList("Select Leader", "Geeta Bai"), items(two, R.id.lSpinnerId));
        lw = save(two, "Geeta Bai", true, "Leader2 details Updated successfully");
        assertEquals("Leader 2 details submitted", text(lw, R.id.leaderdetailsTV2));
        assertFalse(lw.findViewById(R.id.leaderBtn2).isEnabled());
        assertEquals("90012", loan("L1003").get("leader2"));

        // Each saved leader adds one leaderimage row for the loan. Lengths above 100 characters
        // show that photo, signature and Aadhaar photo were each sent with content.
        assertEquals(2, server.db.table("leaderimage").size());
        for (Map<String, String> image : server.db.table("leaderimage")) {
            assertEquals("L1003", image.get("loan"));
            assertTrue(image.get("photo").length() > 100 && image.get("signature").length() > 100
                    && image.get("aadhaarphoto").length() > 100);
        }
    }

    @Test
    public void submitVerifiesTheLoansWhichLeaveThePendingList() throws Exception {
        // Same two leaders as the previous test but in the opposite order. The expected success
        // texts are passed in per case.
        LeaderandWitnessActivity lw = leaderScreen("MGR01", "Pass@123", ASHA);
        lw = save(open(lw, R.id.leaderBtn, SHGLeaderOneDetails.class), "Geeta Bai", false,
                "Leader1 details Updated successfully");
        lw = save(open(lw, R.id.leaderBtn2, SHGLeaderTwoDetails.class), "Meena Devi", false,
                "Leader2 details Updated successfully");
        // With the order swapped, the two member ids swap columns too.
        assertEquals("90012", loan("L1003").get("leader1"));
        assertEquals("90011", loan("L1003").get("leader2"));

        // Offline, Submit says so and stays available for when the network is back.
        ConnectivityManager network = (ConnectivityManager) lw.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored after the offline attempt.
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the app see no connection at all.
        shadowOf(network).setActiveNetworkInfo(null);
        click(lw, R.id.submitBtn);
        assertEquals(lw.getString(R.string.plzCheckInternet), message());
        press(DialogInterface.BUTTON_POSITIVE);
        // A failed offline Submit must leave the button enabled so it can be retried.
        assertTrue(lw.findViewById(R.id.submitBtn).isEnabled());
        shadowOf(network).setActiveNetworkInfo(online);
        click(lw, R.id.submitBtn);
        assertEquals("Leaders verified successfully.", message());
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming the success message returns to Home, and the loan row moves to VERIFIED.
        HomeActivity home = next(lw, HomeActivity.class);
        assertEquals("VERIFIED", loan("L1003").get("state"));

        // Asha SHG still has an HLP loan awaiting member authentication, but none awaiting its leaders.
        HlpAuthenticationActivity hlp = cascade(tile(home, 2, HlpAuthenticationActivity.class), ASHA);
        // Opening the same SHG again now finds nothing pending for its leaders, and the list is
        // empty.
        assertEquals("No data found.", message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, ((ListView) hlp.findViewById(R.id.listView1)).getCount());
        // Save & Continue with nothing pending
        click(hlp, R.id.saveContinueBtn);
        // With an empty list, Save & Continue refuses instead of opening the leader screen.
        assertEquals("Please select a loan.", message());
    }

    @Test
    public void leaderDetailsAndSubmitAreRefusedUntilComplete() throws Exception {
        LeaderandWitnessActivity lw = leaderScreen("MGR01", "Pass@123", ASHA);
        click(lw, R.id.submitBtn);
        // Submit is refused before any leader has been saved.
        assertEquals("Please submit the leader details.", message());

        SHGLeaderOneDetails one = open(lw, R.id.leaderBtn, SHGLeaderOneDetails.class);
        click(one, R.id.saveContinueBtn);
        // Save with no leader picked is refused first.
        assertEquals("Please select a leader.", message());
        select(one, R.id.lSpinnerId, "Meena Devi");
        // Picking a leader fills her Aadhaar from the server. This is the number a typed or
        // scanned Aadhaar is compared with.
        assertEquals("234567890121", text(one, R.id.aadharIdEdtTxt));
        type(one, R.id.qrAadharTextnew, "234567890122");
        click(one, R.id.aadharValidatebtn);
        // Typing a number that differs from the filled-in one fails validation.
        assertEquals("Aadhaar number does not match.", message());
        click(one, R.id.saveContinueBtn);
        // After a failed validation, saving asks for the Aadhaar again, so a mismatch does not
        // count as entered.
        assertEquals("Please scan or enter the Aadhaar number.", message());

        type(one, R.id.qrAadharTextnew, "234567890121");
        click(one, R.id.aadharValidatebtn);
        assertEquals("Aadhar verified successfully", message());
        click(one, R.id.saveContinueBtn);
        // A validated Aadhaar without any captures is refused.
        assertEquals("Please provide all the details.", message());
        click(one, R.id.takeSignatureBtn);
        sign(one);
        click(one, R.id.takePhotoBtn);
        photo(one);
        click(one, R.id.saveContinueBtn);
        // Signature and photo without the Aadhaar photo are still refused.
        assertEquals("Please provide all the details.", message());
        // The refusals stored nothing: leader1 stays 0 and no image row exists.
        assertEquals("0", loan("L1003").get("leader1"));
        assertTrue(server.db.table("leaderimage").isEmpty());

        // With the Aadhaar photo too leader 1 is saved; Submit still waits for leader 2.
        click(one, R.id.takeIdPhotoBtn);
        // The Aadhaar photo comes back through the camera helper with a plain picture.
        camera(one, picture());
        click(one, R.id.saveContinueBtn);
        press(DialogInterface.BUTTON_POSITIVE);
        lw = next(one, LeaderandWitnessActivity.class);
        click(lw, R.id.submitBtn);
        // With only leader one saved, Submit still refuses, and the loan stays in the LEADERS
        // state.
        assertEquals("Please submit the leader details.", message());
        assertEquals("LEADERS", loan("L1003").get("state"));
    }

    @Test
    public void leaderPickedThirdInTheListIsSaved() throws Exception {
        // A second manager and district, whose SHG offers three leaders.
        LeaderandWitnessActivity lw = leaderScreen("MGR02", "Pass@456",
                "Kota", "Ladpura", "Ladpura CLF", "Yamuna VO", "Roshni SHG");
        SHGLeaderOneDetails one = open(lw, R.id.leaderBtn, SHGLeaderOneDetails.class);
        assertEquals(Arrays.asList("Select Leader", "Pushpa Verma", "Nirmala Devi", "Kusum Lata"),
                items(one, R.id.lSpinnerId));
        // The last of the three leaders is picked and her Aadhaar scanned. Her id must land in
        // leader1, not the id of an earlier entry in the list.
        lw = save(one, "Kusum Lata", true, "Leader details updated successfully.");
        assertEquals("Leader 1 details submitted", text(lw, R.id.leaderdetailsTV));
        assertEquals("90073", loan("L7001").get("leader1"));
    }

    @Test
    public void leaderWhoBorrowsIsTakenWithoutCaptures() {
        LeaderandWitnessActivity lw = leaderScreen("MGR01", "Pass@123", JYOTI);
        SHGLeaderOneDetails one = open(lw, R.id.leaderBtn, SHGLeaderOneDetails.class);
        select(one, R.id.lSpinnerId, "Anita Joshi");
        // Picking this leader shows a message instead of asking for the Aadhaar and the captures.
        assertEquals("Leader details already captured.", message());
        press(DialogInterface.BUTTON_POSITIVE);
        lw = next(one, LeaderandWitnessActivity.class);
        assertEquals("Leader 1 details submitted", text(lw, R.id.leaderdetailsTV));
        // Her id is stored as leader1 without any leaderimage row being written.
        assertEquals("90021", loan("L1007").get("leader1"));
        assertTrue(server.db.table("leaderimage").isEmpty());
    }

    /** Picks district, block, CLF, VO and SHG by name. */
    private static HlpAuthenticationActivity cascade(HlpAuthenticationActivity hlp, String... names) {
        // Levels are picked in order because each pick is what fills the next spinner. A name list
        // shorter than CASCADE throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < CASCADE.length; i++) {
            select(hlp, CASCADE[i], names[i]);
        }
        return hlp;
    }

    /** Logs in, lists the SHG's pending HLP loans and continues to the leader screen. */
    private LeaderandWitnessActivity leaderScreen(String user, String password, String... cascade) {
        HlpAuthenticationActivity hlp = cascade(tile(login(user, password), 2, HlpAuthenticationActivity.class),
                cascade);
        // Save & Continue is pressed without tapping a row. With one loan pending this is enough
        // to reach the leader screen.
        click(hlp, R.id.saveContinueBtn);
        return next(hlp, LeaderandWitnessActivity.class);
    }

    /**
     * Clicks the button on the leader screen and returns the activity it started, typed as the
     * given screen.
     */
    private static <T extends Activity> T open(LeaderandWitnessActivity lw, int button, Class<T> screen) {
        click(lw, button);
        return next(lw, screen);
    }

    /**
     * On a leader screen: picks the leader, enters her Aadhaar as shown (scanned or typed), validates it,
     * takes signature, photo and Aadhaar photo and saves; returns the screen that OK leads back to.
     */
    private static LeaderandWitnessActivity save(Activity screen, String leader, boolean scan, String success)
            throws Exception {
        select(screen, R.id.lSpinnerId, leader);
        // The Aadhaar the screen filled in after the pick is read back and fed in again, so
        // validation always matches.
        String aadhaar = text(screen, R.id.aadharIdEdtTxt);
        if (scan) {
            click(screen, R.id.qrbtn);
            // The scan path encodes that same number into a QR and returns it through the scanner
            // helper.
            scan(screen, qr(aadhaarQr(aadhaar)));
        } else {
            type(screen, R.id.qrAadharTextnew, aadhaar);
        }
        click(screen, R.id.aadharValidatebtn);
        assertEquals("Aadhar verified successfully", message());
        click(screen, R.id.takeSignatureBtn);
        sign(screen);
        click(screen, R.id.takePhotoBtn);
        photo(screen);
        click(screen, R.id.takeIdPhotoBtn);
        camera(screen, picture());
        click(screen, R.id.saveContinueBtn);
        assertEquals(success, message());
        press(DialogInterface.BUTTON_POSITIVE);
        // OK on the success message goes back to the leader screen, which is returned so the next
        // leader can be opened from it.
        return next(screen, LeaderandWitnessActivity.class);
    }

    /** The names a spinner offers. */
    private static List<String> items(Activity activity, int spinner) {
        Spinner view = activity.findViewById(spinner);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < view.getCount(); i++) {
            // These spinners hold either SelectItem or SelectItemNew. Any other item type fails
            // the cast with ClassCastException.
            Object item = view.getItemAtPosition(i);
            names.add(item instanceof SelectItem ? ((SelectItem) item).Text : ((SelectItemNew) item).Text);
        }
        return names;
    }

    private static void select(Activity activity, int spinner, String name) {
        int position = items(activity, spinner).indexOf(name);
        // position > 0 rejects both a name that is not offered (indexOf gives -1) and the hint at
        // position 0.
        assertTrue(name + " not offered", position > 0);
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        idle();
    }

    private static String text(Activity activity, int id) {
        // Searches from the decor view, so any view in the window is found, not only those in the
        // content layout.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private Map<String, String> loan(String id) {
        // Returns the loan row with this id from the server's loan table.
        return server.db.byId("loan", id);
    }
}
