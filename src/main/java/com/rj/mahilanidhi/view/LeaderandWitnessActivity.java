/*
 * Screen that sends the final verification update once both leader detail forms are marked as
 * submitted. onCreate reads the saved user name, manager id and session id from shared
 * preferences, wires the two leader buttons to their detail screens, and uses values held in the
 * GlobalState application object to lock each leader button and set l1Flag or l2Flag. Submit goes
 * ahead only when both flags are set: it disables the buttons, checks connectivity and runs
 * FinalUpdateTask. That task shows a spinner, calls updateverifyLoan with the received id, manager
 * id and session id, then shows a success or failure dialog whose OK opens HomeActivity.
 */
package com.rj.mahilanidhi.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rj.mahilanidhi.R;
import com.rj.mahilanidhi.common.GlobalState;
import com.rj.mahilanidhi.common.Helper;
import com.rj.mahilanidhi.webcall.WebserviceCall;

import java.util.ArrayList;

public class LeaderandWitnessActivity extends AppCompatActivity {

    // for logout
    private ImageView logOutIv;
    /**
     * Created once in onCreate, then shown by FinalUpdateTask.onPreExecute and dismissed by its
     * onPostExecute.
     */
    private ProgressDialog progressBar;
    /**
     * finalUpdateResponse is written by FinalUpdateTask.doInBackground and read by onPostExecute,
     * so the response passes between threads through this field rather than the task's return
     * value.
     */
    String finalResponse, finalUpdateResponse;
    private ImageButton leaderBtn,leaderBtn2;
    private Button submitBtn;
   private TextView leaderdetailsTV;
   private TextView leaderdetailsTV2;

    GlobalState gs;
    private ArrayList<String> leader1List = new ArrayList<>();
    private ArrayList<String[]> dataListLW;
    private ArrayList<String> receivedIdList = new ArrayList<>();
    private ArrayList<String> leader2List = new ArrayList<>();
    private ArrayList<String> witness1List = new ArrayList<>();
    private ArrayList<String> witness2List = new ArrayList<>();

    TextView title,leader1,leader2,witness1,witness2;
    private String userName = "";
    private Context myContext;
    SharedPreferences sharedpreferences, sharedpreferences1;
    /**
     * Name of the private preferences file that onCreate reads appUSERNAME, appUSERID and
     * SESSIONID from.
     */
    public static final String MyPREFERENCES = "SNMNGRPrefs";
    private String managerId = "";
    private String sessionId = "";
    /**
     * l1Flag and l2Flag become true only in onCreate, when GlobalState reports that leader as
     * submitted; Submit requires both.
     */
    Boolean w1Flag=false,w2Flag=false,l1Flag=false,l2Flag=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderand_witness);
        myContext = LeaderandWitnessActivity.this;
        logOutIv = findViewById(R.id.logOutIv);
        leaderBtn = findViewById(R.id.leaderBtn);
        submitBtn = findViewById(R.id.submitBtn);
        // The cast requires the application class to be GlobalState, otherwise it throws
        // ClassCastException.
        gs = (GlobalState) getApplication();
        progressBar=new ProgressDialog(this);
        leaderdetailsTV=findViewById(R.id.leaderdetailsTV);
        leaderBtn2 = findViewById(R.id.leaderBtn2);
        leaderdetailsTV2=findViewById(R.id.leaderdetailsTV2);
        title=findViewById(R.id.title);
        leader1=findViewById(R.id.leader1);
        leader2=findViewById(R.id.leader2);

        // The user name, manager id and session id are read once here and
        // reused for the update request.
        sharedpreferences1 =getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // A missing key yields the empty-string default rather than null.
        userName = sharedpreferences1.getString("appUSERNAME", "");
        managerId = sharedpreferences1.getString("appUSERID", "");
        sessionId = sharedpreferences1.getString("SESSIONID", "");
        // The three values are logged joined with no separator between them.
        Log.i("SESSION","onCreate: " + managerId + sessionId +userName);

        leaderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // No finish() is called, so this screen stays on the back stack under the detail
                // screen.
                Intent i = new Intent(LeaderandWitnessActivity.this, SHGLeaderOneDetails.class);
                startActivity(i);
            }
        });
        leaderBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(LeaderandWitnessActivity.this, SHGLeaderTwoDetails.class);
                startActivity(i);
            }
        });

        // These values are read only here, so a change made while a detail screen is open is seen
        // only when this activity is created again.
        String enableordisableleader1 = gs.getEnableordisableleader1();
        String enableordisableleader2 = gs.getEnableordisableleader2();

        if (enableordisableleader1.equalsIgnoreCase("1")) {
            leaderdetailsTV.setText(getResources().getString(R.string.leadersubmittext1));

            // A value of "1" locks the button so the first detail screen cannot be reopened, and
            // marks leader one as submitted.
            leaderBtn.setClickable(false);
            leaderBtn.setEnabled(false);
            l1Flag=true;

        }

        if (enableordisableleader2.equalsIgnoreCase("1")) {
            leaderdetailsTV2.setText(getResources().getString(R.string.leadersubmittext2));

            // Same handling for leader two, setting l2Flag.
            leaderBtn2.setClickable(false);
            leaderBtn2.setEnabled(false);
            l2Flag=true;
        }


        // final UPDATE Button
        submitBtn.setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View v) {

                   // Both leaders must be submitted; for example, with only leader one done
                   // (l1Flag true, l2Flag false), control falls to the else branch and shows the
                   // warning instead.
                   if (l2Flag && l1Flag) {

                    // Disabling the buttons before the request stops a second tap from starting
                    // another FinalUpdateTask; when offline, only Submit is re-enabled and the
                    // leader buttons stay locked.
                    leaderBtn.setClickable(false);
                    leaderBtn.setEnabled(false);

                    leaderBtn2.setClickable(false);
                    leaderBtn2.setEnabled(false);
                    submitBtn.setClickable(false);
                    submitBtn.setEnabled(false);

                    // Clears the submitted texts set in onCreate.
                    leaderdetailsTV.setText("");
                    leaderdetailsTV2.setText("");

                    // Offline, Submit is enabled again with the alert, so the user can retry.
                    if (checkInternetConnectivity()){

                     // The "" argument is not read by doInBackground.
                     new FinalUpdateTask(LeaderandWitnessActivity.this).execute("");

                    }else{
                     submitBtn.setClickable(true);
                     submitBtn.setEnabled(true);
                     Helper.AlertBox(LeaderandWitnessActivity.this,getResources().getString(R.string.plzCheckInternet),getResources().getString(R.string.alert),getResources().getString(R.string.ok));
                   }
                } else {

                       // All three branches show the same plssubmitleaderdetails warning, so which
                       // leader is missing does not change the alert.
                       if (l1Flag) {

                           Helper.AlertBox(LeaderandWitnessActivity.this,getResources().getString(R.string.plssubmitleaderdetails),getResources().getString(R.string.warning),getResources().getString(R.string.ok));
                       }

                    else if (l2Flag) {

                          Helper.AlertBox(LeaderandWitnessActivity.this,getResources().getString(R.string.plssubmitleaderdetails),getResources().getString(R.string.warning),getResources().getString(R.string.ok));

                       }
                       else {
                           Helper.AlertBox(LeaderandWitnessActivity.this,getResources().getString(R.string.plssubmitleaderdetails),getResources().getString(R.string.warning),getResources().getString(R.string.ok));

                       }

                   }
               }
           });
    }
