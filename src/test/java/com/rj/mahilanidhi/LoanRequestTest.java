/*
 * Drives the loan request screens from the first home tile. A four-level cascade and Proceed open
 * a dialog whose buttons choose the general screen or the HLP screen. The SHG and member spinners
 * are then set by position, and apply() fills in loan type, reason and amount. Each test compares
 * alert texts, field errors and the Apply button's state with the rows the server's loan table
 * gains or does not gain. Positions depend on the seeded order listed in the class comment. The
 * Before/After pair switches real spinner selection on around every test and off again.
 */
package com.rj.mahilanidhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rj.mahilanidhi.view.HlpHomeActivity;
import com.rj.mahilanidhi.view.HomeActivity;
import com.rj.mahilanidhi.view.LoanRequestActivity;
import com.rj.mahilanidhi.view.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * Loan requests from Home's first tile: general loans on LoanRequestActivity and HLP loans on HlpHomeActivity.
 * Seed positions: district Ajmer, block Kishangarh, Kishangarh CLF, Durga VO (1 each); SHGs Asha (1, with
 * account) and Kiran (3, none); Asha's members 1 Meena (no loan), 2 Geeta (none), 3 Sita (AUTH), 4 Radha
 * (REPAID), 7 Shanti (RUNNING), 8 Lalita (VERIFIED).
 */
public class LoanRequestTest extends AppTest {

    private static final int OK = DialogInterface.BUTTON_POSITIVE;
    private static final String REAL_SPINNER = "robolectric.useRealSpinnerSelection";

    /**
     * Robolectric's own setSelection calls the listener at once and the layout then calls it again; a device
     * calls it once. The screen's member listener is not safe to run twice, so the real selection is used.
     */
    @Before
    public void realSpinners() {
        // The property is read when a selection is made, so it must be set before any spinner is
        // touched.
        System.setProperty(REAL_SPINNER, "true");
    }

    @After
    public void shadowSpinners() {
        // Cleared so that later test classes get Robolectric's default selection again.
        System.clearProperty(REAL_SPINNER);
    }

    private LoanRequestActivity loanScreen(HomeActivity home) {
        LoanRequestActivity loan = tile(home, 0, LoanRequestActivity.class);
        // Position 1 at each level because position 0 is the hint.
        select(loan, R.id.showDistrictSpinner, 1);
        select(loan, R.id.mandalSpinnerId, 1);
        select(loan, R.id.clfSpinnerId, 1);
        select(loan, R.id.voSpinnerId, 1);
        click(loan, R.id.proceedloginBtn);
        return loan;
    }

    /** The cascade, Proceed, General, then the SHG and the member at the given positions. */
    private LoanRequestActivity general(HomeActivity home, int shg, int member) {
        LoanRequestActivity loan = loanScreen(home);
        // Proceed shows a dialog. Its general-loan button is clicked and the looper idled so the
        // form is ready before the SHG pick.
        dialog().findViewById(R.id.webloanBtn).performClick();
        idle();
        select(loan, R.id.shgSpinnerId, shg);
        select(loan, R.id.memberSpinnerId, member);
        return loan;
    }

    /** The cascade, Proceed, HLP: the HLP screen with the SHG and the member at the given positions. */
    private HlpHomeActivity hlp(HomeActivity home, int shg, int member) {
        LoanRequestActivity loan = loanScreen(home);
        dialog().findViewById(R.id.hlpBtn).performClick();
        idle();
        // The HLP button starts a separate activity, which the SHG and member picks then act on.
        HlpHomeActivity hlp = next(loan, HlpHomeActivity.class);
        select(hlp, R.id.shgSpinnerId, shg);
        select(hlp, R.id.memberSpinnerId, member);
        return hlp;
    }

