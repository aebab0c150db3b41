package com.rj.mahilanidhi.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rj.mahilanidhi.R;
import com.rj.mahilanidhi.adapters.HUsbandFatherSpinnerAdapter;
import com.rj.mahilanidhi.adapters.MySpinnerAdapter1;
import com.rj.mahilanidhi.common.BroadcastService;
import com.rj.mahilanidhi.common.GlobalState;
import com.rj.mahilanidhi.common.Helper;
import com.rj.mahilanidhi.common.SelectItem;
import com.rj.mahilanidhi.webcall.WebserviceCall;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * HLP loan request for the VO chosen on LoanRequestActivity (GlobalState.getVOId()); started with
 * no extras. SHG -> member (flag rule as on LoanRequestActivity) -> purpose -> amount -> Apply,
 * whose reply is shown verbatim before HomeActivity opens.
 */
public class HlpHomeActivity extends AppCompatActivity {

    public static final String MyPREFERENCES = "SNMNGRPrefs";
    private static final String SESSION_TIMED_OUT = "Session Timed Out, Please login again$";

    Spinner shgSpinner, memberSpinner, purposeSpinner;
    EditText loanAmount;
    TextView shgBankTv;
    Button applyLoan;
    SharedPreferences sharedpreferences;
    private ProgressDialog progressBar;
    /** Unset choices are "", which validateFields reads as "not chosen". */
    private String voId, managerId = "", sessionId = "", shgId = "", memberId = "", purpose = "";
    /** Spinner rows; index 0 of each is the "Select" header. */
    private final ArrayList<SelectItem> shgItems = new ArrayList<>();
    private final ArrayList<SelectItem> memberItems = new ArrayList<>();
    private final ArrayList<SelectItem> purposeItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hlp_home);
        getSupportActionBar().hide();
        voId = ((GlobalState) getApplication()).getVOId();
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        managerId = sharedpreferences.getString("appUSERID", "");
        sessionId = sharedpreferences.getString("SESSIONID", "");

        shgSpinner = findViewById(R.id.shgSpinnerId);
        memberSpinner = findViewById(R.id.memberSpinnerId);
        purposeSpinner = findViewById(R.id.purposeSpinnerId);
        shgBankTv = findViewById(R.id.shgBankTv);
        loanAmount = findViewById(R.id.loanAmountEdtTxt);
        applyLoan = findViewById(R.id.loanApplyBtn);
        // One ProgressDialog is shared by every task, as on LoanRequestActivity.
        progressBar = new ProgressDialog(HlpHomeActivity.this);

        applyLoan.setOnClickListener(v -> {
            if (validateFields()) {
                runTask(new applyLoanTask(), loanAmount.getText().toString().trim());
            }
        });

        shgSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any SHG change drops the previous SHG's members.
                memberItems.clear();
                memberSpinner.setAdapter(null);
                memberId = "";
                if (position == 0) {
                    shgId = "";
                    shgBankTv.setText("");
                } else {
                    SelectItem shg = shgItems.get(position);
                    shgId = shg.Value;
                    shgBankTv.setText("Account No: " + (shg.acno.equals("") ? "-" : shg.acno)
                            + "   IFSC: " + (shg.ifsccode.equals("") ? "-" : shg.ifsccode));
                    runTask(new memberDetailsTask());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        memberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    memberId = "";
                    return;
                }
                SelectItem member = memberItems.get(position);
                memberId = member.Value;
                // Same rule as LoanRequestActivity: F enables Apply; A, RS and P show the server
                // text and disable Apply; RM asks (OK enables, Cancel disables); other flags
                // change nothing.
                String flag = member.flag;
                if (flag.equalsIgnoreCase("F")) {
                    applyLoan.setEnabled(true);
                } else if (flag.equalsIgnoreCase("A") || flag.equalsIgnoreCase("RS") || flag.equalsIgnoreCase("P")) {
                    LoanRequestActivity.ShowAlert(HlpHomeActivity.this, member.loanReason, "Warning!!", "Ok", applyLoan);
                } else if (flag.equalsIgnoreCase("RM")) {
                    AlertDialog loanDialog = new AlertDialog.Builder(HlpHomeActivity.this).setTitle("Warning!!")
                            .setMessage(member.loanReason).setCancelable(false)
                            .setPositiveButton("OK", (dialog, which) -> applyLoan.setEnabled(true))
                            .setNegativeButton("Cancel", (dialog, which) -> applyLoan.setEnabled(false))
                            .create();
                    loanDialog.setIcon(android.R.drawable.ic_dialog_alert);
                    show(loanDialog);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        purposeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                purpose = position == 0 ? "" : purposeItems.get(position).Text;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // SHGs first; the purposes are loaded once the SHG list has arrived.
        runTask(new shgDetailsTask());
    }

    /** Stops at the first problem, with LoanRequestActivity's messages. */
    private boolean validateFields() {
        String amount = loanAmount.getText().toString().trim();
        String missing = shgId.equals("") ? "Please select SHG" : memberId.equals("") ? "Please select member"
                : purpose.equals("") ? "Please select loan purpose" : null;
        if (missing != null) {
            Helper.AlertBox(HlpHomeActivity.this, missing, getResources().getString(R.string.message), getResources().getString(R.string.ok));
            return false;
        } else if (amount.length() == 0) {
            setFocus(loanAmount, "Please enter loan amount");
            return false;
        } else if (Integer.parseInt(amount) < 1000 || Integer.parseInt(amount) > 40000) {
            // The layout limits the field to 9 digits, so parseInt cannot overflow.
            setFocus(loanAmount, "Please enter loan amount between 1000-40000");
            return false;
        }
        return true;
    }

    private void setFocus(EditText editText, String msg) {
        editText.requestFocus();
        editText.setError(Html.fromHtml("<font color='red'>" + msg + "</font>"));
    }

    public boolean checkInternetConnectivity() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /** Runs the task when a network is up, else shows the same alert as LoanRequestActivity. */
    private void runTask(SoapTask task, String... params) {
        if (checkInternetConnectivity()) {
            task.execute(params);
        } else {
            Helper.AlertBox(HlpHomeActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert), getResources().getString(R.string.ok));
        }
    }

    /** Shows the dialog, then enlarges its message to 22 dp (the view exists only after show()). */
    private void show(AlertDialog alertDialog) {
        alertDialog.show();
        TextView mtextView = (TextView) alertDialog.findViewById(android.R.id.message);
        mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
    }

    /** Warning dialog whose OK opens next (if any) and then, if asked, finishes this screen. */
    private void showWarning(String message, Class<?> next, boolean finishAfter) {
        show(new AlertDialog.Builder(HlpHomeActivity.this)
                .setTitle(getResources().getString(R.string.warning))
                .setIcon(R.drawable.ic_alerticon)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
                    if (next != null) startActivity(new Intent(HlpHomeActivity.this, next));
                    if (finishAfter) finish();
                }).create());
    }

    /**
     * True when reply is a '+' list to parse. Otherwise shows what LoanRequestActivity shows: the
     * session text -> login screen, NoData -> noDataMessage, anything else -> "try after some
     * time" and Home.
     */
    private boolean isList(String reply, String noDataMessage) {
        if (reply.equalsIgnoreCase(SESSION_TIMED_OUT)) {
            showWarning("Session timed out, please login again.", LoginActivity.class, true);
        } else if (reply.equalsIgnoreCase("NoData")) {
            showWarning(noDataMessage, null, false);
        } else if (!reply.contains("+")) {
            showWarning(getResources().getString(R.string.plstryaftersometime), HomeActivity.class, false);
        } else {
            return true;
        }
        return false;
    }

    /** Rows split on '$', fields on '+', as LoanRequestActivity splits them. */
    private static ArrayList<String[]> split(String reply) {
        ArrayList<String[]> rows = new ArrayList<>();
        for (String row : reply.split(Pattern.quote("$"))) {
            rows.add(row.split(Pattern.quote("+")));
        }
        return rows;
    }

    /** "" and "NULL" (any case) both mean a missing account number / IFSC. */
    private static String orEmpty(String value) {
        return value.equalsIgnoreCase("NULL") ? "" : value;
    }

    /**
     * The AsyncTask + shared ProgressDialog pattern of LoanRequestActivity: the call runs in the
     * background, the reply is handled on the main thread after the dialog is dismissed.
     */
    private abstract class SoapTask extends AsyncTask<String, Integer, String> {
        private final String progressMessage;
        Exception error;

        SoapTask(String progressMessage) {
            this.progressMessage = progressMessage;
        }

        abstract String call(WebserviceCall webserviceCall, String... params) throws Exception;

        abstract void done(String reply);

        @Override
        protected void onPreExecute() {
            progressBar.setMessage(progressMessage);
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setIndeterminate(true);
            progressBar.setCancelable(false);
            progressBar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                return call(new WebserviceCall(), params);
            } catch (Exception e) {
                error = e;
                return e.toString();
            }
        }

        @Override
        protected void onPostExecute(String reply) {
            progressBar.dismiss();
            done(reply);
        }
    }

    private class shgDetailsTask extends SoapTask {
        shgDetailsTask() { super("Loading..."); }

        String call(WebserviceCall w, String... p) throws Exception {
            return w.getShg("GetSHGMembersOnLoadSHGButton", voId, managerId, sessionId);
        }

        void done(String reply) {
            if (!isList(reply, "Data not available. Please select different VO")) return;
            shgItems.clear();
            shgItems.add(new SelectItem("Select SHG", "0", "", ""));
            // SHG row: [0] id, [1] name, [2] account number, [3] IFSC.
            for (String[] r : split(reply)) {
                shgItems.add(new SelectItem(r[1], r[0], orEmpty(r[2]), orEmpty(r[3])));
            }
            shgSpinner.setAdapter(new MySpinnerAdapter1(getApplicationContext(), 0, shgItems));
            runTask(new loanPurposeTask());
        }
    }

    private class memberDetailsTask extends SoapTask {
        memberDetailsTask() { super("Loading..."); }

        String call(WebserviceCall w, String... p) throws Exception {
            return w.getMemberList("GetSNRPSHGALLMembersInfo", shgId, managerId, sessionId);
        }

        void done(String reply) {
            if (!isList(reply, getResources().getString(R.string.nodataerror))) return;
            memberItems.clear();
            memberItems.add(new SelectItem("Select Member", "0", "", "", ""));
            // Member row: [0] id, [1] name, [3] mobile, [4] husband/father, [5] flag, [6] message.
            for (String[] r : split(reply)) {
                memberItems.add(new SelectItem(r[1], r[0], r[4], r[5], r[6]));
            }
            memberSpinner.setAdapter(new HUsbandFatherSpinnerAdapter(getApplicationContext(), 0, memberItems));
        }
    }

    private class loanPurposeTask extends SoapTask {
        loanPurposeTask() { super("Loading..."); }

        String call(WebserviceCall w, String... p) throws Exception {
            return w.getloanPurposeInfo("GetHLPLoanPurpose", "1");
        }

        void done(String reply) {
            if (!isList(reply, getResources().getString(R.string.nodataerror))) return;
            purposeItems.clear();
            purposeItems.add(new SelectItem("Select Loan Purpose", "0"));
            // Purpose row: [0] id, [1] purpose text (the text is what Apply sends).
            for (String[] r : split(reply)) {
                purposeItems.add(new SelectItem(r[1], r[0]));
            }
            purposeSpinner.setAdapter(new MySpinnerAdapter1(getApplicationContext(), 0, purposeItems));
        }
    }

    private class applyLoanTask extends SoapTask {
        applyLoanTask() { super("Submitting..."); }

        String call(WebserviceCall w, String... p) throws Exception {
            return w.updateHlpLoanApplyTask("UpdateHLPLoanApply", voId, shgId, memberId, "1", p[0], purpose, managerId);
        }

        void done(String reply) {
            // As Apply_loan_click: only the session text is special; any other reply is shown as
            // it is, and OK opens HomeActivity.
            if (reply.equalsIgnoreCase(SESSION_TIMED_OUT)) {
                showWarning("Session timed out, please login again.", LoginActivity.class, true);
                return;
            }
            AlertDialog alertDialog = new AlertDialog.Builder(HlpHomeActivity.this)
                    .setIcon(R.drawable.done)
                    .setMessage(reply)
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
                        startActivity(new Intent(HlpHomeActivity.this, HomeActivity.class));
                        finish();
                    }).create();
            show(alertDialog);
        }
    }

    //-----------------------------Session countdown, as on LoanRequestActivity------------

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregisterReceiver in onPause.
        registerReceiver(broadcastReceiver, new IntentFilter("com.rj.mahilanidhi"));
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        if (sharedpreferences.getString("appUSERID", "").equals("")) {
            startActivity(new Intent(HlpHomeActivity.this, LoginActivity.class));
        }
        SharedPreferences timerPreferences = getSharedPreferences("Timer", Context.MODE_PRIVATE);
        if (!(timerPreferences.getBoolean("firstRun", true))) {
            if (GlobalState.leftTime < 2) {
                showAlertlogout();
            } else if (GlobalState.leftTime < 300 && GlobalState.leftTime > 2) {
                showAlerttocontinue();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                if (GlobalState.leftTime == 300) {
                    showAlerttocontinue();
                }
                if (GlobalState.leftTime == 0) {
                    showAlertlogout();
                }
            }
        }
    };

    public void showAlerttocontinue() {
        show(new AlertDialog.Builder(HlpHomeActivity.this).setTitle("Warning!!!").setCancelable(false)
                .setMessage("Your session is going to expire.Do you want to continue with this session?")
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("Continue", (dialog, which) -> runTask(new ExtendSessionTime()))
                .create());
    }

    public void showAlertlogout() {
        show(new AlertDialog.Builder(HlpHomeActivity.this).setTitle("Warning!!!").setCancelable(false)
                .setMessage("Your session is expired. Please login again.")
                .setNegativeButton("Logout", (dialog, which) -> {
                    dialog.dismiss();
                    runTask(new logoutTask());
                }).create());
    }

    public void handleCancelTimer() {
        stopService(new Intent(this, BroadcastService.class));
    }

    public void handleStartTimer(String counter_time) {
        Intent intent = new Intent(this, BroadcastService.class);
        intent.putExtra("inputExtra", "");
        intent.putExtra("counter_time", counter_time);
        startService(intent);
    }

    private class ExtendSessionTime extends SoapTask {
        ExtendSessionTime() { super("Please wait..."); }

        String call(WebserviceCall w, String... p) throws Exception {
            return w.updateSessionTimeTask("extendSessionTime", sessionId, managerId);
        }

        void done(String reply) {
            if (error != null) {
                // LoanRequestActivity shows this from the background thread; here it is shown on
                // the main thread before the task is closed.
                Helper.AlertBoxNew(HlpHomeActivity.this, getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
                finishAffinity();
            } else if (reply.equals("Session Time was extended")) {
                // Restart the countdown with 20 more minutes on top of the seconds left.
                handleCancelTimer();
                handleStartTimer(String.valueOf((GlobalState.leftTime * 1000) + 1200000L));
            }
        }
    }

    private class logoutTask extends SoapTask {
        logoutTask() { super("Loading..."); }

        String call(WebserviceCall w, String... p) throws Exception {
            return w.logoutTask("logout", managerId, sessionId);
        }

        void done(String reply) {
            if (reply.equalsIgnoreCase("Logged out successfully")) {
                handleCancelTimer();
                Intent i = new Intent(HlpHomeActivity.this, LoginActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                sharedpreferences.edit().clear().commit();
                finish();
            } else if (reply.equalsIgnoreCase(SESSION_TIMED_OUT)) {
                showWarning("Session timed out, please login again.", LoginActivity.class, true);
            } else {
                showWarning(reply, LoginActivity.class, false);
            }
        }
    }
}
