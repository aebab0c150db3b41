/*
 * Shows the home menu for a logged-in user. It reads the user id, name, designation and session id
 * from the "SNMNGRPrefs" preferences into header labels and offers a four-tile grid whose
 * positions open other activities. Logging out, whether from the bottom bar, the back button or an
 * expired-session alert, runs logoutTask, which sends userID and sessionId through WebserviceCall;
 * on success it stops BroadcastService, clears the preferences and opens LoginActivity. Session
 * timing is shared through the "Timer" preferences flag firstRun and GlobalState.leftTime:
 * onResume and the broadcast receiver check leftTime to warn of expiry, and a successful
 * ExtendSessionTime restarts BroadcastService with a longer countdown.
 */
package com.rj.mahilanidhi.view;

import android.app.Activity;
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
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.rj.mahilanidhi.R;
import com.rj.mahilanidhi.adapters.ImageAdapter;
import com.rj.mahilanidhi.common.BroadcastService;
import com.rj.mahilanidhi.common.GlobalState;
import com.rj.mahilanidhi.common.Helper;
import com.rj.mahilanidhi.webcall.WebserviceCall;

import java.util.ArrayList;

public class HomeActivity extends Activity {

    private GridView gridView;
    private TextView mangerNameTV,managerId,managerDesignnation;
    /**
     * Holds the "SNMNGRPrefs" login data. It differs only in the case of one letter from
     * sharedPreferences below, which holds the separate "Timer" file.
     */
    SharedPreferences sharedpreferences;

    /**
     * Bound to the "Timer" preferences in onCreate and reused by handleStartTimer, so
     * handleStartTimer must not run before onCreate.
     */
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences = null;
    public static final String MyPREFERENCES = "SNMNGRPrefs";
    private Context myContext;
    private ImageView logOutIv;
    private ProgressDialog progressBar;
    private ArrayList<String[]> dataListAdmin;
    private String admDetailsResponse,userName, designation, imeiNumber;
    /**
     * Both responses start as empty strings, so the comparisons in onPostExecute always receive a
     * non-null value. Each is written on the worker thread in doInBackground and read on the main
     * thread in onPostExecute.
     */
    String logoutResponse = "", increaseSessionResponse = "";
    Intent intent;