    /** Loan type, reason (or purpose on the HLP screen) and amount, then Apply. */
    private static void apply(Activity screen, int type, int reason, String amount) {
        // A type of 0 skips the loan-type spinner, as every HLP call does.
        if (type > 0) {
            select(screen, R.id.loanTypeSpinnerId, type);
        }
        select(screen, screen instanceof HlpHomeActivity ? R.id.purposeSpinnerId : R.id.loanReasonSpinnerId, reason);
        type(screen, R.id.loanAmountEdtTxt, amount);
        click(screen, R.id.loanApplyBtn);
    }

    private static void select(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        idle();
    }

    /** The message of the last alert shown that is not a progress dialog (a load may show one after it). */
    private static String alert() {
        // Walks back from the newest dialog. ProgressDialog extends AlertDialog, so it must be
        // ruled out explicitly. With no plain alert shown, the index runs below 0 and get throws
        // IndexOutOfBoundsException.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; ; i--) {
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) {
                return String.valueOf(shadowOf((AlertDialog) shown.get(i)).getMessage());
            }
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String error(Activity activity) {
        // String.valueOf turns a missing error into the text "null", so a test expecting an error
        // fails with a readable value.
        return String.valueOf(((EditText) activity.findViewById(R.id.loanAmountEdtTxt)).getError());
    }

    private List<Map<String, String>> loans() {
        return server.db.table("loan");
    }

    private Map<String, String> lastLoan() {
        // The newest loan is taken to be the last row of the table.
        return loans().get(loans().size() - 1);
    }

