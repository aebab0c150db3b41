/*
 * Runs the manager login screen: it fetches a Base64 captcha image from the web service, checks
 * the username, password and captcha fields on the device, then sends them with the device's
 * Android ID in a background task. The text reply decides the outcome. A '+'-delimited record is
 * split into the user ID, name, designation and session ID, which are written to the SNMNGRPrefs
 * preferences before HomeActivity starts. Known error strings show dialogs that reset the form and
 * fetch a new captcha. Any reply other than NoData first starts BroadcastService with a 20-minute
 * countdown and sets the Timer preferences' firstRun flag to false. An already-logged-in reply
 * leads to a logout call that, on success, stops that service and clears the stored user data.
 */
package com.rj.mahilanidhi.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.rj.mahilanidhi.R;
import com.rj.mahilanidhi.common.BroadcastService;
import com.rj.mahilanidhi.common.Helper;
import com.rj.mahilanidhi.common.LogoutHandler;
import com.rj.mahilanidhi.webcall.WebserviceCall;
import com.tcs.mylibrary.AndroidLibrary;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Each network call runs in an AsyncTask subclass. All of them share the one progressBar dialog
 * and write their replies into fields of this activity, which onPostExecute then reads on the main
 * thread.
 */
public class LoginActivity extends AppCompatActivity {

    private static final String TAG = "CountdownTimer";
    /**
     * Name of the private preferences file that holds the logged-in user's ID, name, designation,
     * session ID and device ID; a successful logout clears every key in it.
     */
    public static final String MyPREFERENCES = "SNMNGRPrefs";
    private static final String key = "YOUR_AES_KEY";
    private static final String initVector = "YOUR_AES_IV";
    private TableRow Responserow1;
    private Button proceedloginBtn;
    private ProgressDialog progressBar;
    private ArrayList<String[]> dataListAadhaar;
    private ArrayList<String[]> dataListAadhaar1;
    private ArrayList<String[]> dataListReg;
    String loginResponse = "";
    private String getUserName, getPassword;
    private String imeiNumber;
    private String regDetailsResponse;
    private String version;
    /**
     * Set to ANDROID_ID in onCreate and sent with both the captcha request and the login request,
     * then stored under DeviceId after a successful login.
     */
    private String deviceId = "";
    private TextView versionTV,aadharOTPAuthResponseTV1;
    /**
     * editor is bound to the Timer preferences held in sharedPreferences, not to sharedpreferences
     * (SNMNGRPrefs); the two fields differ only in letter case, so check which one a change
     * touches.
     */
    SharedPreferences.Editor editor;
    SharedPreferences sharedpreferences;
    SharedPreferences sharedPreferences = null;
    /**
     * captchaResponse holds the raw Base64 text returned by the captcha call; captchaOnline
     * receives a copy only when that call succeeds.
     */
    private String getCaptcha= "", captchaResponse = "", captchaOnline = "", increaseSessionResponse = "";
    private ImageView captchaImageView, refresh_iv;
    private TextInputEditText captchaEdit;
    private String returnCode;
    private String logoutResponse;
    private String updatesuccessResponse;
    private String aadhaartid;
    private String aadharAuthResponse, aadharIrisAuthResponse;
    private String userResponsemessage1;
    /**
     * sessionId comes from the third '+' field of the login reply and is sent back when extending
     * the session; it stays '' until a login record is parsed.
     */
    private String sessionId = "",saltStr;
    private TextView aadharFPAuthResponseTV1;
    private String aadhaarResponseMessage, aadhaarResponseCode, uidToken,aadhaarID=null;
    /**
     * Filled from the login reply; userID stays null until a record is parsed, and that value is
     * what ExtendSessionTime sends.
     */
    private String userID=null, userName=null, userDesignation = null;
    public static final String UserID = "usernameKey";
    TextInputEditText usernameLogin,passwordLogin;
    LinearLayout aadharAuthLayoutOB1,llOtp,llFingerprint;
    private RadioGroup radioGroup;
    private RadioButton otp, fingerprint;
    Boolean iris1=false,iris2=false,fprint1=false,fprint2=false,iris3=false,fprint3=false,iris4=false,
            fprint4=false;
    /**
     * Built in the constructor so it can be final; the same receiver instance must be passed to
     * both registerReceiver and unregisterReceiver.
     */
    private final BroadcastReceiver broadcastReceiver;
    ActionBar actionBar;
    public static final int AADHAR_IRIS_AUTH_ACTIVITY = 1;
    public static final int AADHAR_FINGERPRINT_AUTH_ACTIVITY = 2;
    private Context context;

