/*
 * Runs a screen where the user picks an SHG, then one of its members, enters or scans a
 * 12-character Aadhaar number, checks it with the web service and uploads member and ID photos.
 * onCreate starts ShgDetailsTask. Its result fills the group spinner and installs the group
 * listener. Choosing a group runs ShgMemberDetailsTask, which fills the member spinner and
 * installs the member listener. The AsyncTasks share one ProgressDialog and pass results through
 * activity fields such as shgId, shgMemberId, aadharId and the Base64 photo strings. A session
 * countdown from BroadcastService reaches the screen through a receiver registered only between
 * onResume and onPause.
 */
package com.rj.mahilanidhi.view;

import android.Manifest;
import android.app.Activity;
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
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.rj.mahilanidhi.R;
import com.rj.mahilanidhi.adapters.MemberDetailsBottomSheet;
import com.rj.mahilanidhi.adapters.MySpinnerAdapter1;
import com.rj.mahilanidhi.adapters.MySpinnerAdapter2;
import com.rj.mahilanidhi.common.BroadcastService;
import com.rj.mahilanidhi.common.GlobalState;
import com.rj.mahilanidhi.common.Helper;
import com.rj.mahilanidhi.common.PermisssionCheck;
import com.rj.mahilanidhi.common.SelectItemNew;
import com.rj.mahilanidhi.webcall.WebserviceCall;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Timer;
import java.util.regex.Pattern;

/**
 * Screen state lives in instance fields that the inner AsyncTasks read and write directly. A value
 * written in a task's doInBackground should be read only once its onPostExecute has run on the
 * main thread.
 */
public class AadharQRSeedingActivity extends AppCompatActivity {
    private Timer timer;

    /**
     * Created once in onCreate and reused by every task. Each onPreExecute sets its message and
     * style and shows it, and each onPostExecute dismisses it, so two overlapping tasks drive the
     * same dialog.
     */
    private ProgressDialog progressBar;
    String sNRPSHGMembersAadhaarInformationResponse;

    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    /**
     * Preferences file read in onCreate for appUSERNAME, appUSERID and SESSIONID. A logout that
     * the server confirms clears every key in it with commit.
     */
    public static final String MyPREFERENCES = "SNMNGRPrefs";
    public static final String UserID = "usernameKey";
    public static final String userName = "vonameKey";

    private Context myContext;

    GlobalState gs;

    String voId;
    private String managerId, appuserName;
    /**
     * Loaded once in onCreate and passed unchanged to each web call, including logout and the
     * session extension.
     */
    String sessionId = "";

    private String imeiNumber, aadhaartid, uidToken;

    String aadharNo = "";

    /**
     * Filled from a 12-character scan result, from the text field when the second consent dialog
     * is accepted with its box ticked, and again from the field just before saving. The save task
     * sends whatever value it holds at that moment.
     */
    String aadharId = "";
    private String qrCode = "";
    /**
     * Request code for ScannedBarcodeActivity. Its result is read in the ZBAR_SCANNER_REQUEST case
     * of onActivityResult.
     */
    private static final int ZBAR_SCANNER_REQUEST = 1;
    /**
     * Request code used only by the QR button's runtime camera request. onRequestPermissionsResult
     * updates checkPermissionResult for it and shows a toast on denial.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    public static final int AADHAR_FINGERPRINT_AUTH_ACTIVITY = 5;
    public static final int AADHAR_IRIS_AUTH_ACTIVITY = 8;
    private LinearLayout aadharAuthLayout,member_details_capture_Layout, aadharLayout;
    private Button takeSignatureBtn, takePhotoBtn, takebacksidePhotoBtn, aadharVerifyButton, saveContinueBtn;
    private TextView aadharAuthResponseTV, signatureCapturedTV,
            photoCapturedTV, aadharFPAuthResponseTV, blank;
    TextView aadharbiometric;
    private ImageView logOutIv, signatureImageVIew, assetImageView, assetImageView2, assetImageView3;
    private EditText aadharIdEdtTxt;
    /**
     * Set in onCreate from PermisssionCheck.checkPermission and refreshed in
     * onRequestPermissionsResult. The two ID photo buttons read it before opening the camera.
     */
    private Boolean checkPermissionResult;
    private static final int CAMERA_PERMISSION_CODE = 100;
    /**
     * Request codes matched in onActivityResult. SIGNATURE_ACTIVITY returns the signature and
     * PHOTO_ACTIVITY_NEW returns the member photo from MainCameraActivity.
     */
    public static final int SIGNATURE_ACTIVITY = 3;
    public static final int PHOTO_ACTIVITY = 2;
    public static final int PHOTO_ACTIVITY_NEW = 4;
    /**
     * CAMERA_REQUEST1 receives the back-side ID thumbnail and CAMERA_REQUEST2 the front-side one.
     * Both come from the system camera through handlePhotoButton2.
     */
    public static final int CAMERA_REQUEST1 = 1890;
    public static final int CAMERA_REQUEST2 = 1889;
    private RadioGroup radioGroup;
    private RadioButton fingerprint, otp;
    public String aadharIrisAuthResponse;

    private TableRow Responserow;

    /**
     * Each list holds one String[] per '$'-separated record, split on '+'. The spinner builders
     * take index 0 as the ID, index 1 as the display name and index 2 as a third value stored in
     * SelectItemNew.
     */
    private ArrayList<String[]> dataListSHG, dataListSHGMember, dataListaadharDetails;

    //Spinner SHG
    Spinner shgGroupSpinnerId;
    //Spinner SHG Member
    Spinner shgMemberSpinner;

    TextView shggroupmember;
    TextView shgmember;

    String shgId = "", shgName = "";

    ListView listView;

    /**
     * Index 0 holds the "Select SHG" placeholder, so a spinner position maps directly to the same
     * index here. The group listener relies on this when it reads Text and Value.
     */
    private ArrayList<SelectItemNew> singleDataForSHG  = new ArrayList<SelectItemNew>();
    private ArrayList<String> shgNameList = new ArrayList<String>(),
            shgIdList = new ArrayList<String>(),
            shgSCList = new ArrayList<String>();
    private MySpinnerAdapter1 aSpinnerAdapter;
    private MySpinnerAdapter2 aSpinnerAdapter2;

    private Button qrbtn, entermanualbtn;

    /**
     * Base64 JPEG strings produced by compressBitmap. clearFields resets all four to empty, and
     * saving requires photoBaseString and idBaseString to be non-empty. The save task sends only
     * the ID front, member photo and ID back strings.
     */
    private String signatureBaseString, photoBaseString, idBaseString, idBacksideBaseString;
    int MAX_IMAGE_SIZE = 20 * 1000;

    ImageView homeIcon;

    /**
     * Built like singleDataForSHG, with "Select Member" at index 0, so member spinner positions
     * index it directly.
     */
    private ArrayList<SelectItemNew> singleDataForSHGMember = new ArrayList<SelectItemNew>();
    private ArrayList<String> shgMemberNameList = new ArrayList<String>(),
            shgMemberIdList = new ArrayList<String>(),
            shgMemberSCList = new ArrayList<String>();
    /**
     * Empty until a real member is chosen. validateFields treats an empty name as "no member
     * selected", and the group listener empties both values on each group change.
     */
    String shgMemberName = "", shgMemberId = "";

    private ArrayList<String[]> dataListPendingicon, dataListAadhaar, dataListAadhaar1;
    String aadharDetailsResponse;
    String aadharPhotoBaseString;
    private String returnCode;

    private Uri outputFileUri;
    private Uri outputFileUri2;
    private Uri outputFileUri3;
    /**
     * logoutResponse starts as the empty string, so if the logout call throws, onPostExecute still
     * compares a non-null value and falls through to the generic branch with an empty message.
     */
    String finalAadhaarResponse = "fail", logoutResponse = "", increaseSessionResponse = "";
    private String aadhaarResponseCode, aadhaarResponseMessage;

