/*
 * Drives the Aadhaar seeding screen end to end under Robolectric, through the same taps a user
 * makes, and checks both the dialogs shown and the rows the server stored. open() logs in, taps
 * the home tile at position 3, fills four cascading spinners and presses Proceed. From there,
 * pick() chooses an SHG and a member; enter() or a QR scan fills the number; captureAll() supplies
 * the three photos. Every select or click idles the main looper, so background results and dialogs
 * arrive before the next assertion reads them.
 */
package com.rj.mahilanidhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.rj.mahilanidhi.adapters.MemberDetailsBottomSheet;
import com.rj.mahilanidhi.common.SelectItemNew;
import com.rj.mahilanidhi.view.AadharQRSeedingActivity;
import com.rj.mahilanidhi.view.LoanRequestActivity;
import com.rj.mahilanidhi.view.ScannedBarcodeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Aadhaar QR seeding: Home tile 3 -> VO cascade -> AadharQRSeedingActivity, by QR and by typing, and its refusals. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AadhaarSeedingTest extends AppTest {

    @Test
    public void seedsByQr() throws Exception {
        // Position 0 of each spinner holds the "Select ..." prompt, as the lists below show, so
        // SHG 2 is the second real SHG and member 1 is its first member.
        AadharQRSeedingActivity screen = pick(open(), 2, 1);
        assertEquals(List.of("Select SHG", "Asha SHG", "Jyoti SHG", "Kiran SHG"), items(screen, R.id.shgGroupSpinnerId));
        assertEquals(List.of("Select Member", "Rekha Jat", "Usha Regar"), items(screen, R.id.shgMemberSpinner));
        click(screen, R.id.qrbtn);
        // The QR carries PrintLetterBarcodeData XML with uid="345678901234"; the scanner's pattern
        // extracts those 12 digits and returns them as the "data" extra that fills the number
        // field.
        scan(screen, qr(aadhaarQr("345678901234")));
        assertEquals("345678901234", text(screen, R.id.aadharIdEdtTxt));
        click(screen, R.id.aadharVerifyButton);
        captureAll(screen);
        click(screen, R.id.saveContinueBtn);
        assertEquals(screen.getString(R.string.aadhaarverifysuccess), message());
        press(DialogInterface.BUTTON_POSITIVE);

        // After the dialog is confirmed the member list reloads without member 90023, leaving only
        // the prompt and one remaining member.
        assertEquals(List.of("Select Member", "Usha Regar"), items(screen, R.id.shgMemberSpinner));
        assertEquals("345678901234", server.db.byId("member", "90023").get("aadhaar"));
        Map<String, String> seeded = server.db.where("seeding", "member", "90023").get(0);
        assertEquals("345678901234", seeded.get("aadhaar"));
        // A missing photo value makes length() throw, and a blank one fails the 100-character
        // check, so every picture must really have been stored.
        for (String photo : new String[]{"memberphoto", "photo", "backphoto"}) {
            assertTrue(photo, seeded.get(photo).length() > 100);
        }
    }

    @Test
    public void seedsByTypingWithSignature() throws Exception {
        AadharQRSeedingActivity screen = pick(open(), 1, 1);
        assertEquals(List.of("Select Member", "Radha Meena"), items(screen, R.id.shgMemberSpinner));
        // Typed entry skips the scan but goes through the same Verify step.
        enter(screen, "456789012345");
        captureAll(screen);
        // sign() draws one stroke on the pad and presses its save button; the returned signature
        // must then show in the image and its label.
        click(screen, R.id.takeSignatureBtn);
        sign(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.signature_img).getVisibility());
        assertNotNull(((ImageView) screen.findViewById(R.id.signature_img)).getDrawable());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.signatureCapturedTV).getVisibility());
        click(screen, R.id.saveContinueBtn);
        assertEquals(screen.getString(R.string.aadhaarverifysuccess), message());
        press(DialogInterface.BUTTON_POSITIVE);

        // Radha was the SHG's last unseeded member: the refreshed list is empty.
        assertEquals(screen.getString(R.string.shgAuthdone), message());
        assertEquals("456789012345", server.db.byId("member", "90014").get("aadhaar"));
    }

    @Test
    public void refusesShortLinkedAndIncompleteNumbers() throws Exception {
        AadharQRSeedingActivity screen = pick(open(), 2, 2);
        // Eleven digits fail the length check, so the capture layout stays hidden.
        enter(screen, "34567890123");
        assertEquals(screen.getString(R.string.aadharnumbercheck), message());
        assertEquals(View.GONE, screen.findViewById(R.id.member_details_capture_Layout).getVisibility());

        // A number that Meena Devi holds: the bottom sheet names her, and no capture opens.
        enter(screen, "234567890121");
        MemberDetailsBottomSheet sheet = (MemberDetailsBottomSheet) screen.getSupportFragmentManager()
                .findFragmentByTag("MemberDetailsBottomSheet");
        assertNotNull(sheet);
        // lines() flattens every TextView in the sheet, so the check holds whatever order the
        // layout puts the holder's name, id, SHG and VO in.
        assertTrue(lines(sheet.getView()).containsAll(List.of("Meena Devi", "90011", "Asha SHG", "Durga VO")));
        assertEquals(View.GONE, screen.findViewById(R.id.member_details_capture_Layout).getVisibility());
        // dismiss() only schedules the fragment's removal; idling completes it before the next
        // entry.
        sheet.dismiss();
        idle();

        // A free number, then Save before the member photo and before the ID front.
        enter(screen, "567890123456");
        // Save is refused with no captures and again after the member photo alone, so that photo
        // is not enough.
        click(screen, R.id.saveContinueBtn);
        assertEquals(screen.getString(R.string.providealldetails), message());
        click(screen, R.id.memtakePhotoBtn);
        photo(screen);
        click(screen, R.id.saveContinueBtn);
        assertEquals(screen.getString(R.string.providealldetails), message());

        // The field changed to a linked number after Verify: the server refuses it.
        click(screen, R.id.takePhotoBtn);
        camera(screen, picture(Color.BLUE));
        // The field is edited after Verify, so the device sends the linked number and the server's
        // refusal is what keeps member 90024 without an aadhaar or a seeding row.
        type(screen, R.id.aadharIdEdtTxt, "234567890121");
        click(screen, R.id.saveContinueBtn);
        assertEquals(screen.getString(R.string.probleminsertingdata), message());
        assertEquals("", server.db.byId("member", "90024").get("aadhaar"));
        assertTrue(server.db.where("seeding", "member", "90024").isEmpty());
    }

    @Test
    public void refusesAnShgWhoseMembersAreAllSeeded() {
        AadharQRSeedingActivity screen = open();
        // Position 3 is an SHG with every member seeded: the dialog says so and the member spinner
        // never receives an adapter.
        select(screen, R.id.shgGroupSpinnerId, 3);
        assertEquals(screen.getString(R.string.shgAuthdone), message());
        assertNull(((Spinner) screen.findViewById(R.id.shgMemberSpinner)).getAdapter());
    }

    @Test
    public void theNextMemberStartsWithoutTheLastOnesChoiceOrCaptures() throws Exception {
        // Another SHG and no member picked: Save asks for the member instead of saving the last one.
        AadharQRSeedingActivity screen = pick(open(), 2, 1);
        // Switching SHG must drop the earlier member choice, so Save asks for a member and member
        // 90023 stays unseeded.
        select(screen, R.id.shgGroupSpinnerId, 1);
        enter(screen, "456789012345");
        click(screen, R.id.saveContinueBtn);
        assertEquals("Please select member", message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", server.db.byId("member", "90023").get("aadhaar"));

        // Rekha is seeded; Usha, next, needs her own ID photos.
        pick(screen, 2, 1);
        enter(screen, "345678901234");
        captureAll(screen);
        click(screen, R.id.saveContinueBtn);
        press(DialogInterface.BUTTON_POSITIVE);
        // After the reload, position 1 is the next member; her member photo alone is refused,
        // which shows the previous member's ID pictures were not carried over.
        select(screen, R.id.shgMemberSpinner, 1);
        enter(screen, "567890123456");
        click(screen, R.id.memtakePhotoBtn);
        photo(screen);
        click(screen, R.id.saveContinueBtn);
        assertEquals(screen.getString(R.string.providealldetails), message());
        assertTrue(server.db.where("seeding", "member", "90024").isEmpty());
    }

    @Test
    public void cancelledScanLeavesTheNumberEmpty() throws Exception {
        AadharQRSeedingActivity screen = pick(open(), 2, 1);
        click(screen, R.id.qrbtn);
        // Back leaves the scanner before the camera answers, so the caller gets Activity's default
        // cancel result with no extras, and the number must stay empty.
        forResult(screen, ScannedBarcodeActivity.class, Activity::onBackPressed);
        assertEquals("", text(screen, R.id.aadharIdEdtTxt));
    }

    @Test
    public void sessionThatCannotBeExtendedSaysTryLaterAndCloses() {
        AadharQRSeedingActivity screen = open();
        services();
        // services() has started the session service; advancing the looper 900 seconds lets its
        // ticks reach the expiry prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(900));
        assertEquals("Your session is going to expire.Do you want to continue with this session?", message());
        // With the server down and background work on real threads, the extend request fails as on
        // a device; an exception escaping that work would fail the test, so the screen must handle
        // the failure itself.
        server.stop();
        onWorkerThreads();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(screen.getString(R.string.plstryaftersometime), message());
        assertTrue(screen.isFinishing());
    }

    /** Logs in, opens Home tile 3 and goes Ajmer -> Kishangarh -> Kishangarh CLF -> Durga VO -> Proceed. */
    private AadharQRSeedingActivity open() {
        LoanRequestActivity cascade = tile(login("MGR01", "Pass@123"), 3, LoanRequestActivity.class);
        // Each selection idles before the next, so a list loaded in reaction to one spinner is in
        // place before the dependent spinner is set.
        for (int id : new int[]{R.id.showDistrictSpinner, R.id.mandalSpinnerId, R.id.clfSpinnerId, R.id.voSpinnerId}) {
            select(cascade, id, 1);
        }
        click(cascade, R.id.proceedloginBtn);
        // next() fails unless the Proceed click started exactly AadharQRSeedingActivity.
        return next(cascade, AadharQRSeedingActivity.class);
    }

    private static AadharQRSeedingActivity pick(AadharQRSeedingActivity screen, int shg, int member) {
        // The SHG is idled before the member is set, so the member spinner already holds that
        // SHG's members.
        select(screen, R.id.shgGroupSpinnerId, shg);
        select(screen, R.id.shgMemberSpinner, member);
        return screen;
    }

    /** Enter manually, type the number, Verify. */
    private static void enter(AadharQRSeedingActivity screen, String number) {
        click(screen, R.id.entermanualbtn);
        type(screen, R.id.aadharIdEdtTxt, number);
        click(screen, R.id.aadharVerifyButton);
    }

    /** Member photo (MainCameraActivity), then ID front and back (the system camera's thumbnails). */
    private static void captureAll(AadharQRSeedingActivity screen) throws Exception {
        // The layout appears once Verify accepts a number; the refusal tests check that it stays
        // hidden otherwise.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.member_details_capture_Layout).getVisibility());
        click(screen, R.id.memtakePhotoBtn);
        photo(screen);
        // The two ID sides get different colours, so the thumbnails stored for front and back are
        // not identical.
        click(screen, R.id.takePhotoBtn);
        camera(screen, picture(Color.BLUE));
        click(screen, R.id.takeBacksidePhotoBtn);
        camera(screen, picture(Color.GREEN));
        for (int id : new int[]{R.id.temp_image, R.id.temp_image2, R.id.temp_image3}) {
            assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        }
    }

    private static void select(Activity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        idle();
    }

    private static List<String> items(Activity activity, int id) {
        Spinner spinner = activity.findViewById(id);
        List<String> out = new ArrayList<>();
        // Every item is read as SelectItemNew's Text field; a spinner without an adapter throws
        // here, which is why the all-seeded test checks getAdapter() directly.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            out.add(((SelectItemNew) spinner.getAdapter().getItem(i)).Text);
        }
        return out;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first walk in child order that collects every TextView's text, including subclasses
     * such as buttons; other leaf views add nothing.
     */
    private static List<String> lines(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(lines(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