    @Test
    public void generalLoanIsRecordedAndThenShownOnTheMember() {
        LoanRequestActivity loan = general(login("MGR01", "Pass@123"), 1, 1);
        // Picking the SHG and member fills in the SHG's account number, IFSC and the member's
        // mobile.
        assertEquals("30112233445", text(loan, R.id.shg_AcNo));
        assertEquals("SBIN0001234", text(loan, R.id.shg_ifsc_code));
        assertEquals("9876500011", text(loan, R.id.mobNumEdtTxt));
        // The row count before Apply shows that exactly one loan row is added.
        int before = loans().size();
        apply(loan, 1, 1, "15000");
        assertEquals(before + 1, loans().size());
        Map<String, String> row = lastLoan();
        // The success text carries the id the server gave the new row.
        assertEquals("Loan " + row.get("id") + " of Rs 15000 applied for Meena Devi. It awaits member authentication",
                message());
        // Columns are member id, SHG id, kind, loan type, reason, amount and state. A new general
        // loan starts at AUTH.
        assertEquals("90011|9001|GEN|CONSUMPTION|Education|15000|AUTH", String.join("|",
                row.get("member"), row.get("shg"), row.get("kind"), row.get("loantype"), row.get("reason"),
                row.get("amount"), row.get("state")));
        // The date holds two two-digit fields, a four-digit year and then a time to the second.
        assertTrue(row.get("date").matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        press(OK);

        // Back on Home, the member now shows her loan and may not apply again.
        LoanRequestActivity again = general(next(loan, HomeActivity.class), 1, 1);
        assertEquals("The general loan " + row.get("id") + " of Rs 15000 applied on " + row.get("date")
                + " awaits member authentication", message());
        press(OK);
        assertFalse(again.findViewById(R.id.loanApplyBtn).isEnabled());
    }

    @Test
    public void hlpLoanIsRecorded() {
        HlpHomeActivity hlp = hlp(login("MGR01", "Pass@123"), 1, 2);
        assertEquals("Account No: 30112233445   IFSC: SBIN0001234", text(hlp, R.id.shgBankTv));
        int before = loans().size();
        // Purpose position 2 with no loan type. The stored loantype is "1" and the stored reason
        // is the chosen purpose.
        apply(hlp, 0, 2, "20000");
        assertEquals(before + 1, loans().size());
        Map<String, String> row = lastLoan();
        assertEquals("HLP loan " + row.get("id") + " of Rs 20000 applied for Geeta Bai."
                + " It awaits member authentication", message());
        assertEquals("90012|9001|HLP|1|Health emergency|20000|AUTH",
                String.join("|", row.get("member"), row.get("shg"), row.get("kind"), row.get("loantype"),
                        row.get("reason"), row.get("amount"), row.get("state")));
        press(OK);
        next(hlp, HomeActivity.class);
    }

    @Test
    public void proceedNeedsEveryLevel() {
        LoanRequestActivity loan = tile(login("MGR01", "Pass@123"), 0, LoanRequestActivity.class);
        int[] spinners = {R.id.showDistrictSpinner, R.id.mandalSpinnerId, R.id.clfSpinnerId, R.id.voSpinnerId};
        String[] missing = {"district", "Block", "CLF", "VO"};
        for (int i = 0; i < spinners.length; i++) {
            // Each Proceed names the first level still unset. That level is then filled, so the
            // loop checks the levels in cascade order.
            click(loan, R.id.proceedloginBtn);
            assertEquals("Please select " + missing[i], message());
            press(OK);
            select(loan, spinners[i], 1);
        }
        click(loan, R.id.proceedloginBtn);
        // With all four levels set, Proceed shows the dialog holding the general-loan button.
        assertNotNull(dialog().findViewById(R.id.webloanBtn));
    }

    @Test
    public void amountMustBeWithin1000And40000() {
        LoanRequestActivity loan = general(login("MGR01", "Pass@123"), 1, 1);
        int before = loans().size();
        // An empty amount gets its own error text.
        apply(loan, 1, 1, "");
        assertEquals("Please enter loan amount", error(loan));
        // 999 and 40001 lie just outside the allowed 1000 to 40000.
        for (String amount : new String[]{"999", "40001"}) {
            type(loan, R.id.loanAmountEdtTxt, amount);
            click(loan, R.id.loanApplyBtn);
            assertEquals("Please enter loan amount between 1000-40000", error(loan));
        }
        // None of the refused amounts added a row.
        assertEquals(before, loans().size());
    }

    @Test
    public void membersWithAnOpenLoanAreBlocked() {
        LoanRequestActivity loan = general(login("MGR01", "Pass@123"), 1, 1);
        String[] expected = {
            "The general loan L1001 of Rs 15000 applied on 11/02/2026 10:15:00 awaits member authentication",
            "The HLP loan L1003 of Rs 10000 applied on 11/06/2026 12:00:00 awaits the SHG leaders' authentication",
            "The general loan L1004 of Rs 30000 applied on 09/10/2026 09:00:00 is still being repaid",
            "The general loan L1005 of Rs 12000 applied on 10/12/2026 14:20:00 is verified and awaits sanction"};
        // Member positions whose open loans match the expected messages in the same order.
        int[] members = {3, 6, 7, 8};
        for (int i = 0; i < members.length; i++) {
            // Position 1 is selected first so each blocked member is a real change of selection.
            // This fires the listener, and Apply is shown enabled beforehand.
            select(loan, R.id.memberSpinnerId, 1);
            assertTrue(loan.findViewById(R.id.loanApplyBtn).isEnabled());
            select(loan, R.id.memberSpinnerId, members[i]);
            assertEquals(expected[i], message());
            press(OK);
            assertFalse(loan.findViewById(R.id.loanApplyBtn).isEnabled());
        }
    }

    @Test
    public void repaidMemberIsAskedFirst() {
        LoanRequestActivity loan = general(login("MGR01", "Pass@123"), 1, 4);
        assertEquals("The loan L1006 of Rs 8000 is repaid. Do you want to apply for a new loan?", message());
        // Answering no keeps Apply disabled.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(loan.findViewById(R.id.loanApplyBtn).isEnabled());
        // Selecting away and back asks the repaid question again, and yes enables Apply.
        select(loan, R.id.memberSpinnerId, 1);
        select(loan, R.id.memberSpinnerId, 4);
        press(OK);
        assertTrue(loan.findViewById(R.id.loanApplyBtn).isEnabled());
        apply(loan, 2, 2, "5000");
        assertEquals("Loan " + lastLoan().get("id") + " of Rs 5000 applied for Radha Meena."
                + " It awaits member authentication", message());
        // Loan type position 2 gives IG and reason position 2 gives Tailoring.
        assertEquals("90014|IG|Tailoring", String.join("|", lastLoan().get("member"), lastLoan().get("loantype"),
                lastLoan().get("reason")));
    }

    @Test
    public void shgWithoutAccountIsRefused() {
        // SHG position 3 has no bank account. The member position is 0, the hint.
        LoanRequestActivity loan = general(login("MGR01", "Pass@123"), 3, 0);
        int before = loans().size();
        // alert() is used because loading may show a progress dialog after this alert.
        assertEquals("Account number/IFSC code is not available for this SHG. Please select different SHG", alert());
        assertEquals("", text(loan, R.id.shg_AcNo) + text(loan, R.id.shg_ifsc_code));
        select(loan, R.id.memberSpinnerId, 1);
        apply(loan, 1, 1, "5000");
        // Apply on the general screen is still refused, with a slightly different text from the
        // first alert.
        assertEquals("Account number/IFSC code not available for this SHG.Please select different SHG", message());

        // Change loan type -> HLP: that screen shows no account and leaves the refusal to the server.
        press(OK);
        click(loan, R.id.proceedloginBtn);
        dialog().findViewById(R.id.hlpBtn).performClick();
        idle();
        HlpHomeActivity hlp = next(loan, HlpHomeActivity.class);
        select(hlp, R.id.shgSpinnerId, 3);
        select(hlp, R.id.memberSpinnerId, 1);
        // The HLP screen shows dashes for the missing account and does not block Apply. The server
        // refuses the loan instead, naming the SHG.
        assertEquals("Account No: -   IFSC: -", text(hlp, R.id.shgBankTv));
        apply(hlp, 0, 1, "5000");
        assertEquals("Account number/IFSC code not available for Kiran SHG. Loan not applied", message());
        // Neither screen added a loan row.
        assertEquals(before, loans().size());
    }

    @Test
    public void hlpRefusesBlockedMembersAndAmounts() {
        HlpHomeActivity hlp = hlp(login("MGR01", "Pass@123"), 1, 3);
        assertEquals("The general loan L1001 of Rs 15000 applied on 11/02/2026 10:15:00 awaits member authentication",
                message());
        press(OK);
        assertFalse(hlp.findViewById(R.id.loanApplyBtn).isEnabled());
        select(hlp, R.id.memberSpinnerId, 1);
        assertTrue(hlp.findViewById(R.id.loanApplyBtn).isEnabled());
        apply(hlp, 0, 1, "500");
        assertEquals("Please enter loan amount between 1000-40000", error(hlp));
    }

    @Test
    public void bottomNavigationAndLogout() {
        HomeActivity home = login("MGR01", "Pass@123");
        LoanRequestActivity loan = tile(home, 0, LoanRequestActivity.class);
        BottomNavigationView nav = loan.findViewById(R.id.bottom_navigation);
        for (int item : new int[]{R.id.loan, R.id.profile}) {
            // Reset before each tab so each toast check sees only its own toast.
            ShadowToast.reset();
            nav.setSelectedItemId(item);
            assertEquals("Disabled", ShadowToast.getTextOfLatestToast());
        }
        nav.setSelectedItemId(R.id.home);
        // Home starts a new screen. The loan screen is still present, so its navigation bar can be
        // used for logout.
        next(loan, HomeActivity.class);
        nav.setSelectedItemId(R.id.logout);
        assertEquals("Are you sure you want to logout?", message());
        press(OK);
        next(loan, LoginActivity.class);
        // Logout here leaves no session at all on the server.
        assertTrue(server.sessions.isEmpty());
        assertTrue(loan.isFinishing());
        // Mode 0 is MODE_PRIVATE, and the stored user id must be cleared.
        assertEquals("", loan.getSharedPreferences("SNMNGRPrefs", 0).getString("appUSERID", ""));
    }
}