    private String aadharAuthResponse;

    SharedPreferences sharedPreferences = null;
    String updateSNRPSHGMembersWitness1InfoResponse,updatefailResponse,updatesuccessResponse;
    public static final String TAG = "AadharQRSeedingActivity";
    /**
     * Passes each countdown broadcast to startSessionTimer. Registration in onResume and
     * unregistration in onPause mean ticks sent while the screen is paused are never delivered
     * here.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startSessionTimer(intent);
        }
    };
    /**
     * Set to "Yes" when the verify button starts a request and to "NO" on every group or member
     * selection. Saving is refused only while it equals "NO", so the initial empty value does not
     * block the save check.
     */
    String userClicked="";
    String FileNameNew="",FileNameNew2="",FileNameNew3="";
    String imageFileName, imageFileName2, imageFileName3;

    /**
     * Both values are computed when the activity object is constructed, before onCreate. imageUri
     * wraps this path as a file Uri.
     */
    String filename = Environment.getExternalStorageDirectory().getPath() + "/test/testfile.jpg";
    Uri imageUri = Uri.fromFile(new File(filename));

    String shgDetailsResponse, shgMemberDetailsResponse;
    File file1,file2,file3;

    String receivedID;

    /**
     * Wires every view and listener first and loads data last. Only then does it start
     * ShgDetailsTask, which needs voId from GlobalState. With no network an alert appears and the
     * group spinner stays without an adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadhar_qrseeding);
        getSupportActionBar().hide();
        assetImageView = findViewById(R.id.temp_image);
        assetImageView2 = findViewById(R.id.temp_image2);
        assetImageView3 = findViewById(R.id.temp_image3);
        signatureImageVIew = findViewById(R.id.signature_img);
          member_details_capture_Layout = findViewById(R.id.member_details_capture_Layout);
        myContext = this;

        // The single progress dialog that every inner task shows and dismisses.
        progressBar = new ProgressDialog(this);


        // Captured before any button can be tapped, because the two ID photo handlers read
        // checkPermissionResult directly.
        checkPermissionResult = PermisssionCheck.checkPermission(Manifest.permission.CAMERA, CAMERA_PERMISSION_CODE, this);
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        // Called before the listener is attached, so marking Home as selected here does not
        // trigger the navigation to HomeActivity.
        bottomNavigationView.setSelectedItemId(R.id.home);

        bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning true lets the bottom bar show the item as selected. The profile case
                // breaks out to return false, so the bar keeps its previous selection, while loan
                // returns true after the same toast.
                switch (item.getItemId()) {
                    case R.id.loan:
                        Toast.makeText(getApplicationContext(), "Disabled", Toast.LENGTH_SHORT).show();
                        return true;
                    case R.id.home:
                        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                        overridePendingTransition(0, 0);
                        return true;
                    case R.id.profile:
                        Toast.makeText(getApplicationContext(), "Disabled", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.logout:
                        // Confirmation has only a positive button. Tapping it calls logout, which
                        // itself needs a network before it starts logoutTask.
                        AlertDialog alertD = new AlertDialog.Builder(AadharQRSeedingActivity.this)
                                .setTitle(getResources().getString(R.string.warning))
                                .setIcon(R.drawable.ic_alerticon)
                                .setMessage(getResources().getString(R.string.areyousurelogout))
                                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        logout();
                                    }
                                }).create();
                        alertD.show();
                        final WindowManager.LayoutParams lp = alertD.getWindow().getAttributes();
                        // The message view exists only after show(), so looking it up and
                        // enlarging it to 22sp must come after the dialog is displayed.
                        TextView textView = (TextView) alertD.findViewById(android.R.id.message);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                        return true;

                }
                return false;
            }
        });
        shggroupmember = findViewById(R.id.shggroupmember);
        shgGroupSpinnerId = (Spinner) findViewById(R.id.shgGroupSpinnerId);
        shgmember = findViewById(R.id.shgmember);
        shgMemberSpinner = (Spinner) findViewById(R.id.shgMemberSpinner);
        aadharIdEdtTxt = (EditText) findViewById(R.id.aadharIdEdtTxt);
        saveContinueBtn = (Button) findViewById(R.id.saveContinueBtn);

        aadharVerifyButton = (Button) findViewById(R.id.aadharVerifyButton);
        logOutIv = (ImageView) findViewById(R.id.logOutIv);
        aadharAuthLayout = (LinearLayout) findViewById(R.id.aadharAuthLayout);
        aadharAuthResponseTV = (TextView) findViewById(R.id.aadharAuthResponseTV);
        aadharLayout = (LinearLayout) findViewById(R.id.aadharLayout);
        aadharbiometric = findViewById(R.id.aadharbiometric);
        blank = findViewById(R.id.blank);
        fingerprint = findViewById(R.id.fingerprnt);
        otp = findViewById(R.id.otp);
        qrbtn = findViewById(R.id.qrbtn);
        entermanualbtn = findViewById(R.id.entermanualbtn);

        // QR and manual-entry buttons stay disabled until the member listener sees a real member
        // at a non-zero position.
        qrbtn.setEnabled(false);
        qrbtn.setClickable(false);
        entermanualbtn.setEnabled(false);
        entermanualbtn.setClickable(false);
        // Hidden until a scan result returns or the manual button is tapped. Both paths make the
        // Aadhaar field visible.
        aadharLayout.setVisibility(View.GONE);
        Responserow=findViewById(R.id.responserow);
        Responserow.setVisibility(View.GONE);
        radioGroup = findViewById(R.id.myRadioGroup);
        takeSignatureBtn = (Button) findViewById(R.id.takeSignatureBtn);
        takePhotoBtn = (Button) findViewById(R.id.takePhotoBtn);
        takebacksidePhotoBtn = findViewById(R.id.takeBacksidePhotoBtn);
        signatureCapturedTV = (TextView) findViewById(R.id.signatureCapturedTV);
        photoCapturedTV = (TextView) findViewById(R.id.photoCapturedTV);

        aadharFPAuthResponseTV = (TextView) findViewById(R.id.aadharFPAuthResponseTV);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        signatureCapturedTV.setVisibility(View.GONE);
        photoCapturedTV.setVisibility(View.GONE);

        // Values written elsewhere at login. A missing key yields the empty string, which is then
        // sent as is to the web calls.
        appuserName = sharedpreferences.getString("appUSERNAME", "");
        managerId = sharedpreferences.getString("appUSERID", "");
        sessionId = sharedpreferences.getString("SESSIONID", "");

        // One consent statement used as the only item in both consent dialogs. Ticking it adds
        // index 0 to that dialog's list and unticking removes it.
        CharSequence[] itemss = new CharSequence[]{getResources().getString(R.string.aadhaarConsentmessage)};
        // These lists are created once and captured by the dialogs, so a tick stays recorded for
        // later showings of the same dialog during this activity's life.
        final ArrayList seletedItems = new ArrayList();
        final ArrayList seletedItems1 = new ArrayList();

        // First consent dialog, shown for the fingerprnt radio button. OK with nothing ticked
        // shows the consent warning. With the box ticked it just closes without further action.
        AlertDialog adb = new AlertDialog.Builder(this, R.style.CustomDialogTheme)
                .setTitle(getResources().getString(R.string.aadhaarConsent))
                .setMultiChoiceItems(itemss, null, new DialogInterface.OnMultiChoiceClickListener() {
                    public void onClick(DialogInterface dialog, int indexSelected, boolean isChecked) {
                        if (isChecked) {
                            seletedItems.add(indexSelected);
                        } else if (seletedItems.contains(indexSelected)) {
                            seletedItems.remove(Integer.valueOf(indexSelected));
                        }
                    }
                })
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (seletedItems.isEmpty()) {
                            Helper.AlertBox(AadharQRSeedingActivity.this, getResources().getString(R.string.aadhaarConsentwarning), getResources().getString(R.string.message), getResources().getString(R.string.ok));
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // Not cancelable and not dismissed by outside touches, so only the OK or Cancel buttons
        // close it.
        adb.setCancelable(false);
        adb.setCanceledOnTouchOutside(false);

        // Second consent dialog, shown for any other radio selection. OK with the box ticked
        // copies the field into aadharId and hides the response row.
        AlertDialog adb1 = new AlertDialog.Builder(this, R.style.CustomDialogTheme)
                .setTitle(getResources().getString(R.string.aadhaarConsent))
                .setMultiChoiceItems(itemss, null, new DialogInterface.OnMultiChoiceClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int indexSelected, boolean isChecked) {
                        if (isChecked) {
                            seletedItems1.add(indexSelected);
                        } else if (seletedItems1.contains(indexSelected)) {
                            seletedItems1.remove(Integer
                                    .valueOf(indexSelected));
                        }
                    }
                })
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (seletedItems1.isEmpty()) {
                            Helper.AlertBox(AadharQRSeedingActivity.this, getResources().getString(R.string.aadhaarConsentwarning), getResources().getString(R.string.message), getResources().getString(R.string.ok));
                        } else {
                            aadharId = aadharIdEdtTxt.getText().toString();
                            Responserow.setVisibility(View.GONE);
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        adb1.setCancelable(false);
        adb1.setCanceledOnTouchOutside(false);

        // Either radio choice first requires non-empty field text (isEmptyString also treats
        // "null" as empty), then shows its consent dialog. Both branches then uncheck both
        // buttons, so they act as one-tap triggers rather than a held choice.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.fingerprnt) {
                    if (isEmptyString(aadharIdEdtTxt.getText().toString())) {
                        Helper.AlertBox(AadharQRSeedingActivity.this, getResources().getString(R.string.plsprovideaadhaar), getResources().getString(R.string.message), getResources().getString(R.string.ok));
                    } else {
                        adb.show();
                    }
                    otp.setChecked(false);
                    fingerprint.setChecked(false);
                } else   {
                    if (isEmptyString(aadharIdEdtTxt.getText().toString())) {
                        Helper.AlertBox(AadharQRSeedingActivity.this, getResources().getString(R.string.plsprovideaadhaar), getResources().getString(R.string.message), getResources().getString(R.string.ok));
                    } else {
                        adb1.show();
                    }
                    fingerprint.setChecked(false);
                    otp.setChecked(false);
                }
            }
        });

        // Needs a network and exactly 12 characters in the field. Only the length is checked here.
        // userClicked turns "Yes" as soon as the request starts, before any response arrives.
        aadharVerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkInternetConnectivity()) {
                    if (aadharIdEdtTxt.getText().length() == 12) {
                        userClicked="Yes";
                        new AadhaarVerification().execute("");
                    } else {
                        Helper.AlertBox(AadharQRSeedingActivity.this, getResources().getString(R.string.aadharnumbercheck), getResources().getString(R.string.alert), getResources().getString(R.string.ok));
                    }
                } else {
                    Helper.AlertBox(AadharQRSeedingActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert), getResources().getString(R.string.ok));
                }
            }
        });
        // Member photo comes from MainCameraActivity. The PHOTO_ACTIVITY_NEW case picks the bitmap
        // up from Helper.photoFinishBitmap rather than from the result intent.
        Button btn=findViewById(R.id.memtakePhotoBtn);
        btn.setOnClickListener(new View.OnClickListener() {



            @Override
            public void onClick(View v) {

                if(validateFields()) {
                    Intent intent = new Intent(AadharQRSeedingActivity.this, MainCameraActivity.class);

                    startActivityForResult(intent, PHOTO_ACTIVITY_NEW);
                }
            }
        });

        saveContinueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateFields()) {
                    // Saving needs the member photo and the front ID photo. The signature and
                    // back-side photo are not checked, and the save is refused while userClicked
                    // is "NO". For example, after picking a member and verifying, a missing front
                    // ID photo still blocks the save.
                    if (isEmptyString(photoBaseString) || isEmptyString(idBaseString)|| userClicked.equalsIgnoreCase("NO")) {
                        Helper.AlertBox(AadharQRSeedingActivity.this, getResources().getString(R.string.providealldetails), getResources().getString(R.string.message), getResources().getString(R.string.ok));
                    } else {
                        if (checkInternetConnectivity()) {
                            // Re-reads the field so the upload carries the current text even if
                            // aadharId was last set from an earlier scan or consent.
                            aadharId = aadharIdEdtTxt.getText().toString();
                            new updateAadharVerifiedDetailsTask(AadharQRSeedingActivity.this).execute("");
                        } else {
                            Helper.AlertBox(AadharQRSeedingActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert), getResources().getString(R.string.ok));
                        }
                    }
                }

            }

        });

        // for scan barcode
        qrbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the Aadhaar text and all captured images before scanning, so results from
                // a previous member are not carried into this one.
                clearFieldsLoanDetails();
                clearFields();


                // Permission is checked afresh on each tap. When it is missing, the request is
                // made and the scanner is not opened, so the user must tap again after granting,
                // since onRequestPermissionsResult does not launch it.
                if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    //if the permission is granted then we will open the scanner activity
                    qrTagScanCall();
                } else {
                    //self permission method will fire only if the permission is not allowed by the user
                    if (ActivityCompat.shouldShowRequestPermissionRationale(AadharQRSeedingActivity.this,
                            Manifest.permission.CAMERA)) {
                        Toast.makeText(getApplicationContext(), "Permission needed to open scanner", Toast.LENGTH_SHORT).show();
                    }
                    //request the permission
                    ActivityCompat.requestPermissions(AadharQRSeedingActivity.this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
                }
            }

        });
        //this is on enter manual button
        entermanualbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clearFieldsLoanDetails();
                clearFields();
                // Manual entry makes the field visible and editable again. This undoes the
                // non-clickable, non-focusable state a scan result leaves behind.
                aadharLayout.setVisibility(View.VISIBLE);
                aadharIdEdtTxt.setClickable(true);
                aadharIdEdtTxt.setFocusable(true);
                aadharIdEdtTxt.setEnabled(true);
                aadharIdEdtTxt.setFocusableInTouchMode(true);
            }
        });

        // for signature
        takeSignatureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same three validations as the other capture buttons before CaptureSignature
                // opens. Its result is handled under SIGNATURE_ACTIVITY.
                if(validateFields()) {
                    Intent intent = new Intent(AadharQRSeedingActivity.this, CaptureSignature.class);
                    startActivityForResult(intent, SIGNATURE_ACTIVITY);
                }
            }

        });


        // for taking photo
        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(validateFields()) {
                    // Uses the permission state recorded at onCreate or by the latest permission
                    // answer. If it is false, the user is told to grant the permission in settings
                    // and the camera is not opened.
                    if (checkPermissionResult) {
                        handlePhotoButton2(CAMERA_REQUEST2);
                    } else {
                        Helper.AlertBox(AadharQRSeedingActivity.this, getResources().getString(R.string.permission_settings), getResources().getString(R.string.message), getResources().getString(R.string.ok));
                    }

                }
            }

        });


        // for taking back side photo
        takebacksidePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateFields()) {
                    if (checkPermissionResult) {
                        // The back-side capture differs from the front only in its request code,
                        // which decides whether the thumbnail lands in idBacksideBaseString or
                        // idBaseString.
                        handlePhotoButton2(CAMERA_REQUEST1);
                    } else {
                        Helper.AlertBox(AadharQRSeedingActivity.this, getResources().getString(R.string.permission_settings), getResources().getString(R.string.message), getResources().getString(R.string.ok));
                    }
                }
            }
        });

        // voId must be read before ShgDetailsTask starts, since that task sends it to fetch the
        // group list.
        gs = (GlobalState) getApplication();
        voId = gs.getVOId();
        clearFieldsLoanDetails();
        clearFields();

        // The member spinner starts without an adapter. It gets one only after
        // ShgMemberDetailsTask returns members.
        shgMemberSpinner.setAdapter( null);

        if (checkInternetConnectivity()) {
            new ShgDetailsTask(this).execute("");
        } else {
            Helper.AlertBox(AadharQRSeedingActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert), getResources().getString(R.string.ok));
        }
    }
  //method for Validate shg details before proceed.
    private boolean validateFields() {
        if(shgName.equals("")) {
            Helper.AlertBox(AadharQRSeedingActivity.this, "Please select SHG", getResources().getString(R.string.message), getResources().getString(R.string.ok));
            return false;
        }
        if(shgMemberName.equals("")) {
            Helper.AlertBox(AadharQRSeedingActivity.this, "Please select member", getResources().getString(R.string.message), getResources().getString(R.string.ok));
            return false;
        }
        if(aadharIdEdtTxt.getText().toString().trim().length() == 0) {
            Helper.AlertBox(AadharQRSeedingActivity.this, "Please enter Aadhar number", getResources().getString(R.string.message), getResources().getString(R.string.ok));
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // Android delivers an empty grantResults array when the request is interrupted; this is
        // treated as denied. Both requests are for the camera, so either answer sets
        // checkPermissionResult, which the ID photo buttons read; the QR button checks permission
        // afresh on each tap.
        if (requestCode == CAMERA_PERMISSION_CODE)
            checkPermissionResult = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        else if (requestCode == PERMISSION_REQUEST_CODE) {
            checkPermissionResult = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            //if permission is denied
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Opens the scanner only when the device reports the camera feature. The scanned text returns
     * in onActivityResult under ZBAR_SCANNER_REQUEST.
     */
    public void qrTagScanCall() {
        if (isCameraAvailable()) {
            try {
                Intent intent = new Intent(getApplicationContext(),
                        ScannedBarcodeActivity.class);

                startActivityForResult(intent, ZBAR_SCANNER_REQUEST);
            } catch (Exception e) {
            }
        } else {
            Toast.makeText(getApplicationContext(), "Rear Facing Camera Unavailable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * PackageManager.FEATURE_CAMERA refers to a rear-facing camera, which is why the fallback
     * toast mentions it.
     */
    public boolean isCameraAvailable() {

        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case PHOTO_ACTIVITY_NEW:
                if (resultCode == Activity.RESULT_OK) {
                    Bitmap mybitmap = Helper.photoFinishBitmap;
                    if (mybitmap != null) {
                        // Rotated 90 degrees clockwise before display and encoding. For example, a
                        // 400x600 bitmap becomes 600x400, matching the fixed 600x400 preview size
                        // set next.
                        mybitmap = rotateImage(mybitmap, 90);
                        assetImageView.setImageBitmap(mybitmap);
                        assetImageView.setLayoutParams(new LinearLayout.LayoutParams(600, 400));
                        assetImageView.setVisibility(View.VISIBLE);
                        // The string stored for upload comes from the rotated bitmap, so the
                        // server receives the same orientation the preview shows.
                        photoBaseString = compressBitmap(mybitmap);
                    }
                }
                break;

            case ZBAR_SCANNER_REQUEST:
                // Back in the scanner cancels with no data.
                if (resultCode != RESULT_OK) {
                    break;
                }
                String scannedAadhar;
                // The scanner returns its text under the "data" extra. A RESULT_OK answer is
                // assumed to carry an intent with extras.
                String qrTagResult = data.getExtras().getString("data");
                qrCode = qrTagResult;
                if (qrCode != null) {
                    scannedAadhar = qrCode;
                    // Only a result of exactly 12 characters fills the field. Any other length,
                    // such as a 14-character payload, leaves the field empty. In both cases the
                    // field is locked until the manual button re-enables it.
                    if (scannedAadhar.length() == 12) {
                        try {
                            aadharId = qrCode;
                            aadharLayout.setVisibility(View.VISIBLE);
                            aadharIdEdtTxt.setClickable(false);
                            aadharIdEdtTxt.setFocusable(false);
                            aadharIdEdtTxt.setText(aadharId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        aadharLayout.setVisibility(View.VISIBLE);
                        aadharIdEdtTxt.setClickable(false);
                        aadharIdEdtTxt.setFocusable(false);
                        aadharIdEdtTxt.setText("");
                    }
                }
                break;
            case SIGNATURE_ACTIVITY:
                if (resultCode == RESULT_OK) {
                    // The signature string is kept whenever the result is OK. The preview image,
                    // decoded from the "path" extra, and the captured label appear only when
                    // status is "done", compared without case.
                    signatureBaseString = data.getStringExtra("signatureBaseString");
                    if ("done".equalsIgnoreCase(data.getStringExtra("status"))) {
                        signatureImageVIew.setImageBitmap(BitmapFactory.decodeFile(data.getStringExtra("path")));
                        signatureImageVIew.setVisibility(View.VISIBLE);
                        signatureCapturedTV.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case CAMERA_REQUEST1:
                if (resultCode == RESULT_OK) {
                    // ACTION_IMAGE_CAPTURE without EXTRA_OUTPUT returns only a small thumbnail
                    // bitmap in the "data" extra, so this encodes a reduced-size image.
                    Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
                    idBacksideBaseString=compressBitmap(thumbnail);
                    assetImageView3.setVisibility(View.VISIBLE);
                    assetImageView3.setImageBitmap(thumbnail);
                }
                break;

            case CAMERA_REQUEST2:       //for id front photo
                if (resultCode == RESULT_OK) {
                    Bitmap thumbnail = (Bitmap) data.getExtras().get("data");

                    idBaseString=compressBitmap(thumbnail);

                    assetImageView2.setVisibility(View.VISIBLE);
                    assetImageView2.setImageBitmap(thumbnail);

                }
                break;

        }
    }

    /**
     * No output file is supplied, so the camera app returns a thumbnail in the result intent. The
     * request code passed in decides which ID side onActivityResult fills.
     */
    private void handlePhotoButton2(int CamReqeust) {
        FileNameNew2 ="AAdhar photo";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CamReqeust);
    }

    //Spinner SHG
    public void populateSHGMemberSpinner() {
        shgGroupSpinnerId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any group change wipes the Aadhaar field, the photo and signature strings, the
                // member list and the chosen member. It also sets userClicked to "NO", so the
                // member must be verified again before saving.
                aadharIdEdtTxt.setText("");
                clearFields();


                shgMemberSpinner.setAdapter( null);
                userClicked ="NO";
                shgMemberName = "";
                shgMemberId = "";

                if (position == 0) {
                    otp.setChecked(false);
                    fingerprint.setChecked(false);

                    shgMemberSpinner.setEnabled(false);
                }
                else{
                    shgMemberSpinner.setEnabled(true);
                    otp.setEnabled(true);
                    otp.setClickable(true);
                    fingerprint.setEnabled(true);
                    fingerprint.setClickable(true);
                    // Spinner position indexes singleDataForSHG directly, since the adapter was
                    // built from that same list with the placeholder at index 0.
                    shgName = singleDataForSHG.get(position).Text;
                    shgId = singleDataForSHG.get(position).Value;
                    if  (checkInternetConnectivity()) {
                        if (checkInternetConnectivity()) {
                            new ShgMemberDetailsTask(AadharQRSeedingActivity.this).execute("");
                        } else {
                            Helper.AlertBox(AadharQRSeedingActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert), getResources().getString(R.string.ok));
                        }
                    }else {
                        // Without a network the member list cannot load. The alert's OK opens
                        // HomeActivity without finishing this screen.
                        AlertDialog alertD = new AlertDialog.Builder(AadharQRSeedingActivity.this)
                                .setTitle(getResources().getString(R.string.warning))
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setMessage(getResources().getString(R.string.plzCheckInternet))
                                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(AadharQRSeedingActivity.this, HomeActivity.class);
                                        startActivity(intent);
                                    }
                                }).create();
                        alertD.show();
                        final WindowManager.LayoutParams lp = alertD.getWindow().getAttributes();
                        TextView textView = (TextView) alertD.findViewById(android.R.id.message);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }
//Spinner SHG member
    public void populateLoanDetails() {

        shgMemberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                aadharIdEdtTxt.setText("");
                clearFields();
                userClicked ="NO";
                otp.setChecked(false);
                fingerprint.setChecked(false);
                Responserow.setVisibility(View.GONE);
                otp.setEnabled(true);
                fingerprint.setEnabled(true);

                if (position != 0) {
                    // Position indexes singleDataForSHGMember directly because index 0 there is
                    // the "Select Member" placeholder.
                    shgMemberName = singleDataForSHGMember.get(position).Text;
                    shgMemberId = singleDataForSHGMember.get(position).Value;
                    qrbtn.setEnabled(true);
                    qrbtn.setClickable(true);
                    entermanualbtn.setEnabled(true);
                    entermanualbtn.setClickable(true);
                    otp.setEnabled(true);
                    otp.setClickable(true);
                    fingerprint.setEnabled(true);
                    fingerprint.setClickable(true);
                }

                }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    //Spinner SHG
    public void splitResponseSHG(String sNRPMembersDetailInfoResponse1) {
        // Records are separated by '$' and fields by '+'. Both are regex metacharacters, hence
        // Pattern.quote. For example, "12+Alpha+X$13+Beta+Y" gives two arrays of three fields, and
        // a trailing '$' adds no empty record. "NoData", compared without case, shows an alert and
        // leaves the old list in place.
        if (!sNRPMembersDetailInfoResponse1.equalsIgnoreCase("NoData")) {
            dataListSHG = new ArrayList<String[]>();
            String[] entries = sNRPMembersDetailInfoResponse1.split(Pattern.quote("$"));

            for (int i = 0; i < entries.length; i++) {
                String[] entrySingleData = entries[i].toString().split(Pattern.quote("+"));
                dataListSHG.add(entrySingleData);
            }
        } else {
            Helper.AlertBox(AadharQRSeedingActivity.this, getResources().getString(R.string.pleaseTryAgain), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
        }
    }

    //Spinner SHG member
    public void splitResponseSHGMember(String sNRPMembersDetailInfoResponse1) {
        // Same '$' and '+' format as the group response, written to dataListSHGMember. Callers
        // need at least three fields per record, because the spinner builder reads index 2.
        if (!sNRPMembersDetailInfoResponse1.equalsIgnoreCase("NoData")) {
            dataListSHGMember = new ArrayList<String[]>();
            String[] entries = sNRPMembersDetailInfoResponse1.split(Pattern.quote("$"));

            for (int i = 0; i < entries.length; i++) {
                String[] entrySingleData = entries[i].toString().split(Pattern.quote("+"));
                dataListSHGMember.add(entrySingleData);
            }
        } else {
            Helper.AlertBox(AadharQRSeedingActivity.this, getResources().getString(R.string.pleaseTryAgain), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
        }
    }

    //Spinner SHG member
    public void refreshSHGMemberSpinner() {

        if (checkInternetConnectivity()) {
            new ShgMemberDetailsTask(AadharQRSeedingActivity.this).execute("");
        } else {
            Helper.AlertBox(AadharQRSeedingActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert), getResources().getString(R.string.ok));
        }
    }

    /**
     * JPEG at quality 50, then Base64 with DEFAULT flags, which wraps output lines every 76
     * characters. The server receives this text for each photo.
     */
    public String compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
        byte[] b = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(b,Base64.DEFAULT);
    }

    /**
     * Copies raw pixels with no encoding. For example, a 100x100 ARGB_8888 bitmap gives 100*100*4
     * = 40000 bytes, and rewind resets the buffer position before the backing array is returned.
     */
    public static byte[] convertBitmapToByteArrayUncompressed(Bitmap bitmap) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(byteBuffer);
        byteBuffer.rewind();

        return byteBuffer.array();
    }
    /**
     * Draws the bitmap over a white canvas of the same size, so transparent pixels become white,
     * then encodes it as PNG. The quality value has no effect on PNG output.
     */
    public String compressBitmap1(Bitmap bitmap) {
        Bitmap yourBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(yourBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        yourBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] b = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);

    }

    /**
     * Same '$' and '+' splitting as the spinner parsers, stored in dataListaadharDetails. "NoData"
     * shows the try-again alert.
     */
    public void splitResponseAadharDetails(String aadharDetailsResponse1) {
        if (!aadharDetailsResponse1.equalsIgnoreCase("NoData")) {
            dataListaadharDetails = new ArrayList<String[]>();
            String[] entries = aadharDetailsResponse1.split(Pattern.quote("$"));

            for (int i = 0; i < entries.length; i++) {
                String[] entrySingleData = entries[i].toString().split(Pattern.quote("+"));
                dataListaadharDetails.add(entrySingleData);
            }
        } else {
            Helper.AlertBox(AadharQRSeedingActivity.this, getResources().getString(R.string.pleaseTryAgain), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
        }
    }

    /**
     * Free external storage in whole megabytes from block size times available blocks, using
     * integer division. For example, 1610612736 bytes gives 1536. If the directory or its path is
     * null, it returns 0.
     */
    public static long getFreeSpace() {
        if (Environment.getExternalStorageDirectory() != null && Environment.getExternalStorageDirectory().getPath() != null) {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
            long megAvailable = bytesAvailable / (1024 * 1024);

            return megAvailable;
        } else {
            return 0;
        }
    }

    /**
     * Resets the signature, member photo and both ID photo strings.
     */
    public void clearFields() {

        aadharAuthResponseTV.setVisibility(View.GONE);
        Responserow.setVisibility(View.GONE);
        aadharAuthResponseTV.setVisibility(View.GONE);
        Responserow.setVisibility(View.GONE);

        signatureBaseString = "";
        photoBaseString = "";
        idBaseString = "";
        idBacksideBaseString = "";
        otp.setEnabled(true);
        otp.setClickable(true);
        fingerprint.setEnabled(true);
        fingerprint.setClickable(true);
        signatureImageVIew.setVisibility(View.GONE);
       assetImageView.setVisibility(View.GONE);
        assetImageView2.setVisibility(View.GONE);
        assetImageView3.setVisibility(View.GONE);

    }
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(AadharQRSeedingActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * Counts null, blank text and the literal word "null" after trimming as empty. For example, "
     * null " returns true and " 0 " returns false.
     */
    public static boolean isEmptyString(String text) {
        return (text == null || text.trim().equals("null") || text.trim().length() <= 0);
    }

    /**
     * Splits on '|' rather than '$' between records and on '+' within each, storing the result in
     * dataListAadhaar.
     */
    public void splitResponseAadhar(String aadharDetailsResponse1) {
        if (!aadharDetailsResponse1.equalsIgnoreCase("NoData")) {
            dataListAadhaar = new ArrayList<String[]>();
            String[] entries = aadharDetailsResponse1.split(Pattern.quote("|"));

            for (int i = 0; i < entries.length; i++) {
                String[] entrySingleData = entries[i].toString().split(Pattern.quote("+"));
                dataListAadhaar.add(entrySingleData);
            }
        } else {
            Helper.AlertBox(AadharQRSeedingActivity.this, getResources().getString(R.string.pleaseTryAgain), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
        }
    }

    /**
     * True when the active network is connected or still connecting, so a web call started on a
     * connecting network can still fail. Without an active network it returns false.
     */
    public boolean checkInternetConnectivity() {
        boolean connected = false;
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }

        return connected;
    }

    /**
     * Same '$' and '+' format as the other parsers, stored in dataListPendingicon.
     */
    public void splitResponsePending(String aadharResponce_pending_Response) {
        if (!aadharResponce_pending_Response.equalsIgnoreCase("NoData")) {
            dataListPendingicon = new ArrayList<String[]>();
            String[] entries = aadharResponce_pending_Response.split(Pattern.quote("$"));

            for (int i = 0; i < entries.length; i++) {
                String[] entrySingleData = entries[i].toString().split(Pattern.quote("+"));
                dataListPendingicon.add(entrySingleData);
            }
        } else {
            Helper.AlertBox(AadharQRSeedingActivity.this, getResources().getString(R.string.pleaseTryAgain), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
        }
    }

    /**
     * Splits on '|' and '+' into dataListAadhaar1. Unlike the other parsers, a "NoData" answer
     * shows the nodataerror message.
     */
    public void saveAadhaarcodeandmessage(String aadharResponce_Success_Response) {
        if (!aadharResponce_Success_Response.equalsIgnoreCase("NoData")) {
            dataListAadhaar1 = new ArrayList<String[]>();
            String[] entries = aadharResponce_Success_Response.split(Pattern.quote("|"));

            for (int i = 0; i < entries.length; i++) {
                String[] entrySingleData = entries[i].toString().split(Pattern.quote("+"));
                dataListAadhaar1.add(entrySingleData);
            }
        } else {
            Helper.AlertBox(AadharQRSeedingActivity.this, getResources().getString(R.string.nodataerror), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
        }
    }


    /**
     * Clears only the Aadhaar text. The captured images and strings are reset separately by
     * clearFields.
     */
    public void clearFieldsLoanDetails() {
        aadharIdEdtTxt.setText("");
    }


    @Override
    protected void onDestroy() {
        // Cache is cleared through Helper before the superclass finishes teardown.
        Helper.deleteCache(getApplicationContext());
        super.onDestroy();
    }

    /****************************** Image Rotate ***********************************/


    public static Bitmap rotateImage(Bitmap src, float degree) {
        // create new matrix object
        Matrix matrix = new Matrix();
        // setup rotation degree
        matrix.postRotate(degree);
        // return the rotated copy of the source bitmap
        Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        return bitmap;
    }

    /**
     * Scales each axis on its own, so the aspect ratio is not kept. For example, 800x600 with
     * limits 400 and 400 becomes 400x400. Filtering is off, so pixels are sampled without
     * smoothing.
     */
    public static Bitmap scaleBitmap(Bitmap src, int maxWidth, int maxHeight) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        Matrix m = new Matrix();
        m.postScale((float) maxWidth / srcWidth, (float) maxHeight / srcHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(src, 0, 0, srcWidth, srcHeight, m, false);
        return resizedBitmap;
    }

    /**
     * Starts logoutTask only when a network is present. Otherwise it shows an alert and leaves the
     * session as it is.
     */
    public void logout() {

        if(checkInternetConnectivity()) {
            new logoutTask(AadharQRSeedingActivity.this).execute("");
        }
        else {
            Helper.AlertBox( AadharQRSeedingActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert), getResources().getString(R.string.ok));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(broadcastReceiver, new IntentFilter("com.rj.mahilanidhi"));
        sharedPreferences = getSharedPreferences("Timer", Context.MODE_PRIVATE);
        boolean firstStart = sharedPreferences.getBoolean("firstRun", true);
        if (!firstStart) {

                if(GlobalState.leftTime<2) {
                    showAlertlogout();
                }

                else  {
                    if (GlobalState.leftTime < 300 && GlobalState.leftTime > 2){
                        showAlerttocontinue();
                    }
                }
        }
    }

    public void exitApplication() {
        // finishAffinity closes this activity and every activity below it with the same affinity
        // in the task.
        finishAffinity();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must pair with the registration in onResume. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(broadcastReceiver);
    }


    /**
     * Restarts BroadcastService with the countdown length as a string extra. ExtendSessionTime
     * passes a millisecond value here.
     */
    public void handleStartTimer(String durationTime) {
        Intent intent = new Intent(AadharQRSeedingActivity.this, BroadcastService.class);
        intent.putExtra("inputExtra", "");
        intent.putExtra("counter_time", durationTime);
        startService(intent);
    }

    public void handleCancelTimer() {
        Intent intent = new Intent(AadharQRSeedingActivity.this, BroadcastService.class);
        stopService(intent);
    }

    /**
     * Reads the remaining milliseconds from the broadcast but decides the prompts from
     * GlobalState.leftTime. For example, 3725000 ms splits into 1 hour, 2 minutes and 5 seconds by
     * the division and modulo steps below.
     */
    private void startSessionTimer(Intent intent) {
        if (intent.getExtras() != null) {
            long millisUntilFinished = intent.getLongExtra("countdown", 0);
            // Exact equality, so the continue prompt fires only on a tick where leftTime is
            // exactly 300, and the expired prompt only when it is exactly 0.
            if (GlobalState.leftTime == 300) {
                showAlerttocontinue();
            }
            if (GlobalState.leftTime == 0) {
                showAlertlogout();
            }
            long seconds = millisUntilFinished / 1000 % 60;
            long minutes = millisUntilFinished / (60 * 1000) % 60;
            String time = millisUntilFinished / (60 * 60 * 1000) % 60 + " : " + minutes + " : " + seconds;
            intent.getBooleanExtra("countdownTimerFinished", false);
        }
    }
    public void showAlerttocontinue() {
        // Not cancelable, so the user must choose. Continue asks the server to extend the session
        // and Cancel only closes the dialog.
        AlertDialog alertD = new AlertDialog.Builder(AadharQRSeedingActivity.this)
                .setTitle("Warning!!!")
                .setCancelable(false)
                .setMessage("Your session is going to expire.Do you want to continue with this session?")
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        hitApiToExtendSession();

                    }
                }).create();
        alertD.show();
        final WindowManager.LayoutParams lp = alertD.getWindow().getAttributes();
        TextView textView = (TextView) alertD.findViewById(android.R.id.message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
    }

    private void hitApiToExtendSession() {
        if (checkInternetConnectivity()) {
            new ExtendSessionTime(AadharQRSeedingActivity.this).execute("");

        } else {
            Helper.AlertBox(AadharQRSeedingActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert), getResources().getString(R.string.ok));
        }
    }
    public void showAlertlogout() {
        // The only button both dismisses and logs out, which still needs a network for logoutTask
        // to run.
        AlertDialog alertD = new AlertDialog.Builder(AadharQRSeedingActivity.this)
                .setTitle("Warning!!!")
                .setCancelable(false)
                .setMessage("Your session is expired. Please login again.")
                .setNegativeButton("Logout", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        logout();

                    }
                }).create();
        alertD.show();
        final WindowManager.LayoutParams lp = alertD.getWindow().getAttributes();
        TextView textView = (TextView) alertD.findViewById(android.R.id.message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
    }
    public String validateSentString(String sentString) {
        if (sentString == "" || sentString == null) {
            sentString = "abcd";
        }
        return sentString;
    }

    /*****************INNER CLASSES FOR ASYNCHRONOUS SERVER CALLS***************************/

    private class logoutTask extends AsyncTask<String, Integer, String> {
        private Context context;

        public logoutTask(Context context) {
            this.context = context;
        }

        protected void onPreExecute() {
            progressBar.setMessage("Loading...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setIndeterminate(true);
            progressBar.setCancelable(false);
            progressBar.show();
        }

        /**
         * The web answer is kept in logoutResponse and the returned string is ignored.
         * onPostExecute branches on that field.
         */
        @Override
        protected String doInBackground(String... arg0) {
            WebserviceCall webCalling = new WebserviceCall();
            try {
                logoutResponse = webCalling.logoutTask("logout", managerId, sessionId);

            } catch (Exception e) {
                Helper.AlertBoxNew(AadharQRSeedingActivity.this, getResources().getString(R.string.plstryaftersometime),
                        getResources().getString(R.string.warning), getResources().getString(R.string.ok));
                finishAffinity();

            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {

            progressBar.dismiss();
            // A confirmed logout, compared without case, stops the countdown service, opens
            // LoginActivity with CLEAR_TOP, clears the stored login values with commit and
            // finishes this screen.
            if (logoutResponse.equalsIgnoreCase("Logged out successfully")) {
                handleCancelTimer();
                Intent intent1 = new Intent(AadharQRSeedingActivity.this, LoginActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);

                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.clear();
                editor.commit();
                finish();

            } else if (logoutResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {
                AlertDialog builder = new AlertDialog.Builder(AadharQRSeedingActivity.this)
                        .setTitle(getResources().getString(R.string.warning))
                        .setIcon(R.drawable.ic_alerticon)
                        .setCancelable(false)
                        .setMessage("Session timed out, please login again.")
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(AadharQRSeedingActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        }).create();
                builder.show();
                final WindowManager.LayoutParams lp = builder.getWindow().getAttributes();
                TextView textView = (TextView) builder.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            } else {
                // Any other answer is shown verbatim. OK opens LoginActivity but leaves this
                // screen in the back stack.
                AlertDialog builder = new AlertDialog.Builder(AadharQRSeedingActivity.this)
                        .setTitle(getResources().getString(R.string.warning))
                        .setIcon(R.drawable.ic_alerticon)
                        .setCancelable(false)
                        .setMessage(logoutResponse)
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(AadharQRSeedingActivity.this, LoginActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }).create();
                builder.show();
                final WindowManager.LayoutParams lp = builder.getWindow().getAttributes();
                TextView textView = (TextView) builder.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            }
        }
    }

    /**
     * Loads the SHG list for voId and turns it into the group spinner. Each run rebuilds the lists
     * from scratch and installs the group listener again.
     */
    private class ShgDetailsTask extends AsyncTask<String, Integer, String> {
        private Context context;

        public ShgDetailsTask(Context context) {
            this.context = context;
        }

        /**
         * Resets both radio buttons and hides the response row before loading, so no choice from a
         * previous list survives.
         */
        protected void onPreExecute() {
            otp.setChecked(false);
            fingerprint.setChecked(false);
            Responserow.setVisibility(View.GONE);
            otp.setEnabled(true);
            fingerprint.setEnabled(true);

            progressBar.setMessage("Loading...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setIndeterminate(true);
            progressBar.setCancelable(false);
            progressBar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            WebserviceCall webCalling = new WebserviceCall();
            try {
                shgDetailsResponse   = webCalling.getSNRPSHGInfoDetails("GetSNRPSHGInfo", voId, managerId,sessionId);
            } catch (Exception e) {
                progressBar.dismiss();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();
            // Empties the name, ID, third-column and item lists before refilling, so a repeated
            // load does not append duplicates behind the old entries.
            if (dataListSHG != null && dataListSHG.size() > 0) {

                dataListSHG.clear();
                shgNameList.clear();
                shgIdList.clear();
                shgSCList.clear();
                singleDataForSHG.clear();
            }

            // The answer counts as data only when it contains '+'. Anything else, including a
            // single record with no '+', shows an alert whose OK opens HomeActivity.
            if (shgDetailsResponse.contains("+")) {
                splitResponseSHG(shgDetailsResponse);
                if (dataListSHG != null && dataListSHG.size() > 0) {
                    // The placeholder goes in first so list index and spinner position line up,
                    // with real groups starting at position 1.
                    shgNameList.add("Select SHG");
                    shgIdList.add("");
                    shgSCList.add("");
                    for (int i = 0; i < dataListSHG.size(); i++) {
                        // Each record must have at least three '+' fields. Index 1 is shown, index
                        // 0 becomes the group ID and index 2 the third value.
                        shgNameList.add(dataListSHG.get(i)[1]);
                        shgIdList.add(dataListSHG.get(i)[0]);
                        shgSCList.add(dataListSHG.get(i)[2]);
                    }
                    for (int i = 0; i < shgNameList.size(); i++) {
                        SelectItemNew sin = new SelectItemNew(shgNameList.get(i), shgIdList.get(i), shgSCList.get(i));
                        singleDataForSHG.add(sin);
                    }
                    if (shgNameList != null && shgIdList.size() > 0) {
                        aSpinnerAdapter2 = new MySpinnerAdapter2(getApplicationContext(), 0, singleDataForSHG);
                        shgGroupSpinnerId.setAdapter(aSpinnerAdapter2);
                        // The listener is attached only after the adapter exists, so group
                        // selections always read a filled singleDataForSHG.
                        populateSHGMemberSpinner();

                    }
                }
            }else{
                AlertDialog alertD = new AlertDialog.Builder(AadharQRSeedingActivity.this)
                        .setTitle(getResources().getString(R.string.warning))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage(getResources().getString(R.string.plstryaftersometime))
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(AadharQRSeedingActivity.this, HomeActivity.class);
                                startActivity(intent);
                            }
                        }).create();
                alertD.show();
                final WindowManager.LayoutParams lp = alertD.getWindow().getAttributes();
                TextView textView = (TextView) alertD.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
            }

        }
    }
    /**
     * Loads the members of the group in shgId and builds the member spinner the same way the group
     * spinner is built. Its answer decides whether a member list appears at all.
     */
    private class ShgMemberDetailsTask extends AsyncTask<String, Integer, String> {
        private Context context;

        public ShgMemberDetailsTask(Context context) {
            this.context = context;
        }

        protected void onPreExecute() {
            otp.setChecked(false);
            fingerprint.setChecked(false);
            Responserow.setVisibility(View.GONE);
            otp.setEnabled(true);
            fingerprint.setEnabled(true);

            progressBar.setMessage("Loading...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setIndeterminate(true);
            progressBar.setCancelable(false);
            progressBar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            WebserviceCall webCalling = new WebserviceCall();
            try {
                shgMemberDetailsResponse   = webCalling.getSNRPSHGNotAadharVerfied("GetMemberNotAadharVerified", shgId, managerId, sessionId);

            } catch (Exception e) {
                Helper.AlertBox(AadharQRSeedingActivity.this, getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning), getResources().getString(R.string.ok));

            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();
            if (dataListSHGMember != null && dataListSHGMember.size() > 0) {
                shgMemberNameList.clear();
                shgMemberIdList.clear();
                shgMemberSCList.clear();
                dataListSHGMember.clear();
                singleDataForSHGMember.clear();
            }
            // "NoData", compared without case, shows the shgAuthdone message instead of a list.
            // The member spinner keeps the null adapter the group listener set.
            if (shgMemberDetailsResponse.equalsIgnoreCase("NoData")) {
                Helper.AlertBox(AadharQRSeedingActivity.this, getResources().getString(R.string.shgAuthdone), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
            } else {
                // As with groups, only an answer containing '+' is parsed. Any other text shows
                // the try-again alert with a route back to HomeActivity.
                if (shgMemberDetailsResponse.contains("+")) {

                    splitResponseSHGMember(shgMemberDetailsResponse);
                    if (dataListSHGMember != null && dataListSHGMember.size() > 0) {
                        shgMemberNameList.add("Select Member");
                        shgMemberIdList.add("");
                        shgMemberSCList.add("");

                        for (int i = 0; i < dataListSHGMember.size(); i++) {
                            shgMemberNameList.add(dataListSHGMember.get(i)[1]);
                            shgMemberIdList.add(dataListSHGMember.get(i)[0]);
                            shgMemberSCList.add(dataListSHGMember.get(i)[2]);
                        }

                        for (int i = 0; i < shgMemberNameList.size(); i++) {
                            SelectItemNew sin = new SelectItemNew(shgMemberNameList.get(i), shgMemberIdList.get(i), shgMemberSCList.get(i));
                            singleDataForSHGMember.add(sin);
                        }
                        if (shgMemberNameList != null && shgMemberNameList.size() > 0) {


                            // Reuses the aSpinnerAdapter2 field for the member adapter. The group
                            // spinner keeps its own adapter instance, so only the field reference
                            // changes.
                            aSpinnerAdapter2 = new MySpinnerAdapter2(getApplicationContext(), 0, singleDataForSHGMember);
                            shgMemberSpinner.setAdapter(aSpinnerAdapter2);
                            populateLoanDetails();

                        }
                    }
                }else {
                    AlertDialog alertD = new AlertDialog.Builder(AadharQRSeedingActivity.this)
                            .setTitle(getResources().getString(R.string.warning))
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage(getResources().getString(R.string.plstryaftersometime))
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(AadharQRSeedingActivity.this, HomeActivity.class);
                                    startActivity(intent);
                                }
                            }).create();
                    alertD.show();
                    final WindowManager.LayoutParams lp = alertD.getWindow().getAttributes();
                    TextView textView = (TextView) alertD.findViewById(android.R.id.message);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
                }
            }

        }
    }
    /**
     * Sends the field text to the validation call. Its answer decides whether the photo capture
     * area or a member details sheet appears.
     */
    private class AadhaarVerification extends AsyncTask<String, Integer, String> {
        protected void onPreExecute() {
            progressBar.setMessage("Loading...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setIndeterminate(true);
            progressBar.setCancelable(false);
            progressBar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            WebserviceCall webCalling = new WebserviceCall();
            try {
                aadharDetailsResponse = webCalling.aadhaarVerification("GetAadharValidationData", aadharIdEdtTxt.getText().toString(), managerId,sessionId);
            } catch (Exception e) {
                Helper.AlertBox(AadharQRSeedingActivity.this, getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();
            // For this exact answer, compared without case, the capture layout and save button are
            // revealed so photos can be taken for upload.
            if (aadharDetailsResponse.equalsIgnoreCase("Invalid Aadhar No")) {
                member_details_capture_Layout.setVisibility(View.VISIBLE);
                saveContinueBtn.setVisibility(View.VISIBLE);

            } else if (aadharDetailsResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {
                AlertDialog builder = new AlertDialog.Builder(AadharQRSeedingActivity.this)
                        .setTitle(getResources().getString(R.string.warning))
                        .setIcon(R.drawable.ic_alerticon)
                        .setCancelable(false)
                        .setMessage("Session timed out, please login again.")
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(AadharQRSeedingActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        }).create();
                builder.show();
                final WindowManager.LayoutParams lp = builder.getWindow().getAttributes();
                TextView textView = (TextView) builder.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            } else {
                // Any other answer hides the capture area and save button and hands the raw
                // response text to MemberDetailsBottomSheet for display.
                aadharAuthLayout.setVisibility(View.GONE);
                member_details_capture_Layout.setVisibility(View.GONE);
                saveContinueBtn.setVisibility(View.GONE);

                ArrayList<String[]> addharDetails = new ArrayList<>();
                MemberDetailsBottomSheet bottomSheet = new MemberDetailsBottomSheet(AadharQRSeedingActivity.this,aadharDetailsResponse);
                bottomSheet.show(getSupportFragmentManager(), "MemberDetailsBottomSheet");
            }

        }
    }
    /**
     * Uploads the chosen group, member, Aadhaar number and the three image strings. The argument
     * order passed to the web method is fixed and must match its parameters.
     */
    private class updateAadharVerifiedDetailsTask extends AsyncTask<String, Integer, String> {
        private Context context;

        public updateAadharVerifiedDetailsTask(Context context) {
            this.context = context;
        }

        protected void onPreExecute() {
            progressBar.setMessage("Loading...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setIndeterminate(true);
            progressBar.setCancelable(false);
            progressBar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            WebserviceCall webCalling = new WebserviceCall();
            try {
                // managerId is sent in two positions and an empty string fills one slot. The image
                // strings follow as ID front, member photo, then ID back.
                updateSNRPSHGMembersWitness1InfoResponse = webCalling
                        .updateSNRPSHGMembersAadhaarVerifiedCallMang("UpdateMemberAadharVerifiedQRCode",managerId, sessionId,shgId,shgMemberId,aadharId,managerId, "",idBaseString,photoBaseString,idBacksideBaseString);

            } catch (Exception e) {
                Helper.AlertBox(AadharQRSeedingActivity.this, getResources().getString(R.string.plstryaftersometime),
                        getResources().getString(R.string.warning), getResources().getString(R.string.ok));
            }


            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();
            // Only this exact answer, compared without case, counts as success. OK then reloads
            // the member list, clears the field and captures, and hides the Aadhaar area. Any
            // other answer keeps the captures so the user can retry.
            if (updateSNRPSHGMembersWitness1InfoResponse.equalsIgnoreCase("Member is Aadhar Verified")) {
                AlertDialog alertD = new AlertDialog.Builder(AadharQRSeedingActivity.this)
                        .setTitle(getResources().getString(R.string.message))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage(getResources().getString(R.string.aadhaarverifysuccess))
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                refreshSHGMemberSpinner();

                                clearFieldsLoanDetails();
                                clearFields();
                                aadharLayout.setVisibility(View.GONE);
                            }
                        }).create();
                alertD.show();
                final WindowManager.LayoutParams lp = alertD.getWindow().getAttributes();
                TextView textView = (TextView) alertD.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
            } else {
                Helper.AlertBox(AadharQRSeedingActivity.this, getResources().getString(R.string.probleminsertingdata), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
            }
        }
    }


    /**
     * Asks the server to extend the session, then restarts the countdown service with a longer
     * duration when the server confirms.
     */
    private class ExtendSessionTime extends AsyncTask<String, Integer, String> {
        private Context context;

        public ExtendSessionTime(Context context) {
            this.context = context;
        }

        protected void onPreExecute() {
            progressBar.setMessage("Please wait...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setIndeterminate(true);
            progressBar.setCancelable(false);
            progressBar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            WebserviceCall webCalling = new WebserviceCall();
            try {
                increaseSessionResponse = webCalling.updateSessionTimeTask("extendSessionTime", sessionId, managerId);

            } catch (Exception e) {
                // "E" marks a failed call so onPostExecute can tell it apart from a normal empty
                // result.
                return "E";
            }


            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();
            // On failure an alert is shown and finishAffinity is called right away, closing this
            // screen and those below it in the task.
            if (result.equals("E")) {
                Helper.AlertBoxNew(AadharQRSeedingActivity.this, getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
                exitApplication();
                return;
            }

            // Case-sensitive match. Any other answer leaves the current countdown running. On
            // success the countdown becomes leftTime*1000 + 1200000 ms; for example, leftTime 250
            // gives 1450000 ms, or 24 minutes 10 seconds.
            if (increaseSessionResponse.equals("Session Time was extended")) {
                stopService(new Intent(AadharQRSeedingActivity.this, BroadcastService.class));
                handleStartTimer(String.valueOf(GlobalState.leftTime * 1000 + Long.parseLong("1200000")));
            }
        }
    }

    /**
     * Sends the Aadhaar response code and message with the app user name, aadharId and device
     * values. The call is named "updateSNRPSHGMemberAadharFailure". onPostExecute only dismisses
     * the dialog and leaves the answer in updatesuccessResponse.
     */
    private class UpdateAadharSuccessTask extends AsyncTask<String, Integer, String> {
        protected void onPreExecute() {
            progressBar.setMessage("Loading...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setIndeterminate(true);
            progressBar.setCancelable(false);
            progressBar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            WebserviceCall webCalling = new WebserviceCall();
            try {
                updatesuccessResponse = webCalling.updateSNRPSHGMemberAadharSucesscallnew("updateSNRPSHGMemberAadharFailure", shgId, shgMemberId,
                        aadhaarResponseMessage, aadhaarResponseCode, appuserName, aadharId, imeiNumber, aadhaartid, uidToken);
            } catch (Exception e) {
                Helper.AlertBox(AadharQRSeedingActivity.this, getResources().getString(R.string.plstryaftersometime),
                        getResources().getString(R.string.warning), getResources().getString(R.string.ok));
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();
        }
    }
}