// Internet checking method

    public boolean checkInternetConnectivity() {
        boolean connected = false;
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = manager.getActiveNetworkInfo();
        // A network that is still connecting counts as connected, so this returns true before a
        // request can actually succeed.
        connected = nInfo != null && nInfo.isConnectedOrConnecting();
        return connected;
    }

    @Override
    protected void onDestroy() {

        // Runs on every destroy, including recreation after a configuration change such as
        // rotation.
        Helper.deleteCache(getApplicationContext());
        super.onDestroy();
    }

    /**
     * Inner task that uses the outer activity's progressBar, gs, managerId, sessionId and
     * finalUpdateResponse; the stored context is not used by the shown methods, which use the
     * activity directly.
     */
    private class FinalUpdateTask extends AsyncTask<String, Integer, String> {

        private Context context;

        public FinalUpdateTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            progressBar.setMessage("Loading...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setIndeterminate(true);
            // Not cancelable, so Back cannot hide the spinner while the request runs.
            progressBar.setCancelable(false);
            progressBar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            WebserviceCall webserviceCall = new WebserviceCall();

            try {

                // Sends the method name, the received id held in GlobalState, and the manager and
                // session ids read in onCreate.
                finalUpdateResponse = webserviceCall.updateverifyLoan("UpdateSNRPSHGMembersVerifyLoan",gs.getReceivedID(),managerId,sessionId);


            } catch (final Exception ex) {

                Helper.AlertBox(LeaderandWitnessActivity.this,getResources().getString(R.string.plstryaftersometime),getResources().getString(R.string.warning),getResources().getString(R.string.ok));

            }

            // onPostExecute ignores this value and reads finalUpdateResponse instead.
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            progressBar.dismiss();

            Log.i("finalupdtResponse",finalUpdateResponse);

            // Success needs the exact response text, with case ignored; any other text, such as a
            // server error message, takes the failure dialog.
            if (finalUpdateResponse.equalsIgnoreCase("Loan details Updated successfully")) {

                AlertDialog alertimagestatus = new AlertDialog.Builder(LeaderandWitnessActivity.this)
                        .setTitle(getResources().getString(R.string.success)).setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage(getResources().getString(R.string.witnessandLeadersVerifiedSuccessfullynew))
                        .setPositiveButton(getResources().getString(R.string.ok),
                                new DialogInterface.OnClickListener()   {
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Both dialogs send the user to HomeActivity on OK without
                                        // finishing this activity.
                                        Intent intent = new Intent(LeaderandWitnessActivity.this, HomeActivity.class);
                                        startActivity(intent);

                                    }
                                })
                        .create();

                // show() must come before findViewById on the dialog, because the message view
                // exists only once the dialog content has been created.
                alertimagestatus.show();
                Window window = alertimagestatus.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                TextView textView = (TextView) alertimagestatus.findViewById(android.R.id.message);
                // Enlarges the message to 22 dip; the failure dialog below does the same.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

            } else {

                // The failure title is a literal string, unlike the resource strings used
                // elsewhere.
                AlertDialog alertimagestatus = new AlertDialog.Builder(LeaderandWitnessActivity.this)
                        .setTitle("Submission failed").setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage(getResources().getString(R.string.probleminsertingdata))
                        .setPositiveButton(getResources().getString(R.string.ok),
                                new DialogInterface.OnClickListener()   {
                                    public void onClick(DialogInterface dialog, int which) {


                                        Intent intent = new Intent(LeaderandWitnessActivity.this, HomeActivity.class);
                                        startActivity(intent);
                                    }
                                })

                        .create();

                alertimagestatus.show();
                Window window = alertimagestatus.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                TextView textView = (TextView) alertimagestatus.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

            }
        }
    }
}