    /**
     * Copied once in onCreate. Later changes to the preferences are not seen by the logout or
     * extend-session tasks.
     */
    String userID = "", sessionId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        myContext = HomeActivity.this;
        /** Initializing ids of all XML Components */

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        // The home item is selected before the listener is attached, so this call does not run the
        // switch below.
        bottomNavigationView.setSelectedItemId(R.id.home);
        bottomNavigationView.setOnItemSelectedListener(
                new NavigationBarView.OnItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        // Returning true marks the item as selected and false leaves the selection
                        // unchanged. Home and loan break out to return true, profile returns
                        // false, and logout returns true after showing its confirmation.
                        switch (item.getItemId()) {
                            case R.id.home:
                                break;
                            case R.id.profile:
                                Toast.makeText(myContext,"Disabled",Toast.LENGTH_SHORT).show();
                                return false;
                            case R.id.loan:
                                Toast.makeText(myContext,"Disabled",Toast.LENGTH_SHORT).show();
                                break;
                            case R.id.logout:
                                // The dialog has only a positive button. Dismissing it any other
                                // way closes it without logging out.
                                AlertDialog alertDialog = new AlertDialog.Builder(HomeActivity.this)
                                        .setTitle(HomeActivity.this.getResources().getString(R.string.warning))
                                        .setIcon(R.drawable.ic_alerticon)
                                        .setMessage(HomeActivity.this.getResources().getString(R.string.areyousurelogout))
                                        .setPositiveButton(HomeActivity.this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int wichButton) {
                                                logout();
                                            }
                                        })
                                        .create();
                                // The message TextView exists only once the dialog is shown, so
                                // the text size is set after show().
                                alertDialog.show();
                                WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
                                TextView message = alertDialog.findViewById(android.R.id.message);
                                message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                                return true;
                            default:
                                return false;
                        }
                        return true;
                    }
                });
        // A single ProgressDialog is shared by logoutTask and ExtendSessionTime. Each task shows
        // it in onPreExecute and dismisses it in onPostExecute.
        progressBar = new ProgressDialog(HomeActivity.this);
        mangerNameTV = (TextView) findViewById(R.id.managerNameTV);
        managerId = (TextView) findViewById(R.id.managerId);
        managerDesignnation = (TextView) findViewById(R.id.managerDesignation);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // The stored appUSERID is the value both the logout and extend-session calls send.
        userID = sharedpreferences.getString("appUSERID", "");
        mangerNameTV.setText(sharedpreferences.getString("appUSERNAME", ""));
        managerDesignnation.setText(sharedpreferences.getString("appUSERDESIGNATION", ""));
        designation = sharedpreferences.getString("appUSERDESIGNATION", "");
        managerId.setText(sharedpreferences.getString("appUSERID", ""));
        // The session id is sent with userID by both the logout call and the extend-session call.
        sessionId = sharedpreferences.getString("SESSIONID", "");


        sharedPreferences = getSharedPreferences("Timer", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Setting firstRun to true means onResume skips its timer checks until handleStartTimer
        // sets the flag to false. commit writes to disk synchronously.
        editor.putBoolean("firstRun", true);
        editor.commit();

        final String IvrsConactCall = getResources().getString(R.string.MemberAuthentication);
        final String loanReq = getResources().getString(R.string.ivrs);
        final String aadhaarVerf = getResources().getString(R.string.aadharseeding);
        final String hlpAuth = getResources().getString(R.string.hlploanauth);
        logOutIv = (ImageView) findViewById(R.id.logOutIv);

        gridView = (GridView) findViewById(R.id.grid);
        // The images array and the label array in the next line are parallel. The index of each
        // entry is the grid position that navigation receives, so reordering either array changes
        // which screen a tile opens.
        int[] images = {R.drawable.ic_loanrequest, R.drawable.download,R.drawable.download, R.drawable.aadhaar};
        ImageAdapter imageAdapter = new ImageAdapter(this, new String[]{loanReq, IvrsConactCall,hlpAuth,aadhaarVerf}, images);
        gridView.setAdapter(imageAdapter);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.grow_from_middle);
        gridView.setAnimation(animation);
        animation.start();


        /** Grid Item Click Listener */
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                navigation(position);
            }
        });

    }

    /**
     * Maps a grid position to a screen. Positions 0 and 3 both open LoanRequestActivity and are
     * told apart by the "activity" and "button" extras. Position 1 opens
     * MemberAuthenticationActivity and position 2 opens HlpAuthenticationActivity. Any other
     * position does nothing. The checks are independent, but each compares against a different
     * value, so at most one matches.
     */
    public void navigation(int position) {
        if (position == 0) {
            Intent i = new Intent(HomeActivity.this, LoanRequestActivity.class);
            i.putExtra("activity", "IvrsHome");
            i.putExtra("button", "loadShg");
            startActivity(i);
        }
        if (position == 1) {
            startActivity(new Intent(HomeActivity.this, MemberAuthenticationActivity.class));
        }
        if (position == 3) {
            Intent i = new Intent(HomeActivity.this, LoanRequestActivity.class);
            i.putExtra("activity", "aadhaarVerify");
            i.putExtra("button", "proceedAadhar");
            startActivity(i);
        }
        if (position == 2){
            startActivity(new Intent(HomeActivity.this, HlpAuthenticationActivity.class));
        }
    }


    /**
     * super is not called, so Back never closes the screen directly. Confirming the dialog starts
     * the network logout instead.
     */
    @Override
    public void onBackPressed() {
        /**  Using alert dialog displays the message for exit the screen */
        AlertDialog alertDialog = new AlertDialog.Builder(HomeActivity.this)
                .setTitle(this.getResources().getString(R.string.warning))
                .setIcon(R.drawable.ic_alerticon)
                .setMessage(this.getResources().getString(R.string.doYouWantToExit))
                .setPositiveButton(this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int wichButton) {
                        logout();
                    }
                })
                .create();
        alertDialog.show();
        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
        TextView message = alertDialog.findViewById(android.R.id.message);
        message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
    }

    /**
     * Returns true only when a default network exists and is connected or connecting.
     * getActiveNetworkInfo returns null when there is no default network. A true result does not
     * mean the server can be reached.
     */
    public boolean checkInternetConnectivity() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting());
    }




    /**
     * When offline, this only shows an alert, so the session and the stored login values are left
     * unchanged.
     */
    public void logout() {
        if (checkInternetConnectivity()) {
                new logoutTask(HomeActivity.this).execute("");
        } else {
            Helper.AlertBox(HomeActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert), getResources().getString(R.string.ok));
        }
    }


    /**
     * Uses the shared progressBar and the activity-level userID and sessionId read in
     * onCreate.
     */
    private class logoutTask extends AsyncTask<String, Integer, String> {
        private Context context;

        public logoutTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Because the dialog is not cancelable, the user cannot dismiss it with Back while the
            // call runs.
            progressBar.setMessage("Loading...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setIndeterminate(true);
            progressBar.setCancelable(false);
            progressBar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            WebserviceCall webServiceCall = new WebserviceCall();
            try {
                // The reply is passed to onPostExecute through the logoutResponse field. The
                // returned "" is not used for the outcome.
                logoutResponse = webServiceCall.logoutTask("logout", userID,sessionId);
            } catch (Exception e) {
                // On any exception, a warning is raised and exitApplication finishes the
                // activities in this task.
                Helper.AlertBoxNew(HomeActivity.this, getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
                exitApplication();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();
            // The success check is an exact match that ignores case. On success the timer service
            // is stopped, LoginActivity is opened with CLEAR_TOP, the login preferences are wiped
            // and this activity finishes.
            if (logoutResponse.equalsIgnoreCase("Logged out successfully")) {
                handleCancelTimer();
                Intent intent = new Intent(myContext, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Clearing the login preferences empties appUSERID. onResume treats an empty
                // appUSERID as not logged in.
                SharedPreferences.Editor ed = sharedpreferences.edit();
                ed.clear();
                ed.commit();
                finish();

            } else if (logoutResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {
                // The dialog cannot be cancelled, so OK is the only way out. OK opens
                // LoginActivity and finishes this activity, and the stored preferences are left as
                // they are in this branch.
                AlertDialog alertDialog = new AlertDialog.Builder(HomeActivity.this)
                        .setTitle(HomeActivity.this.getResources().getString(R.string.warning))
                        .setIcon(R.drawable.ic_alerticon)
                        .setCancelable(false)
                        .setMessage("Session timed out, please login again.")
                        .setPositiveButton(HomeActivity.this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int wichButton) {
                                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .create();
                alertDialog.show();
                WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
                TextView message = alertDialog.findViewById(android.R.id.message);
                message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);


            } else {
                // Any other reply, including an empty one, is shown as the message. OK opens
                // LoginActivity and only dismisses the dialog, so this activity stays in the back
                // stack.
                AlertDialog alertDialog = new AlertDialog.Builder(HomeActivity.this)
                        .setTitle(HomeActivity.this.getResources().getString(R.string.warning))
                        .setIcon(R.drawable.ic_alerticon)
                        .setCancelable(false)
                        .setMessage(logoutResponse)
                        .setPositiveButton(HomeActivity.this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int wichButton) {
                                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                        .create();
                alertDialog.show();
                WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
                TextView message = alertDialog.findViewById(android.R.id.message);
                message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            }

        }
    }

    /*
     * Function to exit from  the application
     * */
    public void exitApplication() {
        // finishAffinity finishes this activity and every activity below it in the current task
        // that shares its affinity.
        finishAffinity();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Listens for broadcasts with the action "com.rj.mahilanidhi" only while the screen is in
        // the foreground. This registration pairs with unregisterReceiver in onPause, which keeps
        // register and unregister calls balanced.
        registerReceiver(broadcastReceiver, new IntentFilter("com.rj.mahilanidhi"));
        // The preferences are re-read on every resume. An empty appUSERID sends the user to
        // LoginActivity, but this activity is not finished here.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        if (sharedpreferences.getString("appUSERID", "").equals("")) {
            Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        sharedPreferences = getSharedPreferences("Timer", Context.MODE_PRIVATE);
        // The checks run only after handleStartTimer has set firstRun to false. A leftTime below 2
        // shows the expiry alert, and a value from 3 to 299 shows the continue prompt. For
        // example, 120 shows the prompt and 1 shows the expiry alert, while exactly 2 or anything
        // from 300 up shows nothing.
        if(!sharedPreferences.getBoolean("firstRun",true)){
             if(GlobalState.leftTime<2)
                 showAlertlogout();
            else if(GlobalState.leftTime<300&&GlobalState.leftTime>2){
                 showAlerttocontinue();
             }


        }


    }

    @Override
    public void onPause() {
        super.onPause();

        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }




    /**
     * Passes the countdown length to BroadcastService as the string extra "counter_time". firstRun
     * is committed as false before the service starts, so later onResume calls apply the leftTime
     * checks.
     */
    public void handleStartTimer(String countertime) {
        Intent intent = new Intent(HomeActivity.this, BroadcastService.class);
        intent.putExtra("inputExtra", "");

        intent.putExtra("counter_time", countertime);

        editor.putBoolean("firstRun", false);
        editor.commit();

        startService(intent);



    }

    /**
     * Runs for each broadcast the receiver gets, and only when the intent carries extras. The
     * continue prompt shows only when leftTime is exactly 300, and the expiry alert only when it
     * is exactly 0.
     */
    private void startSessionTimer(Intent intent) {

        if (intent.getExtras() != null) {
            // Reads "countdown" as a long, which falls back to 0 when the extra is absent.
            long millisUntilFinished = intent.getLongExtra("countdown", 0);


             if(GlobalState.leftTime==300)
                 showAlerttocontinue();
             if(GlobalState.leftTime==0)
                 showAlertlogout();




            // Splits the milliseconds into clock parts. For 3,725,000 ms, seconds are 3725 % 60 =
            // 5, minutes are 62 % 60 = 2 and hours are 1, which gives "1 : 2 : 5".
            long second = (millisUntilFinished / 1000) % 60;
            long minute = (millisUntilFinished / (1000 * 60)) % 60;
            long hour = (millisUntilFinished / (1000 * 60 * 60)) % 60;


            String time = hour + " : " + minute + " : " + second;

            intent.getBooleanExtra("countdownTimerFinished", false);
        }
    }

    /**
     * The prompt cannot be cancelled. Cancel only dismisses it and lets the session keep counting
     * down, while Continue asks the server to extend the session.
     */
    public void showAlerttocontinue() {

         AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("Warning!!!")
                .setCancelable(false).setMessage("Your session is going to expire.Do you want to continue with this session?")
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // Click listener for negative action
                    public void onClick(DialogInterface dialog, int which) {
                         dialog.dismiss();
                    }
                })
                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    // Click listener For positive action
                    public void onClick(DialogInterface dialog, int which) {
                         hitApiToExtendSession();
                    }
                })
                .create();
        alertDialog.show();
        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
        TextView message = alertDialog.findViewById(android.R.id.message);
        message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

    }

    /**
     * Uses the same connectivity guard as logout. When offline, the session is not extended.
     */
    private void hitApiToExtendSession(){
        if (checkInternetConnectivity()) {
            new ExtendSessionTime(HomeActivity.this).execute("");
        } else {
            Helper.AlertBox(HomeActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert), getResources().getString(R.string.ok));
        }
    }
    /**
     * Reports failure through the task result "E", while the server reply goes into
     * increaseSessionResponse.
     */
    private class ExtendSessionTime extends AsyncTask<String, Integer, String> {
        private Context context;

        public ExtendSessionTime(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            progressBar.setMessage("Please wait...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setIndeterminate(true);
            progressBar.setCancelable(false);
            progressBar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            WebserviceCall webServiceCall = new WebserviceCall();
            try {
                // Note the argument order here: sessionId comes before userID, the reverse of
                // the logout call.
                increaseSessionResponse = webServiceCall.updateSessionTimeTask("extendSessionTime", sessionId,userID);
            } catch (Exception e) {
                // Returning "E" lets onPostExecute, which runs on the main thread, show the
                // warning and exit the app.
                return "E";
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();
            if (result.equals("E")) {
                Helper.AlertBoxNew(HomeActivity.this, getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
                exitApplication();
                return;
            }
            // The match is exact and case-sensitive. Any other reply leaves the timer untouched and
            // shows nothing.
            if (increaseSessionResponse.equals("Session Time was extended")) {
                // The running countdown service is stopped before handleStartTimer starts it again
                // with a new counter_time.
                Intent stopIntent = new Intent(HomeActivity.this,BroadcastService.class);
                stopService(stopIntent);


                // The new countdown is the remaining leftTime times 1000 plus 1,200,000 ms, passed
                // as a decimal string. For example, a leftTime of 250 gives 250,000 + 1,200,000 =
                // "1450000".
                handleStartTimer(String.valueOf(GlobalState.leftTime*1000+Long.parseLong("1200000")));


            }
        }
    }
    /**
     * Forwards every broadcast with a matching action to startSessionTimer on the main thread.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            startSessionTimer(intent);

        }
    };

    /**
     * Called after a successful logout so that the countdown service stops along with the session.
     */
    public void handleCancelTimer() {

        stopService(new Intent(HomeActivity.this, BroadcastService.class));

    }

    /**
     * The alert cannot be cancelled, and its only button, labelled Logout, sits in the negative
     * slot. Pressing it dismisses the alert and calls logout, which needs connectivity; when
     * offline, the internet alert appears instead and the session remains.
     */
    public void showAlertlogout(){
         AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("Warning!!!")
                .setCancelable(false).setMessage("Your session is expired. Please login again.")
                .setNegativeButton("Logout", new DialogInterface.OnClickListener() {
                    // Click listener for negative action
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        logout();

                    }
                })
                .create();
        alertDialog.show();
        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
        TextView message = alertDialog.findViewById(android.R.id.message);
        message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);


    }
}