    public LoginActivity() {
        broadcastReceiver =  new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast received while the screen is resumed is handed to
                // startSessionTimer with its countdown extras.
                startSessionTimer(intent);
            }
        };
    }

    /**
     * Builds the form and requests the first captcha straight away. The login button goes on to
     * the server only after both the connectivity check and field validation pass.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        sharedpreferences = getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);

        // Resets the Timer flag to true each time the activity is created; handleStartTimer sets
        // it back to false once a login reply arrives.
        sharedPreferences = getSharedPreferences("Timer", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putBoolean("firstRun", true);
        editor.commit();

        actionBar = getSupportActionBar();
        actionBar.hide();
        // One progress dialog is reused by every background task, so each onPreExecute sets its
        // message and style again before showing it.
        progressBar = new ProgressDialog(LoginActivity.this);

        try {
            // versionName is appended to whatever text the layout already gives versionTV.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionTV = findViewById(R.id.versionTV);
        versionTV.append(version);

        captchaImageView = findViewById(R.id.captchaImageId);
        captchaEdit = findViewById(R.id.captchaId);
        refresh_iv = findViewById(R.id.refresh_iv);

        usernameLogin = (TextInputEditText) findViewById(R.id.username_login);
        passwordLogin = (TextInputEditText) findViewById(R.id.password_login);

        proceedloginBtn = findViewById(R.id.proceedloginBtn);

        refresh_iv.setVisibility(View.VISIBLE);

        captchaImageView = findViewById(R.id.captchaImageId);
        captchaEdit = findViewById(R.id.captchaId);
        refresh_iv = findViewById(R.id.refresh_iv);

        // ANDROID_ID must be read before captchaGenerationOnline runs, because the captcha request
        // sends deviceId.
        deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        captchaGenerationOnline();

        refresh_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field first keeps an answer typed for the old image from being sent
                // with the new one.
                captchaEdit.setText("");
                captchaGenerationOnline();
            }
        });

        proceedloginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, the alert's OK button finishes only this activity, unlike the
                // alert in getRegisteredManagerDetails, which exits the whole task.
                if (checkInternetConnectivity()) {
                    if (validateFields()) {
                        getUserName = usernameLogin.getText().toString();
                        getPassword = passwordLogin.getText().toString();
                        // Only the captcha is trimmed; the username and password are sent exactly
                        // as typed, even though validateFields trimmed them to test for emptiness.
                        getCaptcha = captchaEdit.getText().toString().trim();

                        // The field values are copied into fields first, because the background
                        // task reads getUserName, getPassword and getCaptcha rather than the
                        // views.
                        getRegisteredManagerDetails();
                    }

                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this)
                            .setTitle(getResources().getString(R.string.alert))
                            .setIcon(R.drawable.ic_alerticon)
                            .setMessage(getResources().getString(R.string.plzCheckInternet))
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }).create();
                    alertDialog.show();
                    WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
                    TextView textView = alertDialog.findViewById(android.R.id.message);
                    // findViewById on the dialog returns the message view only after show() has
                    // built the window, so the text size is set to 22dip after showing.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);

                }
            }
        });


    }

    /**
     * Tests the fields in order and stops at the first failure, so one error marker appears per
     * tap. Whitespace-only input fails the empty checks because they trim. A captcha of 'ab12'
     * passes the empty check but fails the length check, since 4 < 6.
     */
    private boolean validateFields() {
        if (usernameLogin.getText().toString().trim().length() == 0) {
            setFocus(usernameLogin, getString(R.string.please_enter_username));
            return false;
        }else if (passwordLogin.getText().toString().trim().length() == 0) {
            setFocus(passwordLogin, getString(R.string.please_enter_password));
            return false;
        }
        else if (captchaEdit.getText().toString().trim().length() == 0) {
            setFocus(captchaEdit, getString(R.string.please_enter_captcha));
            return false;
        }else if (captchaEdit.getText().toString().length() > 0 && captchaEdit.getText().toString().length() < 6) {
            setFocus(captchaEdit, "Please enter valid captcha");
            return false;
        }

        return true;
    }
    /**
     * Moves focus to the field and sets desc as its error text, wrapped in a red font tag that
     * Html.fromHtml turns into styled text.
     */
    private void setFocus(EditText editText, String desc) {
        editText.requestFocus();
        editText.setError(Html.fromHtml("<font color='red'>" + desc + "</font>"));
    }

    @Override
    public void onBackPressed() {
        // Back does not simply leave this screen. Yes ends every activity in the task through
        // exitApplication, and No lets the dialog close with nothing else done.
        AlertDialog helpDialog = new AlertDialog.Builder(LoginActivity.this)
                .setIcon(R.drawable.ic_alerticon)
                .setTitle(getString(R.string.Mahilanidhi))
                .setMessage(getResources().getString(R.string.doYouWantToExit))
                .setPositiveButton(getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                exitApplication();
                            }
                        })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        helpDialog.show();
        WindowManager.LayoutParams lp = helpDialog.getWindow().getAttributes();
        TextView textView = helpDialog.findViewById(android.R.id.message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);
    }

    public void exitApplication() {
        // finishAffinity finishes this activity and the activities below it in the current task
        // that share its affinity.
        finishAffinity();
    }

    /**
     * Returns true when an active network exists and is connected or connecting. It tests only the
     * device's link, not whether the server can be reached.
     */
    public boolean checkInternetConnectivity() {
        boolean isInternetPresent = false;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        isInternetPresent = networkInfo != null && networkInfo.isConnectedOrConnecting();
        return isInternetPresent;
    }

    /**
     * Starts the login task. Connectivity is checked again here, and when offline the alert's OK
     * exits the whole task.
     */
    public void getRegisteredManagerDetails() {

        if (checkInternetConnectivity()) {
            new regOBDetailsTask(LoginActivity.this).execute("");

        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this)
                    .setTitle(getResources().getString(R.string.alert))
                    .setIcon(R.drawable.ic_alerticon)
                    .setMessage(getResources().getString(R.string.plzCheckInternet))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    exitApplication();
                                }
                            }).create();
            alertDialog.show();
            WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
            TextView textView = alertDialog.findViewById(android.R.id.message);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);

        }
    }

    /**
     * Splits the reply into rows on '$' and each row into fields on '+', replacing dataListReg
     * with a new list on every call. Pattern.quote is needed because both characters are regex
     * metacharacters. For 'A-B-C+42+S1$' the result is one row {'A-B-C', '42', 'S1'}; String.split
     * drops trailing empty strings, so the final '$' adds no extra row.
     */
    public void splitResponseadmin(String response) {
        dataListReg = new ArrayList<String[]>(); // for flushing list before
        String response1 = response;
        String[] tempArr = response1.split(Pattern.quote("$"));

        for (int i = 0; i < tempArr.length; i++) {
            String[] dataRow = tempArr[i].toString().split(Pattern.quote("+"));
            dataListReg.add(dataRow);

        }

    }

    /**
     * Sends the login request off the main thread and turns the outcome into a code: 'S' for a
     * timeout, 'IO' for another I/O failure, 'E' for any other exception, and '' for success with
     * regDetailsResponse set.
     */
    private class regOBDetailsTask extends AsyncTask<String, Integer, String> {
        private Context context;

        public regOBDetailsTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {

            progressBar.setMessage("Loading...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setIndeterminate(true);
            progressBar.setCancelable(false);
            progressBar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            WebserviceCall webserviceCall = new WebserviceCall();
            try {
                // SocketTimeoutException is caught before IOException because it is a subclass; in
                // the other order the timeout catch would be unreachable and the code would not
                // compile.
                regDetailsResponse = webserviceCall.getRegOBSDetails("GetManagerLoginDetails", getUserName, getPassword,"1.0.8",getCaptcha,
                        deviceId);
                // the response carries the session id, so only its length is logged
                Log.i("LLLR", "response length " + regDetailsResponse.length());
            } catch (SocketTimeoutException e) {

                return "S";

            } catch (IOException e){
                return "IO";

            } catch (Exception e) {

                return "E";
            }
            return "";

        }


        @Override
        protected void onPostExecute(String result) {
            // The spinner is dismissed before any branch runs, so every result dialog appears
            // without it.
            progressBar.dismiss();
            if (result.equalsIgnoreCase("S")){
                Helper.AlertBox(LoginActivity.this, "Connection timed out.",
                        getResources().getString(R.string.warning),
                        getResources().getString(R.string.ok));

            }else if (result.equalsIgnoreCase("IO")){
                Helper.AlertBox(LoginActivity.this, "Please connect to internet and try again.",
                        getResources().getString(R.string.warning),
                        getResources().getString(R.string.ok));

            }else if (result.equalsIgnoreCase("E")){
                Helper.AlertBox(LoginActivity.this, getResources().getString(R.string.plstryaftersometime),
                        getResources().getString(R.string.warning),
                        getResources().getString(R.string.ok));

            }else {

                // Each comparison below ignores case and matches the whole reply. 'NoData' is the
                // only reply that skips the session timer, so handleStartTimer runs even for the
                // error replies handled in the branches that follow.
                if (!regDetailsResponse.equalsIgnoreCase("NoData")) {
                    handleStartTimer();
                    // This reply text includes a trailing '$'. OK calls logout so the server ends
                    // the existing session, and the user must then log in again.
                    if (regDetailsResponse.equalsIgnoreCase("This user is already logged in$")) {
                        AlertDialog alertDialogalready = new AlertDialog.Builder(LoginActivity.this)
                                .setTitle(getResources().getString(R.string.warning))
                                .setIcon(R.drawable.ic_alerticon)
                                .setCancelable(false)
                                .setMessage("This user is already logged in.Please click on OK to logout.")
                                .setPositiveButton(getResources().getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                logout();
                                            }
                                        }).create();
                        alertDialogalready.show();
                        WindowManager.LayoutParams lp = alertDialogalready.getWindow().getAttributes();
                        TextView textView = alertDialogalready.findViewById(android.R.id.message);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);

                    }
                    else if (regDetailsResponse.equalsIgnoreCase("Invalid Captcha")) {
                        AlertDialog alertDialogalready = new AlertDialog.Builder(LoginActivity.this)
                                .setTitle(getResources().getString(R.string.warning))
                                .setIcon(R.drawable.ic_alerticon)
                                .setCancelable(false)
                                .setMessage("Invalid Captcha.")
                                .setPositiveButton(getResources().getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Both credential errors clear all three fields and
                                                // fetch a fresh captcha image, so the next attempt
                                                // starts from an empty form and a new challenge.
                                                usernameLogin.setText("");
                                                passwordLogin.setText("");
                                                captchaEdit.setText("");
                                                captchaGenerationOnline();
                                            }
                                        }).create();

                        alertDialogalready.show();
                        WindowManager.LayoutParams lp = alertDialogalready.getWindow().getAttributes();
                        TextView textView = alertDialogalready.findViewById(android.R.id.message);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);

                    }
                    else if (regDetailsResponse.equalsIgnoreCase("Invalid ID or Password")) {
                        AlertDialog alertDialogalready = new AlertDialog.Builder(LoginActivity.this)
                                .setTitle(getResources().getString(R.string.warning))
                                .setIcon(R.drawable.ic_alerticon)
                                .setCancelable(false)
                                .setMessage("Invalid ID or Password.")
                                .setPositiveButton(getResources().getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                usernameLogin.setText("");
                                                passwordLogin.setText("");
                                                captchaEdit.setText("");
                                                captchaGenerationOnline();
                                            }
                                        }).create();

                        alertDialogalready.show();
                        WindowManager.LayoutParams lp = alertDialogalready.getWindow().getAttributes();
                        TextView textView = alertDialogalready.findViewById(android.R.id.message);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);

                    }
                    else if (regDetailsResponse.contains("+")) {
                        splitResponseadmin(regDetailsResponse);
                        // If the first field is empty, the user fields keep their earlier values
                        // (null and '' on a first login), and those values are what get stored
                        // below.
                        if (!TextUtils.isEmpty(dataListReg.get(0)[0])) {
                            // The first field must split on '-' into at least three parts:
                            // designation at index 0, name at index 2, and index 1 ignored. For
                            // 'Manager-X-Y', designation is 'Manager' and name is 'Y'; fewer parts
                            // make index 2 throw.
                            String[] UserValues = dataListReg.get(0)[0].split("-");
                            userDesignation = UserValues[0].trim();
                            userName = UserValues[2].trim();
                            userID = dataListReg.get(0)[1];
                            // Index 2 requires the row to have at least three '+' fields; the ID
                            // at index 1 is stored untrimmed, unlike the name and designation.
                            sessionId = dataListReg.get(0)[2];

                        }

                        // This local editor belongs to SNMNGRPrefs, and commit() writes the keys
                        // synchronously before HomeActivity is started.
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("appUSERID", userID);
                        editor.putString("appUSERNAME", userName);
                        editor.putString("appUSERDESIGNATION", userDesignation);
                        editor.putString("SESSIONID", sessionId);
                        editor.putString("DeviceId", deviceId);
                        editor.commit();

                        LogoutHandler.setLoggedIn(true);
                        // This activity is not finished here, so it remains below HomeActivity in
                        // the back stack.
                        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                        startActivity(intent);
                    }else {

                        // An unrecognised reply offers no retry; OK closes every activity in the
                        // task through exitApplication.
                        AlertDialog alertDialogalready = new AlertDialog.Builder(LoginActivity.this)
                                .setTitle(getResources().getString(R.string.warning))
                                .setIcon(R.drawable.ic_alerticon)
                                .setCancelable(false)
                                .setMessage(getResources().getString(R.string.plstryaftersometime))
                                .setPositiveButton(getResources().getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                exitApplication();
                                            }
                                        }).create();
                        alertDialogalready.show();
                        WindowManager.LayoutParams lp = alertDialogalready.getWindow().getAttributes();
                        TextView textView = alertDialogalready.findViewById(android.R.id.message);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);

                    }


                }

                else {
                    // A NoData reply clears the form and reloads the captcha, and no session timer
                    // has been started on this path.
                    AlertDialog alertDialogalready = new AlertDialog.Builder(LoginActivity.this)
                            .setTitle(getResources().getString(R.string.warning))
                            .setIcon(R.drawable.ic_alerticon)
                            .setCancelable(false)
                            .setMessage("Please enter valid username or password")
                            .setPositiveButton(getResources().getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            usernameLogin.setText("");
                                            passwordLogin.setText("");
                                            captchaEdit.setText("");
                                            captchaGenerationOnline();
                                        }
                                    }).create();
                    alertDialogalready.show();
                    WindowManager.LayoutParams lp = alertDialogalready.getWindow().getAttributes();
                    TextView textView = alertDialogalready.findViewById(android.R.id.message);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);

                }
            }


        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Fetches the captcha as Base64 text using the same result codes as the login task: 'S', 'IO',
     * 'E', or '' for success. On success the decoded image replaces the one shown.
     */
    private class GenerateCaptchaOnline extends AsyncTask<String, Integer, String> {
        private Context context;

        public GenerateCaptchaOnline(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {

            progressBar.setMessage("Loading...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setIndeterminate(true);
            progressBar.setCancelable(false);
            progressBar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            WebserviceCall webserviceCall = new WebserviceCall();
            try {
                captchaResponse = webserviceCall.captchaGenerationTask("Fill_Captcha", deviceId);
                Log.i("sssss", captchaResponse);
            } catch (SocketTimeoutException e) {

                return "S";

            } catch (IOException e){
                return "IO";

            } catch (Exception e) {

                return "E";
            }
            return "";

        }


        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();

            if (result.equalsIgnoreCase("S")){
                Helper.AlertBox(LoginActivity.this, "Connection timed out.",
                        getResources().getString(R.string.warning),
                        getResources().getString(R.string.ok));

            }else if (result.equalsIgnoreCase("IO")){
                Helper.AlertBox(LoginActivity.this, "Please connect to internet and try again.",
                        getResources().getString(R.string.warning),
                        getResources().getString(R.string.ok));

            }else if (result.equalsIgnoreCase("E")){
                Helper.AlertBox(LoginActivity.this, getResources().getString(R.string.plstryaftersometime),
                        getResources().getString(R.string.warning),
                        getResources().getString(R.string.ok));

            }else
            {
                // The image is updated only on success; after a failure the previous captcha stays
                // on screen.
                captchaOnline = captchaResponse;
                captchaImageView.setImageBitmap(convertToBitMap(captchaOnline));
            }
        }
    }

    /**
     * Base64.DEFAULT accepts line breaks in the input, and malformed Base64 makes decode throw
     * IllegalArgumentException. BitmapFactory returns null for bytes that are not a supported
     * image, and setImageBitmap(null) then leaves the view empty.
     */
    private Bitmap convertToBitMap(String inputString) {
        byte[] imageDecode = Base64.decode(inputString, Base64.DEFAULT);
        Bitmap imageBitMap = BitmapFactory.decodeByteArray(imageDecode, 0, imageDecode.length);
        return imageBitMap;
    }

    /**
     * Each call starts a new GenerateCaptchaOnline task. When offline, only an alert is shown and
     * the current image is kept.
     */
    private void captchaGenerationOnline() {
        if (checkInternetConnectivity()) {
            new GenerateCaptchaOnline(LoginActivity.this).execute("");
        } else {
            Helper.AlertBox(LoginActivity.this, getResources().getString(R.string.plzCheckInternet),
                    getResources().getString(R.string.alert), getResources().getString(R.string.ok));

        }

    }

    /**
     * Starts BroadcastService with the countdown passed as a string extra: 1200000 ms is 20
     * minutes (1200000 / 60000). firstRun is written as false in the Timer preferences before the
     * service starts.
     */
    public void handleStartTimer() {
        Intent i = new Intent(this, BroadcastService.class);
        i.putExtra("inputExtra", "");
        i.putExtra("counter_time", String.valueOf(1200000));
        editor.putBoolean("firstRun", false);
        editor.commit();
        startService(i);
    }

    /**
     * Stops BroadcastService by class, using a new intent with no extras.
     */
    public void handleCancelTimer() {
        Intent i = new Intent(this, BroadcastService.class);
        stopService(i);
    }

    /**
     * Converts the remaining milliseconds into 'h : m : s'. For 1,234,000 ms: sec = 1234 % 60 =
     * 34, min = 20 % 60 = 20 and hrs = 0, giving '0 : 20 : 34'. The hours value also uses % 60, so
     * it wraps after 60 hours.
     */
    private void startSessionTimer(Intent intent) {
        if (intent.getExtras() != null){
            // A broadcast with extras but no countdown extra yields 0, which formats as '0 : 0 :
            // 0'.
            long ms = intent.getLongExtra("countdown",0);
            long sec = ms/1000 % 60;
            long min = ms/60000 % 60;
            long hrs = ms/3600000 % 60;
            String minTimer = hrs+" : "+min+" : "+sec;
            boolean countdownTimerFlag = intent.getBooleanExtra("countdownTimerFinished", false);
        }
    }

    /**
     * Continue writes firstRun as false and asks the server to extend the session. Cancel only
     * closes the dialog.
     */
    public void showAlerttocontinue(){

        AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this)
                .setTitle("Warning!!!")
                .setCancelable(false)
                .setMessage("Your session is going to expire.Do you want to continue with this session?")
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editor.putBoolean("firstRun", false);
                        editor.commit();
                        hitApiToExtendSession();
                    }
                }).create();
        alertDialog.show();
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);
    }

    /**
     * Runs the extend request only when a network is active; otherwise it shows an alert and the
     * session is not extended.
     */
    private void hitApiToExtendSession(){
        if (checkInternetConnectivity()) {
            new ExtendSessionTime(LoginActivity.this).execute("");
        } else {
            Helper.AlertBox(LoginActivity.this, getResources().getString(R.string.plzCheckInternet),
                    getResources().getString(R.string.alert), getResources().getString(R.string.ok));

        }
    }

    /**
     * Sends sessionId and userID, which this activity sets only after parsing a login record;
     * before that they are '' and null.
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
        protected String doInBackground(String... arg0) {

            WebserviceCall webserviceCall = new WebserviceCall();
            try {
                increaseSessionResponse = webserviceCall.updateSessionTimeTask("extendSessionTime", sessionId,userID);
            } catch (SocketTimeoutException e) {

                return "S";

            } catch (IOException e){
                return "IO";

            } catch (Exception e) {

                return "E";
            }
            return "";

        }


        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();
            // Checks the exact, case-sensitive reply text held in the field rather than the result
            // code, so after a failure it reads whatever value the field already held.
            if (increaseSessionResponse.equals("Session Time was extended")) {

            }
        }
    }

    /**
     * Offers only Cancel, which closes the dialog and writes firstRun as false in the Timer
     * preferences.
     */
    public void showAlertlogout(){

        AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this)
                .setTitle("Warning!!!")
                .setCancelable(false)
                .setMessage("Your session is expired. Please login again.")
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                editor.putBoolean("firstRun", false);
                                editor.commit();
                            }
                        }).create();
        alertDialog.show();
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);
    }

    /**
     * When AndroidLibrary.checkDeveloperOption returns false, a non-cancelable dialog appears
     * whose OK finishes this activity.
     */
    @Override
    public void onResume () {

        super.onResume();
        if(!AndroidLibrary.checkDeveloperOption(this)){
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("")
                    .setCancelable(false)
                    .setMessage("Please disable Developer Option to use the app.")
                    .setPositiveButton("OK", (dialog1, which) -> finish())
                    .show();
        }

        // Listens for broadcasts with the action com.rj.mahilanidhi. Registering here pairs with
        // unregisterReceiver in onPause, so each resume adds exactly one registration and each
        // pause removes it.
        registerReceiver(broadcastReceiver, new IntentFilter("com.rj.mahilanidhi"));
        // The Timer preferences are fetched again here, and firstRun defaults to true if the key
        // is missing.
        sharedPreferences = getSharedPreferences("Timer", Context.MODE_PRIVATE);
        boolean b = sharedPreferences.getBoolean("firstRun", true);



    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Reads the user ID and session ID from SNMNGRPrefs rather than from the fields, because the
     * already-logged-in path reaches logout before any user record is parsed in this session.
     * Missing keys default to ''.
     */
    private class logoutTask extends AsyncTask<String, Integer, String> {
        private Context context;

        public logoutTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {

            progressBar.setMessage("Loading...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setIndeterminate(true);
            progressBar.setCancelable(false);
            progressBar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            WebserviceCall webserviceCall = new WebserviceCall();
            try {

                sharedpreferences = getSharedPreferences(MyPREFERENCES,
                        Context.MODE_PRIVATE);
                String USERID = sharedpreferences.getString("appUSERID", "");
                String sessionID = sharedpreferences.getString("SESSIONID", "");
                logoutResponse = webserviceCall.logoutTask("logout", USERID,sessionID);

            } catch (Exception e) {

                Helper.AlertBoxNew(LoginActivity.this, getResources().getString(R.string.plstryaftersometime),
                        getResources().getString(R.string.warning),
                        getResources().getString(R.string.ok));
                exitApplication();

            }
            // The task always returns ''; onPostExecute decides only by the text in
            // logoutResponse.
            return "";

        }


        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();

            if (logoutResponse.equalsIgnoreCase("Logged out successfully")){
                // On success, the countdown service is stopped, the form is cleared and a new
                // captcha is requested.
                handleCancelTimer();
                usernameLogin.setText("");
                passwordLogin.setText("");
                captchaGenerationOnline();
                captchaEdit.setText("");

                // This local editor belongs to SNMNGRPrefs and hides the Timer editor field, so
                // clear() removes the stored user data but leaves the firstRun flag alone.
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.clear();
                editor.commit();

            }else {
                // Any other reply is shown to the user as it came from the server.
                AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this)
                        .setTitle(getResources().getString(R.string.warning))
                        .setIcon(R.drawable.ic_alerticon)
                        .setCancelable(false)
                        .setMessage(logoutResponse)
                        .setPositiveButton(getResources().getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // OK starts a new LoginActivity on top of this one without
                                        // finishing the current instance.
                                        Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                }).create();
                alertDialog.show();
                WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
                TextView textView = alertDialog.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);

            }

        }
    }

    /**
     * Logging out needs a network; when offline, only an alert is shown and the stored session
     * data is kept.
     */
    public void logout(){

        if (checkInternetConnectivity()) {
            new logoutTask(LoginActivity.this).execute("");
        } else {
            Helper.AlertBox(LoginActivity.this, getResources().getString(R.string.plzCheckInternet),
                    getResources().getString(R.string.alert), getResources().getString(R.string.ok));

        }
    }

    /**
     * Shows the message in a non-cancelable warning. OK starts a fresh LoginActivity and finishes
     * this one, so the form and all fields begin again from their initial values.
     */
    private void showErrorAlert(String message) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.warning))
                .setIcon(R.drawable.ic_alerticon)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(LoginActivity.this
                                        , LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }).create();
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);
    }

}
