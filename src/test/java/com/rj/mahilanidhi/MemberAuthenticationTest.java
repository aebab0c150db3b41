/*
 * Exercises Home tile 1, MemberAuthenticationActivity, against the SoapServer's seeded rows.
 * open() logs in, picks the general or HLP kind and selects each location spinner in turn down to
 * an SHG and a member, idling after each pick so the next list loads. verify() asks the server
 * about a typed Aadhaar number. captureAll() then takes the signature and both photos through
 * AppTest's sign and camera. submitted() checks the success dialog, the refreshed member list, the
 * return to Home and the rows the server stored. Native graphics mode gives the bitmaps real
 * pixels, so the captures compress to real JPEG bytes.
 */
package com.rj.mahilanidhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.rj.mahilanidhi.view.HomeActivity;
import com.rj.mahilanidhi.view.MemberAuthenticationActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Member authentication (Home tile 1), general and HLP, against the stand-in server. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberAuthenticationTest extends AppTest {

    /**
     * Every dialog in these tests is answered with its positive button.
     */
    private static final int OK = DialogInterface.BUTTON_POSITIVE;

    @Test
    public void generalMemberIsAuthenticatedAndLeavesTheList() throws Exception {
        MemberAuthenticationActivity auth = open(R.id.generalbtn, "Asha SHG", "Sita Kumari");
        // Picking the member fills the loan fields from the server's loan row.
        assertEquals("15000", text(auth, R.id.loanAmountEdtTxt));
        assertEquals("02-Nov-2026", text(auth, R.id.dateEdtTxt));
        assertEquals("Education", text(auth, R.id.projectTypeEdtTxt));
        assertEquals("CONSUMPTION", text(auth, R.id.projectNameEdtTxt));
        // The member's Aadhaar number never reaches the log.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("234567890123")));
        verify(auth, "234567890123");
        assertEquals("Aadhar Number is verified successfully", message());
        press(OK);
        // Only after a successful verify do the capture buttons open the pad and camera.
        captureAll(auth);
        assertEquals(View.VISIBLE, auth.findViewById(R.id.signatureCapturedTV).getVisibility());
        assertEquals(View.VISIBLE, auth.findViewById(R.id.photoCapturedTV).getVisibility());
        assertEquals(View.VISIBLE, auth.findViewById(R.id.idCapturedTV).getVisibility());
        // A general loan moves to VERIFIED after submission.
        submitted(auth, "L1001", "VERIFIED");
    }

    @Test
    public void hlpMemberIsAuthenticatedAndAwaitsTheLeaders() throws Exception {
        MemberAuthenticationActivity auth = open(R.id.hlpbtn, "Asha SHG", "Pooja Yadav");
        // Only the HLP loan of the SHG awaits authentication here, not Sita's general one.
        assertEquals(Arrays.asList("Select SHG Member", "Pooja Yadav"),
                items(auth.findViewById(R.id.shgMemberSpinner)));
        assertEquals("20000", text(auth, R.id.loanAmountEdtTxt));
        assertEquals("05-Nov-2026", text(auth, R.id.dateEdtTxt));
        assertEquals("Health emergency", text(auth, R.id.projectTypeEdtTxt));
        assertEquals("HLP", text(auth, R.id.projectNameEdtTxt));
        verify(auth, "234567890125");
        press(OK);
        captureAll(auth);
        // An HLP loan moves to LEADERS instead of VERIFIED.
        submitted(auth, "L1002", "LEADERS");
    }

    @Test
    public void capturesWaitForTheRightAadhaarToBeVerified() throws Exception {
        MemberAuthenticationActivity auth = open(R.id.generalbtn, "Jyoti SHG", "Sarita Gupta");
        // Peeking leaves the queue as it is, so comparing it again after the refused clicks shows
        // none of them started an activity for a result.
        ShadowActivity.IntentForResult before = shadowOf(auth).peekNextStartedActivityForResult();
        click(auth, R.id.takeSignatureBtn);
        // With no number typed, the capture buttons ask for one first.
        assertEquals("Please enter aadhar number", message());
        press(OK);
        verify(auth, "234567890123");
        // A number that is not this member's is refused, and the photo and ID buttons then still
        // ask for verification.
        assertEquals("Please enter correct Aadhar Number.", message());
        press(OK);
        click(auth, R.id.takePhotoBtn);
        assertEquals("Please verify aadhar number", message());
        press(OK);
        click(auth, R.id.takeIdPhotoBtn);
        assertEquals("Please verify aadhar number", message());
        // Neither the signature pad nor the camera was opened.
        assertSame(before, shadowOf(auth).peekNextStartedActivityForResult());
        // The Aadhaar field stays editable because no number was accepted.
        assertTrue(auth.findViewById(R.id.aadharIdEdtTxt).isEnabled());
    }

    @Test
    public void submitNeedsEveryCapture() throws Exception {
        MemberAuthenticationActivity auth = open(R.id.generalbtn, "Jyoti SHG", "Sarita Gupta");
        verify(auth, "234567890132");
        press(OK);
        // Submit checks the captures in order (signature, photo, ID proof) and stops at the first
        // one missing.
        click(auth, R.id.saveContinueBtn);
        assertEquals("Please capture signature", message());
        press(OK);
        click(auth, R.id.takeSignatureBtn);
        sign(auth);
        click(auth, R.id.saveContinueBtn);
        assertEquals("Please capture photo", message());
        press(OK);
        click(auth, R.id.takePhotoBtn);
        camera(auth, picture());
        click(auth, R.id.saveContinueBtn);
        assertEquals("Please enter ID proof", message());
        // None of the refused submits changed the loan or stored a capture.
        assertEquals("AUTH", server.db.byId("loan", "L1008").get("state"));
        assertTrue(server.db.table("capture").isEmpty());
    }

    @Test
    public void memberWithoutSeededAadhaarIsSentToSeedItFirst() throws Exception {
        MemberAuthenticationActivity auth = open(R.id.generalbtn, "Jyoti SHG", "Usha Regar");
        assertEquals("9000", text(auth, R.id.loanAmountEdtTxt));
        // The loan amount is still shown before the dialog tells the user to seed the number.
        assertEquals("Please seed the member's Aadhaar first.", message());
        press(OK);
        // OK sends the user back to Home, and the form is cleared: the capture label hidden and
        // the amount emptied.
        next(auth, HomeActivity.class);
        assertEquals(View.GONE, auth.findViewById(R.id.signatureCapturedTV).getVisibility());
        assertEquals("", text(auth, R.id.loanAmountEdtTxt));
    }

    @Test
    public void lastMemberLeftOutAfterHerVerifyLeavesThePlaceholder() throws Exception {
        // Sita has a second loan waiting, so the server still lists her after the first is verified.
        Map<String, String> second = new LinkedHashMap<>(server.db.byId("loan", "L1001"));
        second.put("id", "L1099");
        server.db.table("loan").add(second);
        MemberAuthenticationActivity auth = open(R.id.generalbtn, "Asha SHG", "Sita Kumari");
        verify(auth, "234567890123");
        press(OK);
        captureAll(auth);
        click(auth, R.id.saveContinueBtn);
        assertEquals("Member verification done successfully.", message());
        press(OK);
        Spinner members = auth.findViewById(R.id.shgMemberSpinner);
        // Although the server still lists her for the second loan, the refreshed spinner leaves
        // her out, keeping only the selected placeholder.
        assertEquals(Arrays.asList("Select SHG Member"), items(members));
        assertEquals(0, members.getSelectedItemPosition());
    }

    /**
     * Logs in, opens the screen from Home (the camera permission is granted, so Dexter reports it granted
     * without its own screen), picks the loan kind and goes down the cascade
     * Ajmer, Kishangarh, Kishangarh CLF, Durga VO to the SHG and member.
     */
    private MemberAuthenticationActivity open(int kind, String shg, String member) {
        // Position 1 of the home grid is the member authentication tile.
        MemberAuthenticationActivity auth = tile(login("MGR01", "Pass@123"), 1, MemberAuthenticationActivity.class);
        click(auth, kind);
        pick(auth, R.id.showDistrictSpinner, "Ajmer");
        pick(auth, R.id.mandalSpinnerId, "Kishangarh");
        pick(auth, R.id.clfSpinnerId, "Kishangarh CLF");
        pick(auth, R.id.voSpinnerId, "Durga VO");
        pick(auth, R.id.shgGroupSpinnerId, shg);
        pick(auth, R.id.shgMemberSpinner, member);
        return auth;
    }

    private static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        // Reads each item's view text, so the placeholder at index 0 is included.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            items.add(((TextView) spinner.getAdapter().getView(i, null, spinner)).getText().toString());
        }
        return items;
    }

    private static void pick(MemberAuthenticationActivity auth, int id, String item) {
        Spinner spinner = auth.findViewById(id);
        int position = items(spinner).indexOf(item);
        // Requiring a position above 0 rejects both a missing item (-1) and the placeholder.
        assertTrue(item + " not in " + items(spinner), position > 0);
        spinner.setSelection(position);
        // The selection triggers the server call that fills the next spinner, which is loaded once
        // the looper idles.
        idle();
    }

    private static String text(MemberAuthenticationActivity auth, int id) {
        return ((TextView) auth.findViewById(id)).getText().toString();
    }

    private static void verify(MemberAuthenticationActivity auth, String aadhaar) {
        type(auth, R.id.aadharIdEdtTxt, aadhaar);
        click(auth, R.id.btnVerifyAadhar);
    }

    /** Signature on the pad, then the photo and the ID photo with the stand-in camera. */
    private static void captureAll(MemberAuthenticationActivity auth) throws Exception {
        click(auth, R.id.takeSignatureBtn);
        sign(auth);
        click(auth, R.id.takePhotoBtn);
        camera(auth, picture());
        click(auth, R.id.takeIdPhotoBtn);
        // A different colour from the member photo, so the ID photo is a distinct image.
        camera(auth, picture(Color.BLUE));
    }

    /**
     * Submits; after the success the member list is refreshed without her (the SHG has no one else waiting) and
     * Home opens; the server holds the three images as JPEGs and the loan in its next state.
     */
    private void submitted(MemberAuthenticationActivity auth, String loan, String state) {
        click(auth, R.id.saveContinueBtn);
        assertEquals("Member verification done successfully.", message());
        press(OK);
        // With no one else waiting, the refresh brings a "No data found." dialog and an adapter
        // without even the placeholder.
        assertEquals("No data found.", message());
        assertEquals(0, ((Spinner) auth.findViewById(R.id.shgMemberSpinner)).getAdapter().getCount());
        next(auth, HomeActivity.class);
        assertEquals(state, server.db.byId("loan", loan).get("state"));
        List<String> types = new ArrayList<>();
        for (Map<String, String> row : server.db.where("capture", "loan", loan)) {
            types.add(row.get("type"));
            // The MIME decoder accepts the line breaks a Base64 encoder may insert; a JPEG begins
            // with the bytes FF D8.
            byte[] jpeg = Base64.getMimeDecoder().decode(row.get("image"));
            assertTrue(row.get("type"), jpeg.length > 100 && jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
        }
        // Each of the three capture types is stored exactly once for the loan.
        assertEquals(Arrays.asList("ID_PROOF", "PHOTO", "SIGNATURE"), types);
    }
}
