/*
 * Lets a user pick a self-help group's second leader, confirm that member's Aadhaar number,
 * capture a face photo, signature and ID photo, and upload them. onCreate starts a chain of
 * background tasks: the pending-verification list loads first, and only a reply containing "+"
 * goes on to fetch the leaders for the spinner. Picking a member stores its id and stored Aadhaar
 * number, clears earlier captures and loads its Aadhaar details. Captures come back through
 * onActivityResult as Base64 strings kept in fields until the save button checks and uploads them.
 * A BroadcastService countdown, heard only between onResume and onPause, prompts the user to
 * extend the session or log out.
 */
package com.rj.mahilanidhi.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.rj.mahilanidhi.R;
import com.rj.mahilanidhi.adapters.MySpinnerAdapter1;
import com.rj.mahilanidhi.common.BroadcastService;
import com.rj.mahilanidhi.common.GlobalState;
import com.rj.mahilanidhi.common.Helper;
import com.rj.mahilanidhi.common.SelectItem;
import com.rj.mahilanidhi.model.LoanDetails;
import com.rj.mahilanidhi.webcall.WebserviceCall;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.regex.Pattern;

public class SHGLeaderTwoDetails extends AppCompatActivity {
    public static final String TAG = "SHGLeaderTwoDetails";
    /**
     * Name of the preferences file holding the login values appUSERNAME, appUSERID and SESSIONID,
     * which onCreate reads; a successful logout clears the whole file.
     */
    public static final String MyPREFERENCES = "SNMNGRPrefs";
    ListView listView;
    /**
     * Rows of the pending-verification reply: records are split on "$" and each record's fields on
     * "+". displayListView reads fields 0, 1, 6 and 7 of each row.
     */
    private ArrayList<String[]> dataListPendingicon;
    /**
     * Rows of the Aadhaar-details reply for the chosen member, split the same way. Field 1 is
     * matched against the global captured-member list and field 2 holds the stored Aadhaar number.
     */
    private ArrayList<String[]> dataListaadharDetails;
    private MySpinnerAdapter1 aSpinnerAdapter;
    /**
     * Rows of the leaders reply. Field 0 is the member id, field 1 the display name and field 2
     * the Aadhaar number that later becomes the spinner item's hFName.
     */
    private ArrayList<String[]> dataListLeaderDetails;
    private ArrayList<String[]> dataListAadhaar;
    private ArrayList<String[]> dataListAadhaar1;
    /**
     * All three are set together by the spinner listener from the chosen SelectItem. The capture
     * buttons refuse to start while leaderName is empty, and fetchedLeaderAdharId is the value the
     * typed number must equal.
     */
    String leaderName, leaderID, fetchedLeaderAdharId;
    /**
     * Null until the Validate button is first pressed; the save button compares it with both the
     * current text and fetchedLeaderAdharId.
     */
    String newaadharID;
    /**
     * Parallel lists filled in GetSNRPSHGLeadersTask. Index 0 holds the "Select Leader"
     * placeholder with an empty id and Aadhaar, and each later index holds one remaining leader.
     * They are zipped index by index into singleDataForLeader, so a spinner position maps straight
     * to the same index in all of them.
     */
    private ArrayList<String> leaderNameList=new ArrayList<>();
    private ArrayList<String> leaderIdList = new ArrayList<>();
    private ArrayList<String> leaderAadharList = new ArrayList<>();
    private ArrayList<SelectItem> singleDataForLeader = new ArrayList<>();
    private LinearLayout selectionLL, aadharLL,selctionmethodLayout,aadharnumLLnew;
    private TableRow aadharnumLL, scanaadharnumLL;
    private TableRow Responserow;
    private TableRow shgreslayout;
    String getSNRPSHGLeadersResponse, updateSNRPSHGLeadersResponse;
    private TableRow aadharnolayout;
    /**
     * Stored Aadhaar number, copied from aadharIdEdtTxt once GetAadhaarDetailsTask finds one;
     * UpdateAadharSuccessTask sends it.
     */
    String aadharId = "";
    TextView aadID,aadharbiometric;
    private LinearLayout idTableRow, signatureRow,photoTableRow, aadharAuthLayout;
    private LinearLayout signatureimage;
    private TextView aadharAuthResponseTV, signatureCapturedTV, photoCapturedTV, idCapturedTV;
    private TextView FingerprintResponseTV, SignatureResponseTV;
    private TextView signatureANDthumb;
    Spinner lSpinnerId;
    /**
     * Request codes for startActivityForResult. onActivityResult handles only SIGNATURE_ACTIVITY,
     * PHOTO_ACTIVITY, PHOTO_ID_ACTIVITY and ZBAR_SCANNER_REQUEST.
     */
    public static final int SIGNATURE_ACTIVITY = 1, PHOTO_ACTIVITY = 2, PHOTO_ID_ACTIVITY = 3, FINGERPRINT_ACTIVITY = 4,
            AADHAR_FINGERPRINT_AUTH_ACTIVITY = 5,SIGNATURE_ACTIVITY2 = 7,AADHAR_IRIS_AUTH_ACTIVITY=8,PHOTO_ACTIVITY_NEW=11;
    private Button takeSignatureBtn, takePhotoBtn, takeIdPhotoBtn, homeContinueBtn, saveContinueBtn, fingerPrintBtn, entermanualbtn;
    public static final int SINGLE_FINGERPRINT = 6;
    private ImageView signatureImageVIew;
    /**
     * Base64 JPEG payloads for upload. clearFields resets each one to "", and the upload task
     * passes each through validateSentString before sending. The save button checks only the
     * photo, signature and ID-photo strings.
     */
    private String signatureBaseString, photoBaseString, iDBaseString, leftThumbBaseString, rightThumbBaseString,
            aadharPhotoBaseString, docPhotoBaseString;
    SharedPreferences sharedpreferences;
    private EditText ltypeEdtTxt, aadharIdEdtTxt;
    ImageView homeIcon;
    TextView title;
    MyCustomAdapter dataAdapter = null;
    private Button qrBtn;
    TextView capturephoto,captureid,capturesign,shgleader;
    String filename = Environment.getExternalStorageDirectory().getPath() + "/LA/mngrfile.jpg";
    Uri imageUri = Uri.fromFile(new File(filename));
    /**
     * Byte limit for the signature JPEG loop in onActivityResult: the quality is stepped down
     * until the encoded size falls below this value.
     */
    int MAX_IMAGE_SIZE = 500000;
    private ImageView logOutIv, assetImageView, assetImageView2;
    String FileNameNew = "";
    String FileNameNew2 = "";
    String FileNameNew3 = "";
    private Uri outputFileUri, outputFileUri2, outputFileUri3;
    String imageFileName, imageFileName2, imageFileName3;

    /**
     * file1 receives the ID photo that the camera app writes in handlePhotoButton and is read back
     * when PHOTO_ID_ACTIVITY returns; file3 is the target of handlePhotoButton3.
     */
    File file1, file2, file3;
    String AadhaarInformationResponse;
    GlobalState gs;
    private TextView qrAadharText;
    private EditText qrAadharTextnew;
    private TextView aadharFPAuthResponseTV, blank;
    private Context myContext;
    private static final int CAMERA_REQUEST = 1888;
    private static final int CAMERA_REQUEST2 = 1889;
    private static final int CAMERA_REQUEST3 = 1890;
    /**
     * Request code for ScannedBarcodeActivity; its result carries the scanned number under the
     * "data" extra.
     */
    private static final int ZBAR_SCANNER_REQUEST = 10;
    private static final int REQUEST_CODE = 99;
    private String qrCode = "";
    int fpauthcount = 0;
    /**
     * Separate "Timer" preferences read in onResume. Despite the similar name, it is not the same
     * file as sharedpreferences.
     */
    SharedPreferences sharedPreferences=null;

    private String imeiNumber;
    private String userName;
    private LinearLayout photolayout,photolayout2;
    private ProgressDialog progressBar;
    public String aadharIrisAuthResponse;
    String aadhaarfingerPrint;
    private String aadhaartid;
    String aadharAuthResponse;
    private String aadhaarResponseCode;
    private String aadhaarResponseMessage;
    private String uidToken;
    String updatesuccessResponse,updatefailResponse;
    private String returnCode;
    String updatememberAsLeaderResponse,geticonResponse;
    String increaseSessionResponse="";
    /**
     * Read from MyPREFERENCES in onCreate and passed to most web calls to identify the caller and
     * the session.
     */
    String appuserName="", managerId="", sessionId="";
    String logoutResponse = "";
    private Timer timer;
    String finalAadhaarResponse;

    // Receives the session countdown ticks sent by BroadcastService
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startSessionTimer(intent);
        }
    };

    /**
     * Binds the views, reads the stored session values, sets the starting layout with only the
     * manual Aadhaar entry box showing, wires every button, and then starts loading data. The
     * leader spinner stays empty until the pending-list task and then the leaders task have
     * finished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_shgleader_two_details);
        gs = (GlobalState) getApplication();
        progressBar = new ProgressDialog(this);
        myContext = SHGLeaderTwoDetails.this;
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        appuserName = sharedpreferences.getString("appUSERNAME", "");
        managerId = sharedpreferences.getString("appUSERID", "");
        sessionId = sharedpreferences.getString("SESSIONID", "");
        assetImageView = (ImageView) findViewById(R.id.temp_image);
        signatureImageVIew = (ImageView) findViewById(R.id.signature_img);
        assetImageView2 =  findViewById(R.id.temp_image2);
        aadharLL = findViewById(R.id.aadharLL);
        aadharLL.setVisibility(View.VISIBLE);
        qrAadharText = (TextView) findViewById(R.id.qrAadharText);
        aadharnumLL = (TableRow) findViewById(R.id.aadharnumLL);
        aadharnumLLnew = (LinearLayout) findViewById(R.id.aadharnumLLnew);
        scanaadharnumLL = (TableRow) findViewById(R.id.scanaadharnumLL);
        // Starts in manual-entry mode: the new entry box shows while the older row and the scan
        // row stay hidden. entermanualbtn and clearFields restore this same state.
        aadharnumLL.setVisibility(View.GONE);
        aadharnumLLnew.setVisibility(View.VISIBLE);
        scanaadharnumLL.setVisibility(View.GONE);
        aadharnolayout = (TableRow) findViewById(R.id.aadharnolayout);
        Responserow =  findViewById(R.id.responserow);
        selctionmethodLayout = (LinearLayout) findViewById(R.id.selctionmethodLayout);
        photolayout = (LinearLayout) findViewById(R.id.photolayout);
        photolayout2 = (LinearLayout) findViewById(R.id.photolayout2);
        photoTableRow = (LinearLayout) findViewById(R.id.photoTableRow);
        qrAadharTextnew = findViewById(R.id.qrAadharTextnew);
        Button aadharValidatebtn= findViewById(R.id.aadharValidatebtn);
        aadharValidatebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // newaadharID keeps the value typed at the moment of validation. The save button
                // also needs the current text to be that value.
                newaadharID = qrAadharTextnew.getText().toString();
                // Exact string comparison, so "1234 " with a trailing space fails against "1234".
                // Either way newaadharID is overwritten, so a later failed validation also cancels
                // an earlier match for the save check.
                if (newaadharID.equals(fetchedLeaderAdharId)) {
                    qrAadharTextnew.setEnabled(true);
                    Helper.AlertBox(SHGLeaderTwoDetails.this, "Aadhar verified successfully",
                            getResources().getString(R.string.alert), getResources().getString(R.string.ok));

                } else {
                    qrAadharTextnew.setEnabled(true);
                    Helper.AlertBox(SHGLeaderTwoDetails.this, getResources().getString(R.string.aadhaarNotmatchentry),
                            getResources().getString(R.string.alert), getResources().getString(R.string.ok));

                }
            }
        });

        qrBtn = (Button) findViewById(R.id.qrbtn);
        entermanualbtn = (Button) findViewById(R.id.entermanualbtn);
        entermanualbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Discards every captured image and the typed number before returning to manual
                // entry, so switching method never carries over part of a set of captures.
                clearFields();
                qrAadharText.setText("");
                aadharnumLL.setVisibility(View.GONE);
                aadharLL.setVisibility(View.VISIBLE);
                aadharnumLLnew.setVisibility(View.VISIBLE);
                scanaadharnumLL.setVisibility(View.GONE);

            }
        });
        qrBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing first means a scan always starts from an empty set of captures, even
                // when there is no camera and no scan happens.
                clearFields();
                // isCameraAvailable asks PackageManager for FEATURE_CAMERA, the rear-facing
                // camera, which matches the toast shown when it is absent.
                if (isCameraAvailable()) {
                    try {
                        Intent intent = new Intent(getApplicationContext(), ScannedBarcodeActivity.class);
                        startActivityForResult(intent, ZBAR_SCANNER_REQUEST);
                    } catch (ActivityNotFoundException anfe) {
                        Log.d(TAG, "ActivityNotFoundException occured :" + anfe.getLocalizedMessage().toString());
                    } catch (Exception e) {
                        Log.i(TAG, "Exception occured : " + e.getStackTrace().toString());
                    }
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Rear Facing Camera Unavailable", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });
        aadharFPAuthResponseTV =  findViewById(R.id.aadharFPAuthResponseTV);
        blank = (TextView) findViewById(R.id.blank);
        imeiNumber = GlobalState.IMEI_NUMBER;
        logOutIv = (ImageView) findViewById(R.id.logOutIv);
        aadharIdEdtTxt = (EditText) findViewById(R.id.aadharIdEdtTxt);
        qrAadharTextnew = findViewById(R.id.qrAadharTextnew);
        saveContinueBtn = (Button) findViewById(R.id.saveContinueBtn);
        homeContinueBtn = (Button) findViewById(R.id.homeContinueBtn);
        takeSignatureBtn = (Button) findViewById(R.id.takeSignatureBtn);
        takePhotoBtn = (Button) findViewById(R.id.takePhotoBtn);
        takeIdPhotoBtn = (Button) findViewById(R.id.takeIdPhotoBtn);
        aadharAuthResponseTV =  findViewById(R.id.aadharAuthResponseTV);
        aadharAuthLayout = (LinearLayout) findViewById(R.id.aadharAuthLayout);
        idTableRow =(LinearLayout) findViewById(R.id.idTableRow);
        signatureCapturedTV = (TextView) findViewById(R.id.signatureCapturedTV);
        photoCapturedTV =  findViewById(R.id.photoCapturedTV);
        idCapturedTV = (TextView) findViewById(R.id.idCapturedTV);
        signatureCapturedTV.setVisibility(View.GONE);
        photoCapturedTV.setVisibility(View.GONE);
        idCapturedTV.setVisibility(View.GONE);
        lSpinnerId = (Spinner) findViewById(R.id.lSpinnerId);
        title =(TextView) findViewById(R.id.title);
        shgleader=(TextView) findViewById(R.id.shgleader);
        aadID=(TextView) findViewById(R.id.aadID);
        captureid=(TextView) findViewById(R.id.captureid);
        capturephoto=(TextView) findViewById(R.id.capturephoto);
        capturesign=(TextView) findViewById(R.id.capturesign);
        aadharbiometric=(TextView) findViewById(R.id.aadharbiometric);
        signatureRow = (LinearLayout) findViewById(R.id.SignatureTableRow);
        Responserow =  findViewById(R.id.responserow);
        Responserow.setVisibility(View.GONE);
        // Read-only display of the Aadhaar number stored on the server, filled by
        // GetAadhaarDetailsTask; the number to compare is typed into qrAadharTextnew instead.
        aadharIdEdtTxt.setEnabled(false);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Starts the load chain; the leader spinner is filled only once this task's reply contains
        // a "+".
        createNewPendingLoanslist();

        // userName repeats appUSERNAME and is sent as the acting user by the update tasks.
        userName = sharedpreferences.getString("appUSERNAME", "");
        homeContinueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SHGLeaderTwoDetails.this, HomeActivity.class);
                startActivity(intent);
            }
        });
        // Three gates, in order. An empty or "null" box asks for a leader. Next, newaadharID must
        // equal both the current text and fetchedLeaderAdharId, so Validate must have been pressed
        // on the exact current text: validating "1111" and then editing it to "1112" fails here
        // with the scan prompt. Last, the photo, signature and ID-photo strings must all be
        // non-empty; the upload then runs only if a network is present.
        saveContinueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEmptyString(qrAadharTextnew.getText().toString())) {
                    Helper.AlertBox(SHGLeaderTwoDetails.this, getResources().getString(R.string.plselectleader),
                            getResources().getString(R.string.message), getResources().getString(R.string.ok));
                } else if (!isEmptyString(qrAadharTextnew.getText().toString()) && newaadharID != null
                        && newaadharID.equals(qrAadharTextnew.getText().toString()) && newaadharID.equals(fetchedLeaderAdharId)) {
                    if (!isEmptyString(photoBaseString) && !isEmptyString(signatureBaseString) &&
                            !isEmptyString(aadharPhotoBaseString) ) {
                        if (checkInternetConnectivity()) {
                            new UpdatesnrpshgmembersleaderinfoTask(SHGLeaderTwoDetails.this).execute("");
                        } else {
                            Helper.AlertBox(SHGLeaderTwoDetails.this, getResources().getString(R.string.plzCheckInternet),
                                    getResources().getString(R.string.alert), getResources().getString(R.string.ok));
                        }
                    } else {
                        Helper.AlertBox(SHGLeaderTwoDetails.this, getResources().getString(R.string.providealldetails),
                                getResources().getString(R.string.message), getResources().getString(R.string.ok));
                    }
                } else {
                    Helper.AlertBox(SHGLeaderTwoDetails.this, getResources().getString(R.string.pleasescanaadhar),
                            getResources().getString(R.string.message), getResources().getString(R.string.ok));
                }
            }
        });
        takeSignatureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // leaderName is set only by choosing a non-placeholder spinner entry. This check,
                // repeated on the photo and ID buttons, blocks captures until a member has been
                // picked.
                if (isEmptyString(leaderName)) {
                    Helper.AlertBox(SHGLeaderTwoDetails.this, getResources().getString(R.string.plselectleader),
                            getResources().getString(R.string.message), getResources().getString(R.string.ok));
                } else {
                    // CaptureSignature answers under SIGNATURE_ACTIVITY with the status,
                    // signatureBaseString and path extras, which onActivityResult handles.
                    Intent i = new Intent(SHGLeaderTwoDetails.this, CaptureSignature.class);
                    startActivityForResult(i, SIGNATURE_ACTIVITY);
                }
            }
        });
        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEmptyString(leaderName)) {
                    Helper.AlertBox(SHGLeaderTwoDetails.this, getResources().getString(R.string.plselectleader),
                            getResources().getString(R.string.message), getResources().getString(R.string.ok));
                } else {
                    // MainCameraActivity hands its picture back through the static
                    // Helper.photoFinishBitmap rather than through the result intent;
                    // onActivityResult reads it under PHOTO_ACTIVITY.
                    Intent photoIntent = new Intent(SHGLeaderTwoDetails.this, MainCameraActivity.class);
                    startActivityForResult(photoIntent, PHOTO_ACTIVITY);
                }
            }
        });
        takeIdPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEmptyString(leaderName)) {
                    Helper.AlertBox(SHGLeaderTwoDetails.this, getResources().getString(R.string.plselectleader),
                            getResources().getString(R.string.message), getResources().getString(R.string.ok));
                } else {
                    // handlePhotoButton builds the file name from this prefix, which gives
                    // "ManagerApppicture.jpg" as the temp-file prefix.
                    FileNameNew = "ManagerApp";
                    handlePhotoButton(PHOTO_ID_ACTIVITY);
                }
            }
        });
    }
    /**
     * Starts the leaders download and attaches the spinner listener. The listener is attached even
     * without a network, in which case the spinner has no entries to choose.
     */
    public void createLeadersdropdown(){
        if (checkInternetConnectivity()) {
            new GetSNRPSHGLeadersTask(this).execute("");
        } else {
            Helper.AlertBox(this, getResources().getString(R.string.plzCheckInternet),
                    getResources().getString(R.string.alert), getResources().getString(R.string.ok));
        }
        lSpinnerId.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Every selection, the placeholder included, wipes the Aadhaar display and all
                // captures, so images taken for one member can't be uploaded with another member's
                // id.
                aadharIdEdtTxt.setText("");
                clearFields();
                // Position 0 is the "Select Leader" placeholder. Choosing it leaves leaderName,
                // leaderID and fetchedLeaderAdharId at their previous values.
                if (i != 0) {
                    leaderName = singleDataForLeader.get(i).Text;
                    leaderID = singleDataForLeader.get(i).Value;
                    // hFName carries the Aadhaar number taken from field 2 of the leaders reply;
                    // the Validate button compares against it.
                    fetchedLeaderAdharId= singleDataForLeader.get(i).hFName;
                    Log.i("LEAAD", "onItemSelected: Aadhaar length "+ fetchedLeaderAdharId.length());
                    // Loads the server's Aadhaar details for leaderID, and that reply decides
                    // whether the capture rows appear.
                    displayAAdharID();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    /**
     * Has the camera app write a full-size picture into "Doc photo.jpg" in the public DCIM folder,
     * requested with CAMERA_REQUEST3. The file is created empty if missing, so that a content URI
     * can be issued for it through the app's FileProvider authority.
     */
    private void handlePhotoButton3() {
        FileNameNew3 = "Doc photo";
        imageFileName3 = FileNameNew3 + ".jpg";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // getFreeSpace reports whole mebibytes, so 5 MiB or less counts as low space, and the
            // dialog offers the storage settings screen.
            if (5 >= getFreeSpace()) {
                new AlertDialog.Builder(this).setCancelable(false).setTitle("Mahilanidhi")
                        .setMessage("Not enough space,delete some items and try again..")
                        .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                startActivityForResult(new Intent(Settings.ACTION_MEMORY_CARD_SETTINGS), 0);
                            }
                        }).show();
            }
            file3 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), imageFileName3);

            if (!file3.exists()) {
                try {
                    file3.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The authority string has to match the FileProvider declared for the app; otherwise
            // getUriForFile throws IllegalArgumentException.
            outputFileUri3 = FileProvider.getUriForFile(this, "com.rj.mahilanidhi.provider", file3);
            Intent photoCaptureIntent3 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera app save the full image to this URI instead of
            // returning a small thumbnail in the result.
            photoCaptureIntent3.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri3);
            photoCaptureIntent3.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(photoCaptureIntent3, CAMERA_REQUEST3);

        } else {
            new AlertDialog.Builder(this).setCancelable(false)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage("Not enough space,delete some items and try again..")
                    .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    }).show();
        }
    }
    /**
     * Launches the camera with photoId as the request code, so the result returns under that code
     * and onActivityResult reads the picture back from file1. The file name is FileNameNew plus
     * "picture.jpg", which for the ID button is "ManagerApppicture.jpg".
     */
    private void handlePhotoButton(int photoId) {
        imageFileName = FileNameNew + "picture.jpg";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // With 5 MiB or less free, only the dialog shows and no camera starts.
            if (5 >= getFreeSpace()) {
                //Displaying an alert dialog
                new AlertDialog.Builder(this).setCancelable(false).setTitle(getResources().getString(R.string.app_name))
                        .setMessage("Not enough space,delete some items and try again..")
                        .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                startActivityForResult(new Intent(Settings.ACTION_MEMORY_CARD_SETTINGS), 0);
                            }
                        }).show();
            } else {
                // This public DCIM path is kept only if createTempFile below throws; otherwise
                // file1 is replaced.
                file1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), imageFileName);
                File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                try {
                    // createTempFile puts random digits between the prefix and the suffix in the
                    // app's own pictures folder. "ManagerApppicture.jpg" becomes something like
                    // "ManagerApppicture.jpg48213.jpg", so each capture gets a fresh file.
                    file1 = File.createTempFile(imageFileName, ".jpg", storageDir);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                outputFileUri = FileProvider.getUriForFile(this, "com.rj.mahilanidhi.provider", file1);
                Intent photoCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                photoCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(photoCaptureIntent, photoId);
            }
        } else {
            new AlertDialog.Builder(this).setCancelable(false)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage("Not enough space,delete some items and try again..")
                    .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    }).show();
        }
    }
    /**
     * Free external storage in whole mebibytes: available blocks times block size, divided by
     * 1048576 with integer truncation. With 4096-byte blocks and 2000 free blocks that is
     * 8,192,000 bytes, which gives 7. If the storage directory or its path is null, both factors
     * stay 0 and the result is 0, which callers treat as low space.
     */
    public static long getFreeSpace() {
        long blockSize = 0;
        long availableBlocks = 0;
        long freeSpace = 0;
        if ((Environment.getExternalStorageDirectory() != null) && (Environment.getExternalStorageDirectory().getPath() != null)) {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        }
        freeSpace = (availableBlocks * blockSize) / 1048576;
        return freeSpace;
    }
    /**
     * Each handled result becomes a Base64 string in a field that the save button and the upload
     * task read. A cancelled capture leaves its field as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SIGNATURE_ACTIVITY:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // The extras supply a status, a first signatureBaseString and the saved image
                    // path; the string is replaced below when the image file exists.
                    String status = bundle.getString("status");
                    signatureBaseString = bundle.getString("signatureBaseString");
                    if (status.equalsIgnoreCase("done")) {
                        File imgFile = new File(bundle.getString("path"));
                        // A missing file is only created empty. No preview appears, and
                        // signatureBaseString keeps the value from the extras.
                        if (!imgFile.exists()) {
                            try {
                                imgFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (imgFile.exists()) {
                            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                            ExifInterface ei = null;
                            try {
                                ei = new ExifInterface(imgFile.getAbsolutePath());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            assert ei != null;
                            // The EXIF orientation decides the turn; undefined, mirrored or any
                            // other value leaves the bitmap as decoded.
                            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                    ExifInterface.ORIENTATION_UNDEFINED);
                            Bitmap rotatedBitmap = myBitmap;
                            switch (orientation) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    rotatedBitmap = rotateImage(myBitmap, 90);
                                    break;

                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    rotatedBitmap = rotateImage(myBitmap, 180);
                                    break;

                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    rotatedBitmap = rotateImage(myBitmap, 270);
                                    break;

                                case ExifInterface.ORIENTATION_NORMAL:
                                    rotatedBitmap = myBitmap;
                                    break;
                            }
                            // Stretches the image to exactly 400 by 400 pixels whatever its shape,
                            // because scaleBitmap scales each axis separately.
                            Bitmap b1=scaleBitmap(rotatedBitmap,400,400);

                            if(b1.getWidth()<b1.getHeight()){
                                Drawable drawable = new BitmapDrawable(getResources(), b1);
                                signatureImageVIew.setImageDrawable(drawable);
                            } else if(b1.getWidth()>b1.getHeight()){
                                Drawable drawable = new BitmapDrawable(getResources(), b1);
                                signatureImageVIew.setImageDrawable(drawable);
                            }
                            // k starts at 104 and drops by 4 before each attempt, so the first
                            // quality tried is 100, then 96, 92 and so on. compress_size starts at
                            // the limit, so the loop runs at least once. If quality 100 gives
                            // 620,000 bytes and 96 gives 480,000, the loop stops with k at 96.
                            int k = 104;
                            int compress_size=MAX_IMAGE_SIZE;
                            // Lower the JPEG quality until the output fits below MAX_IMAGE_SIZE
                            while (compress_size >= MAX_IMAGE_SIZE) {

                                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                                k=k-4;Log.d("TAG","Quality: "+k);
                                b1.compress(Bitmap.CompressFormat.JPEG, k, baos);
                                compress_size = baos.toByteArray().length;
                                Log.d("TAG","Size: "+compress_size);
                            }


                            BitmapDrawable d = new BitmapDrawable(getResources(), b1);
                            Bitmap btm = d.getBitmap();

                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            btm.compress(Bitmap.CompressFormat.JPEG, k, baos);

                            signatureImageVIew.setVisibility(View.VISIBLE);
                            // The preview shows the rotated full-size bitmap squeezed into a 400
                            // by 400 pixel frame.
                            signatureImageVIew.setImageBitmap(rotatedBitmap);
                            signatureImageVIew.setLayoutParams( new LinearLayout.LayoutParams( 400, 400 ) );
                            ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
                            // The uploaded signature is the rotated bitmap at a fixed quality of
                            // 50; it replaces the string that came in the extras.
                            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos1);
                            signatureBaseString = Base64.encodeToString(baos1.toByteArray(), Base64.DEFAULT);
                        }
                    }
                }
                break;
            case PHOTO_ACTIVITY:
                if (resultCode == Activity.RESULT_OK) {
                    // Nothing happens when Helper.photoFinishBitmap is null, so photoBaseString
                    // stays empty and save keeps refusing.
                    if (Helper.photoFinishBitmap != null) {
                        // A fixed 90-degree turn is applied however the picture was taken, so a
                        // 400x600 bitmap becomes 600x400.
                        Bitmap photoFinishBitmap = rotateImage(Helper.photoFinishBitmap, 90);
                        assetImageView.setImageBitmap(photoFinishBitmap);
                        assetImageView.setLayoutParams(new LinearLayout.LayoutParams(600, 400));
                        assetImageView.setVisibility(View.VISIBLE);
                        // compressBitmap encodes at JPEG quality 10, far lower than the 50 used
                        // for the other two images.
                        photoBaseString = compressBitmap(photoFinishBitmap);
                    }
                }
                break;

            case PHOTO_ID_ACTIVITY:
                try {
                    if ((requestCode == PHOTO_ID_ACTIVITY) && (resultCode == RESULT_OK)) {
                        // handlePhotoButton set file1 before the camera launched, and the camera
                        // app wrote the picture into it.
                        if ((resultCode == RESULT_OK) && (file1.exists())) {
                            Bitmap myBitmap = BitmapFactory.decodeFile(file1.getAbsolutePath());

                            ExifInterface ei = null;
                            try {
                                ei = new ExifInterface(file1.getAbsolutePath());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            assert ei != null;
                            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                    ExifInterface.ORIENTATION_UNDEFINED);
                            Bitmap rotatedBitmap = myBitmap;
                            switch (orientation) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    rotatedBitmap = rotateImage(myBitmap, 90);
                                    break;

                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    rotatedBitmap = rotateImage(myBitmap, 180);
                                    break;

                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    rotatedBitmap = rotateImage(myBitmap, 270);
                                    break;

                                case ExifInterface.ORIENTATION_NORMAL:
                                    rotatedBitmap = myBitmap;
                                    break;
                            }
                            myBitmap = rotatedBitmap;

                            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                            // The ID photo is encoded at quality 50 with no size loop and stored
                            // as aadharPhotoBaseString, the third string the save button requires.
                            myBitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteStream);
                            aadharPhotoBaseString = Base64.encodeToString(byteStream.toByteArray(), Base64.DEFAULT);

                            captureid.setVisibility(View.VISIBLE);
                            assetImageView2.setLayoutParams(new LinearLayout.LayoutParams(600, 400));
                            assetImageView2.setImageBitmap(myBitmap);
                        }

                    }
                } catch (Exception e) {
                    // Any exception in this case, such as a failed decode, ends here with a toast
                    // and skips the remaining steps.
                    e.printStackTrace();
                    Toast.makeText(this, "Please capture the  View.", Toast.LENGTH_SHORT).show();
                }
                break;
            case ZBAR_SCANNER_REQUEST:
                // The scanned Aadhaar number goes into the box that the Validate button reads.
                if (resultCode == RESULT_OK) {
                    qrAadharTextnew.setText(data.getStringExtra("data"));
                }
                break;
        }
    }
    /**
     * Encodes the bitmap as JPEG at quality 10 and returns it as Base64 with the DEFAULT flags,
     * which wrap the text with a line break every 76 characters.
     */
    public String compressBitmap(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 10, baos);
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.decodeStream(bais);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    public void displayAAdharID() {
        if (checkInternetConnectivity()) {
            new GetAadhaarDetailsTask(this).execute("");
        } else {
            Helper.AlertBox(this, getResources().getString(R.string.plzCheckInternet),
                    getResources().getString(R.string.alert), getResources().getString(R.string.ok));
        }
    }
    /**
     * Splits records on "$" and fields on "+". Pattern.quote is needed because, unquoted, "$"
     * matches only the end of the input and a lone "+" is a regex syntax error.
     * "11+nameA+9999$12+nameB+8888" gives two rows of three fields. "NoData", in any letter case,
     * shows an alert and leaves the list as it was.
     */
    public void splitResponseLeaderDetails(String response) {

        if (!response.equalsIgnoreCase("NoData")) {
            dataListLeaderDetails = new ArrayList<String[]>();
            String signquesRow[] = response.split(Pattern.quote("$"));
            for (int i = 0; i < signquesRow.length; i++) {
                String[] sign = signquesRow[i].toString().split(Pattern.quote("+"));
                dataListLeaderDetails.add(sign);
            }
        } else {
            Helper.AlertBox(this, getResources().getString(R.string.pleaseTryAgain),
                    getResources().getString(R.string.warning), getResources().getString(R.string.ok));
        }
    }
    /**
     * Puts the screen back in manual-entry layout and empties every captured Base64 string, which
     * forces a full new set of captures before save can pass. It leaves leaderName, leaderID and
     * newaadharID untouched.
     */
    public void clearFields() {

        Responserow.setVisibility(View.GONE);
        aadharnolayout.setVisibility(View.GONE);
        signatureCapturedTV.setVisibility(View.GONE);
        photoCapturedTV.setVisibility(View.GONE);
        aadharLL.setVisibility(View.VISIBLE);
        aadharnumLL.setVisibility(View.GONE);
        aadharnumLLnew.setVisibility(View.VISIBLE);
        qrAadharText.setText("");
        qrAadharTextnew.setText("");
        assetImageView.setVisibility(View.GONE);
        signatureImageVIew.setVisibility(View.GONE);
        docPhotoBaseString="";
        aadharPhotoBaseString="";
        photoBaseString="";
        iDBaseString="";
        leftThumbBaseString="";
        rightThumbBaseString="";
        signatureBaseString="";
        qrAadharTextnew.setEnabled(true);
    }

    /**
     * Treats null, blank text and the literal word "null" (after trimming) as empty, so "  null "
     * counts as empty while "nulls" does not.
     */
    public static boolean isEmptyString(String str) {

        if (str != null) {
            if (str.trim().equals("null")) {
                return true;
            } else if (str.trim().length() <= 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }

    }
    /**
     * Same "$" and "+" split as the leaders parser, into dataListaadharDetails for
     * GetAadhaarDetailsTask; NoData leaves the list unchanged.
     */
    public void splitResponseAadharDetails(String response) {

        if (!response.equalsIgnoreCase("NoData")) {
            dataListaadharDetails = new ArrayList<String[]>();
            String signquesRow[] = response.split(Pattern.quote("$"));
            for (int i = 0; i < signquesRow.length; i++) {
                String[] sign = signquesRow[i].toString().split(Pattern.quote("+"));
                dataListaadharDetails.add(sign);
            }
        } else {
            Helper.AlertBox(this, getResources().getString(R.string.pleaseTryAgain),
                    getResources().getString(R.string.warning), getResources().getString(R.string.ok));
        }
    }
    /**
     * Splits records on "|" rather than "$", still with fields on "+", into dataListAadhaar;
     * "a+b|c+d" gives the rows [a,b] and [c,d].
     */
    public void splitResponseAadhar(String response) {

        if (!response.equalsIgnoreCase("NoData")) {
            dataListAadhaar= new ArrayList<String[]>();
            String signquesRow[] = response.split(Pattern.quote("|"));
            for (int i = 0; i < signquesRow.length; i++) {
                String[] sign = signquesRow[i].toString().split(Pattern.quote("+"));
                dataListAadhaar.add(sign);
            }
        } else {
            Helper.AlertBox(this, getResources().getString(R.string.pleaseTryAgain),
                    getResources().getString(R.string.warning), getResources().getString(R.string.ok));
        }
    }
    /**
     * First step of the load chain. Without a network only an alert shows, and neither the list
     * nor the spinner is built.
     */
    public void createNewPendingLoanslist() {
        if (checkInternetConnectivity()) {
            new GetSNRPSHGMembersPendingVerificationiconTask(this).execute("");
        } else {
            Helper.AlertBox(this, getResources().getString(R.string.plzCheckInternet),
                    getResources().getString(R.string.alert), getResources().getString(R.string.ok));
        }
    }
    /**
     * Fills dataListPendingicon with "$"-separated records, each split on "+"; displayListView
     * reads the list right afterwards.
     */
    public void splitResponsePending(String response) {

        if (!response.equalsIgnoreCase("NoData")) {
            dataListPendingicon= new ArrayList<String[]>();
            String signquesRow[] = response.split(Pattern.quote("$"));
            for (int i = 0; i < signquesRow.length; i++) {
                String[] sign = signquesRow[i].toString().split(Pattern.quote("+"));
                dataListPendingicon.add(sign);
            }
        } else {
            Helper.AlertBox(this, getResources().getString(R.string.pleaseTryAgain),
                    getResources().getString(R.string.warning), getResources().getString(R.string.ok));
        }
    }

    /**
     * Shows the pending entries under a bold header. Each row becomes a LoanDetails built from
     * fields 0, 7, 1 and 6. With no rows, an alert appears and the list gets an adapter with
     * nothing in it.
     */
    private void displayListView() {

        listView=(ListView) findViewById(R.id.listViewleader2);
        listView.setVisibility(View.VISIBLE);

        TextView textView=new TextView(getApplicationContext());
        textView.setText(getResources().getString(R.string.belowleaderAuthloans));
        textView.setTextSize(22);
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setBackgroundColor(Color.parseColor("#e8e6e6"));
        listView.addHeaderView(textView);
        ArrayList<LoanDetails> pendingLoansList= new ArrayList<LoanDetails>();

        if (dataListPendingicon != null && dataListPendingicon.size() > 0){
            for (int i = 0; i < dataListPendingicon.size(); i++) {
                // Field 7 is lowercased with its spaces removed ("Self Help" becomes "selfhelp").
                // Field 1 loses a trailing decimal point followed only by zeros: "5000.00" and
                // "5000." both become "5000", while "5000.50" stays as it is.
                pendingLoansList.add(new LoanDetails(dataListPendingicon.get(i)[0], dataListPendingicon.get(i)[7].toLowerCase().replaceAll(" ", ""), dataListPendingicon.get(i)[1].replaceAll("\\.0*$", ""), true, dataListPendingicon.get(i)[6]));
            }
        }
        else{
            Helper.AlertBox(SHGLeaderTwoDetails.this, getResources().getString(R.string.nopendingloans),
                    getResources().getString(R.string.alert), getResources().getString(R.string.ok));

        }
        Log.i("pendingLoansList",pendingLoansList.toString());
        dataAdapter = new MyCustomAdapter(this, R.layout.pending_info, pendingLoansList);
        listView.setAdapter(dataAdapter);
        Helper.getListViewSize(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            }
        });
    }
    /**
     * Parses a "|"-separated reply the same way as splitResponseAadhar but into dataListAadhaar1,
     * and uses the nodataerror text for NoData.
     */
    public void saveAadhaarcodeandmessage(String response) {

        if (!response.equalsIgnoreCase("NoData")) {
            dataListAadhaar1= new ArrayList<String[]>();
            String signquesRow[] = response.split(Pattern.quote("|"));
            for (int i = 0; i < signquesRow.length; i++) {
                String[] sign = signquesRow[i].toString().split(Pattern.quote("+"));
                dataListAadhaar1.add(sign);
            }
        } else {
            Helper.AlertBox(this, getResources().getString(R.string.nodataerror),
                    getResources().getString(R.string.warning), getResources().getString(R.string.ok));
        }
    }
    /**
     * True when an active network exists and is connected or still connecting;
     * getActiveNetworkInfo returns null when there is no network, which gives false.
     */
    public boolean checkInternetConnectivity() {
        boolean net = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            net = true;
        } else {
            net = false;
        }
        return net;
    }

    @Override
    protected void onDestroy() {
        Helper.deleteCache(getApplicationContext());// To delete application cache on exit
        super.onDestroy();
    }
    /**
     * Renders pending rows with the pending_info layout. It keeps its own list, filled with addAll
     * from the one passed in, and getView reads rows from that list.
     */
    private class MyCustomAdapter extends ArrayAdapter<LoanDetails> {

        private ArrayList<LoanDetails> stateList = new ArrayList<LoanDetails>();

        public MyCustomAdapter(Context context, int textViewResourceId,
                               ArrayList<LoanDetails> stateList) {
            super(context, textViewResourceId, stateList);
            this.stateList.addAll(stateList);
        }

        private class ViewHolder {
            TextView code, name, amount;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            Log.v("ConvertView", String.valueOf(position));

            // Inflates only when no recycled row is offered; the ViewHolder kept in the tag saves
            // repeated findViewById calls on recycled rows.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.pending_info, null);
                holder = new ViewHolder();
                holder.code = (TextView) convertView.findViewById(R.id.code);
                holder.name = (TextView) convertView.findViewById(R.id.cname);
                holder.amount = (TextView) convertView.findViewById(R.id.loanamt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            LoanDetails state = stateList.get(position);
            holder.code.setText("LoanID: " + state.getCode());
            // Names longer than 14 characters are cut to their first 15. A 20-character name shows
            // characters 0 to 14, and a name of exactly 15 characters shows in full either way.
            if (state.getName().length() > 14) {
                holder.name.setText(state.getName().substring(0, 15));
            } else {
                holder.name.setText(state.getName());
            }
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
            holder.amount.setText("Amount: " + state.getAmount());
            holder.name.setTag(state);
            return convertView;

        }

    }
    /**
     * Returns a new bitmap turned by angle degrees, with filtering on. For 90 and 270 the width
     * and height swap, so 600x400 becomes 400x600.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    public boolean isCameraAvailable() {
        PackageManager pm = getApplicationContext().getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }
    /**
     * Scales each axis on its own, so the aspect ratio is not kept: taking 800x600 to 400x400 uses
     * factors of 0.5 and about 0.667. Filtering is off, which gives nearest-neighbour sampling.
     */
    public static Bitmap scaleBitmap(Bitmap bitmapToScale, int newWidth, int newHeight) {
        int width = bitmapToScale.getWidth();
        int height = bitmapToScale.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmapToScale, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    /**
     * Runs logoutTask when a network is present; without one, only an alert shows and the server
     * session stays open.
     */
    public void logout() {
        if (checkInternetConnectivity()) {
            new logoutTask(this).execute("");
        } else {
            Helper.AlertBox(this, getResources().getString(R.string.plzCheckInternet),
                    getResources().getString(R.string.alert), getResources().getString(R.string.ok));
        }
    }

    /**
     * Registers the countdown receiver for the action "com.rj.mahilanidhi" and checks
     * GlobalState.leftTime. "firstRun" defaults to true, so no dialog appears until something
     * stores false. A value below 2 shows the logout dialog, a value strictly between 2 and 300
     * shows the extend dialog, and exactly 2 shows neither.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(broadcastReceiver, new IntentFilter("com.rj.mahilanidhi"));
        sharedPreferences = getSharedPreferences("Timer", Context.MODE_PRIVATE);
        if (!sharedPreferences.getBoolean("firstRun", true)) {
            if (GlobalState.leftTime < 2) {
                showAlertlogout();
            } else if (GlobalState.leftTime < 300 && GlobalState.leftTime > 2) {
                showAlerttocontinue();
            }
        }
    }

    /**
     * finishAffinity closes this activity and every activity below it in the task that shares its
     * affinity.
     */
    public void exitApplication() {
        finishAffinity();
    }

    /**
     * Unregistering here balances the registration in onResume. Unregistering a receiver that is
     * not registered throws IllegalArgumentException, so the two calls must stay paired.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
        Log.i("TAG", "Unregistered broadcast receiver");
    }

    /**
     * Starts BroadcastService with the countdown length as a string under "counter_time";
     * ExtendSessionTime passes milliseconds here.
     */
    public void handleStartTimer(String counterTime) {
        Intent serviceIntent = new Intent(this, BroadcastService.class);
        serviceIntent.putExtra("inputExtra", "");
        serviceIntent.putExtra("counter_time", counterTime);
        startService(serviceIntent);
        Log.i("TAG", "timerStarted");
    }

    /**
     * Stops the countdown service; logoutTask calls it after a successful logout.
     */
    public void handleCancelTimer() {
        stopService(new Intent(this, BroadcastService.class));
    }

    /**
     * Called for each broadcast tick; an intent with no extras is ignored. The dialogs depend on
     * GlobalState.leftTime rather than on the "countdown" extra, and they fire only on a tick
     * where it equals exactly 300 or exactly 0.
     */
    private void startSessionTimer(Intent intent) {
        if (intent.getExtras() != null) {
            long millisUntilFinished = intent.getLongExtra("countdown", 0);
            if (GlobalState.leftTime == 300) {
                showAlerttocontinue();
            }
            if (GlobalState.leftTime == 0) {
                showAlertlogout();
            }
            long seconds = millisUntilFinished / 1000 % 60;
            long minutes = millisUntilFinished / 60000 % 60;
            String remainingTime = millisUntilFinished / 3600000 % 60 + " : " + minutes + " : " + seconds;
            intent.getBooleanExtra("countdownTimerFinished", false);
        }
    }

    /**
     * Non-cancelable warning. Continue sends the extend-session request, while Cancel only closes
     * the dialog and leaves the countdown running. The text size is set after show() because the
     * dialog's message view can only be found once the dialog has been shown.
     */
    public void showAlerttocontinue() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("Warning!!!").setCancelable(false)
                .setMessage("Your session is going to expire.Do you want to continue with this session?")
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        hitApiToExtendSession();
                    }
                }).create();
        alertDialog.show();
        alertDialog.getWindow().getAttributes();
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
    }

    /**
     * Requests a session extension through ExtendSessionTime, which restarts the countdown on
     * success.
     */
    private void hitApiToExtendSession() {
        if (checkInternetConnectivity()) {
            new ExtendSessionTime(this).execute("");
        } else {
            Helper.AlertBox(this, getResources().getString(R.string.plzCheckInternet),
                    getResources().getString(R.string.alert), getResources().getString(R.string.ok));
        }
    }

    /**
     * Offers only a Logout button and can't be dismissed any other way; the button runs logout,
     * which needs a network.
     */
    public void showAlertlogout() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("Warning!!!").setCancelable(false)
                .setMessage("Your session is expired. Please login again.")
                .setNegativeButton("Logout", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        logout();
                    }
                }).create();
        alertDialog.show();
        alertDialog.getWindow().getAttributes();
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
    }

    // Replaces empty or missing values with a placeholder before sending them to the service
    public String validateSentString(String str) {
        if (str == "" || str == null) {
            return "abcd";
        }
        return str;
    }

    /**
     * Asks the server to extend the session and restarts the countdown with 20 more minutes when
     * the reply is exactly "Session Time was extended"; any other reply changes nothing. An
     * exception returns "E", which shows a warning and closes the app's activities.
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
            WebserviceCall wsObj = new WebserviceCall();

            try {
                increaseSessionResponse = wsObj.updateSessionTimeTask("extendSessionTime", sessionId, managerId);
                Log.i("CAP", increaseSessionResponse);
            } catch (Exception e) {
                return "E";
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();
            if (result.equals("E")) {
                Helper.AlertBoxNew(SHGLeaderTwoDetails.this, getResources().getString(R.string.plstryaftersometime),
                        getResources().getString(R.string.warning), getResources().getString(R.string.ok));
                exitApplication();
                return;
            }
            if (increaseSessionResponse.equals("Session Time was extended")) {
                stopService(new Intent(SHGLeaderTwoDetails.this, BroadcastService.class));
                // The new length is leftTime * 1000 + 1,200,000 ms; with 250 left that is 250,000
                // + 1,200,000 = 1,450,000 ms. The running service is stopped first, so only one
                // countdown runs.
                handleStartTimer(String.valueOf(GlobalState.leftTime * 1000 + Long.parseLong("1200000")));
            }
        }
    }

    /**
     * Logs the session out on the server and branches on the exact reply text, compared ignoring
     * case.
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
        protected String doInBackground(String... params) {
            WebserviceCall wsObj = new WebserviceCall();

            try {
                logoutResponse = wsObj.logoutTask("logout", managerId, sessionId);
            } catch (Exception e) {
                Helper.AlertBoxNew(SHGLeaderTwoDetails.this, getResources().getString(R.string.plstryaftersometime),
                        getResources().getString(R.string.warning), getResources().getString(R.string.ok));
                finishAffinity();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();
            // On success it stops the countdown, opens LoginActivity with CLEAR_TOP, wipes the
            // MyPREFERENCES file and finishes this screen.
            if (logoutResponse.equalsIgnoreCase("Logged out successfully")) {
                handleCancelTimer();
                Intent loginIntent = new Intent(SHGLeaderTwoDetails.this, LoginActivity.class);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(loginIntent);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.clear();
                editor.commit();
                finish();
            } else if (logoutResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {
                AlertDialog alertDialog = new AlertDialog.Builder(SHGLeaderTwoDetails.this)
                        .setTitle(getResources().getString(R.string.warning))
                        .setIcon(R.drawable.ic_alerticon).setCancelable(false)
                        .setMessage("Session timed out, please login again.")
                        .setPositiveButton(getResources().getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        Intent loginIntent = new Intent(SHGLeaderTwoDetails.this, LoginActivity.class);
                                        startActivity(loginIntent);
                                        finish();
                                    }
                                }).create();

                alertDialog.show();
                alertDialog.getWindow().getAttributes();
                TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(SHGLeaderTwoDetails.this)
                        .setTitle(getResources().getString(R.string.warning))
                        .setIcon(R.drawable.ic_alerticon).setCancelable(false)
                        .setMessage(logoutResponse)
                        .setPositiveButton(getResources().getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        Intent loginIntent = new Intent(SHGLeaderTwoDetails.this, LoginActivity.class);
                                        startActivity(loginIntent);
                                        dialog.dismiss();
                                    }
                                }).create();

                alertDialog.show();
                alertDialog.getWindow().getAttributes();
                TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            }
        }
    }

    /**
     * Uploads the second leader's record. doInBackground first passes each image string through
     * validateSentString. It then sends the received id, group id, leaderID, the photo, signature
     * and ID-photo strings, userName, managerId and sessionId. onPostExecute compares the reply
     * text ignoring case.
     */
    private class UpdatesnrpshgmembersleaderinfoTask extends AsyncTask<String, Integer, String> {
        private Context context;

        public UpdatesnrpshgmembersleaderinfoTask(Context context) {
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
        protected String doInBackground(String... params) {
            WebserviceCall wsObj = new WebserviceCall();

            iDBaseString= validateSentString(iDBaseString);
            photoBaseString= validateSentString(photoBaseString);
            leftThumbBaseString= validateSentString(leftThumbBaseString);
            rightThumbBaseString= validateSentString(rightThumbBaseString);
            signatureBaseString= validateSentString(signatureBaseString);
            aadharPhotoBaseString= validateSentString(aadharPhotoBaseString);
            docPhotoBaseString= validateSentString(docPhotoBaseString);
            try {
                updateSNRPSHGLeadersResponse = wsObj.updateSNRPSHGLeaders("UpdateSNRPSHGMembersLeader2Info_HLP",
                        gs.getReceivedID(),gs.getShgID(),leaderID,photoBaseString,signatureBaseString,aadharPhotoBaseString,userName,managerId,sessionId);
            } catch (Exception e) {
                Helper.AlertBox(SHGLeaderTwoDetails.this,  getResources().getString(R.string.plstryaftersometime),
                        getResources().getString(R.string.warning), getResources().getString(R.string.ok));
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();
            Log.i("Leaders2Response", updateSNRPSHGLeadersResponse);

            // Only this exact reply marks leader 2 as done in GlobalState, by storing its id and
            // the flag "1"; OK then opens LeaderandWitnessActivity. Any other reply gives a
            // generic insert-failure alert.
            if (updateSNRPSHGLeadersResponse.equalsIgnoreCase("Leader2 details Updated successfully")) {
                gs.setLeaderID2(leaderID);
                gs.setEnableordisableleader2("1");
                AlertDialog alertDialog = new AlertDialog.Builder(SHGLeaderTwoDetails.this)
                        .setTitle(getResources().getString(R.string.message))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage(updateSNRPSHGLeadersResponse)
                        .setPositiveButton(getResources().getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        Intent dll = new Intent(SHGLeaderTwoDetails.this, LeaderandWitnessActivity.class);
                                        startActivity(dll);
                                    }
                                }).create();

                alertDialog.show();
                alertDialog.getWindow().getAttributes();
                TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            } else {

                Helper.AlertBox(SHGLeaderTwoDetails.this, getResources().getString(R.string.probleminsertingdata),
                        getResources().getString(R.string.warning), getResources().getString(R.string.ok));
            }
        }
    }

    /**
     * Fetches the group's pending verifications for the role "LEADER_2". Only when the reply
     * contains "+" does onPostExecute parse it, show the list and start the leaders download. A
     * reply without "+" ends the chain with no message.
     */
    private class GetSNRPSHGMembersPendingVerificationiconTask extends AsyncTask<String, Integer, String> {
        private Context context;

        public GetSNRPSHGMembersPendingVerificationiconTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            Responserow.setVisibility(View.GONE);
            progressBar.setMessage("Loading...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setIndeterminate(true);
            progressBar.setCancelable(false);
            progressBar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            WebserviceCall wsObj = new WebserviceCall();

            try {
                geticonResponse = wsObj.getSNRPSHGMembersPendingVerificationicon("GetSNRPSHGMembersPendingVerification_icon",
                        gs.getShgID(),"LEADER_2",managerId,sessionId);
            } catch (Exception e) {
                Helper.AlertBox(SHGLeaderTwoDetails.this,  getResources().getString(R.string.plstryaftersometime),
                        getResources().getString(R.string.warning), getResources().getString(R.string.ok));
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();
            Log.i("geticonResponse", geticonResponse);

            // Emptying here means a reply without "+" leaves an empty list rather than rows from
            // an earlier load.
            if (dataListPendingicon != null && dataListPendingicon.size() > 0) {
                dataListPendingicon.clear();
            }

            if (geticonResponse.contains("+")) {
                splitResponsePending(geticonResponse);
                displayListView();
                createLeadersdropdown();
            }
        }
    }
    /**
     * Marks the chosen member as leader in slot "2" without uploading new captures. It starts from
     * the dialog that GetAadhaarDetailsTask shows when the member is already in GlobalState's
     * captured list. Its success text, "Leader details Updated successfully", differs from the one
     * the full upload expects.
     */
    private class UpdatememberASleaderTask extends AsyncTask<String, Integer, String> {
        private Context context;

        public UpdatememberASleaderTask(Context context) {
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
        protected String doInBackground(String... params) {
            WebserviceCall wsObj = new WebserviceCall();

            try {
                updatememberAsLeaderResponse = wsObj.updatememberLeaderCondition("UpdateSNRPSHGMembersLeaderInfo_memberasLead_HLP",
                        gs.getReceivedID(),leaderID,"2",gs.getShgID(),userName);
            } catch (Exception e) {
                Helper.AlertBox(SHGLeaderTwoDetails.this,  getResources().getString(R.string.plstryaftersometime),
                        getResources().getString(R.string.warning), getResources().getString(R.string.ok));
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();
            Log.i("MeberASLeadersResponse2", updatememberAsLeaderResponse);

            if (updatememberAsLeaderResponse.equalsIgnoreCase("Leader details Updated successfully")) {
                gs.setLeaderID2(leaderID);
                gs.setEnableordisableleader2("1");
                Intent informationActivity1 = new Intent(SHGLeaderTwoDetails.this, LeaderandWitnessActivity.class);
                startActivity(informationActivity1);
            } else {
                Helper.AlertBox(SHGLeaderTwoDetails.this, getResources().getString(R.string.probleminsertingdata),
                        getResources().getString(R.string.warning), getResources().getString(R.string.ok));
            }
        }
    }

    /**
     * Loads the stored Aadhaar details for leaderID and decides what happens next for that member.
     * For each row, if field 1 is in the global captured-member list, a dialog offers to reuse the
     * member as leader. A non-empty field 2 then fills the read-only number and shows the capture
     * rows, while an empty one asks for Aadhaar seeding and leads back to
     * LeaderandWitnessActivity. A reply without "+" shows a try-later dialog, and the progress
     * dialog is dismissed only after all of this.
     */
    private class GetAadhaarDetailsTask extends AsyncTask<String, Integer, String> {
        private Context context;

        public GetAadhaarDetailsTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            Responserow.setVisibility(View.GONE);
            progressBar.setMessage("Loading...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setIndeterminate(true);
            progressBar.setCancelable(false);
            progressBar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            WebserviceCall wsObj = new WebserviceCall();

            try {
                AadhaarInformationResponse = wsObj.getSNRPSHGMembersAadhaarInformationCall("GetSNRPSHGMembersAadhaarInformation",
                        gs.getShgID(),leaderID);
            } catch (Exception e) {
                Helper.AlertBox(SHGLeaderTwoDetails.this,  getResources().getString(R.string.plstryaftersometime),
                        getResources().getString(R.string.warning), getResources().getString(R.string.ok));
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            Log.i("aadRResponse2", "response length " + AadhaarInformationResponse.length());
            if (dataListaadharDetails != null && dataListaadharDetails.size() > 0) {
                dataListaadharDetails.clear();
            }
            if (AadhaarInformationResponse.contains("+")) {
                splitResponseAadharDetails(AadhaarInformationResponse);
                for (int i = 0; i < dataListaadharDetails.size(); i++) {
                    ArrayList<String> lMcheckmemberIDList = new ArrayList<>();
                    if(gs.getlMcheckmemberIDListglobal().contains(dataListaadharDetails.get(i)[1])) {

                        final AlertDialog alertDialog = new AlertDialog.Builder(SHGLeaderTwoDetails.this)
                                .setTitle(getResources().getString(R.string.message))
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setMessage(getResources().getString(R.string.leaderDetailsalreadycaptured))
                                .setPositiveButton(getResources().getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                if (checkInternetConnectivity()) {
                                                    new UpdatememberASleaderTask(SHGLeaderTwoDetails.this).execute("");
                                                } else {
                                                    Helper.AlertBox(SHGLeaderTwoDetails.this, getResources().getString(R.string.plzCheckInternet),
                                                            getResources().getString(R.string.alert), getResources().getString(R.string.ok));
                                                }
                                            }
                                        }).create();

                        alertDialog.show();
                        alertDialog.getWindow().getAttributes();
                        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                    }

                    Helper.setFpcount(0);
                    if (!dataListaadharDetails.get(i)[2].equalsIgnoreCase("")) {
                        aadharIdEdtTxt.setText(dataListaadharDetails.get(i)[2]);
                        aadharId = aadharIdEdtTxt.getText().toString();

                        aadharIdEdtTxt.setText(dataListaadharDetails.get(i)[2]);
                        aadharId = aadharIdEdtTxt.getText().toString();
                        selctionmethodLayout.setVisibility(View.GONE);
                        aadharnolayout.setVisibility(View.GONE);
                        aadharnumLL.setVisibility(View.GONE);
                        aadharnumLLnew.setVisibility(View.VISIBLE);
                        aadharAuthLayout.setVisibility(View.VISIBLE);
                        idTableRow.setVisibility(View.VISIBLE);
                        signatureRow.setVisibility(View.VISIBLE);
                        photoTableRow.setVisibility(View.VISIBLE);
                    } else {

                        AlertDialog alertDialog = new AlertDialog.Builder(SHGLeaderTwoDetails.this)
                                .setTitle(getResources().getString(R.string.warning))
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setMessage(getResources().getString(R.string.plsdoaadharseed))
                                .setPositiveButton(getResources().getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                Intent dll = new Intent(SHGLeaderTwoDetails.this, LeaderandWitnessActivity.class);
                                                startActivity(dll);
                                            }
                                        }).create();
                        alertDialog.show();
                        alertDialog.getWindow().getAttributes();
                        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                    }
                }
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(SHGLeaderTwoDetails.this)
                        .setTitle(getResources().getString(R.string.warning))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage(getResources().getString(R.string.plstryaftersometime))
                        .setPositiveButton(getResources().getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        Intent dll = new Intent(SHGLeaderTwoDetails.this, LeaderandWitnessActivity.class);
                                        startActivity(dll);
                                    }
                                }).create();

                alertDialog.show();
                alertDialog.getWindow().getAttributes();
                TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

            }
            progressBar.dismiss();
        }
    }

    /**
     * Builds the leader spinner. The reply is parsed into rows and the row whose id equals
     * GlobalState's first-leader id is dropped. The placeholder and each remaining row's name, id
     * and Aadhaar number are then zipped into SelectItems. A reply of
     * "11+nameA+9999$12+nameB+8888" with first leader 11 gives the entries "Select Leader" and
     * "nameB".
     */
    private class GetSNRPSHGLeadersTask extends AsyncTask<String, Integer, String> {
        private Context context;

        public GetSNRPSHGLeadersTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            Responserow.setVisibility(View.GONE);
            progressBar.setMessage("Loading...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setIndeterminate(true);
            progressBar.setCancelable(false);
            progressBar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            WebserviceCall wsObj = new WebserviceCall();

            try {
                getSNRPSHGLeadersResponse = wsObj.getSNRPSHGLeaders("GetSNRPSHGLeaders",
                        gs.getShgID(),managerId,sessionId);
            } catch (Exception e) {
                Helper.AlertBox(SHGLeaderTwoDetails.this,  getResources().getString(R.string.plstryaftersometime),
                        getResources().getString(R.string.warning), getResources().getString(R.string.ok));
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();
            Log.i("getL2Response", "response length " + getSNRPSHGLeadersResponse.length());
            if (dataListLeaderDetails != null && dataListLeaderDetails.size() > 0) {
                dataListLeaderDetails.clear();
            }
            // NoData gives a no-leader warning. A reply with neither NoData nor "+" shows a
            // try-later dialog that leads back to LeaderandWitnessActivity.
            if(!getSNRPSHGLeadersResponse.equalsIgnoreCase("NoData")) {
                if (getSNRPSHGLeadersResponse.contains("+")) {
                    splitResponseLeaderDetails(getSNRPSHGLeadersResponse);
                    if (dataListLeaderDetails != null && dataListLeaderDetails.size() > 0) {
                        leaderNameList.add("Select Leader");
                        leaderIdList.add("");
                        leaderAadharList.add("");
                        // Leave out the member already chosen as the first leader
                        boolean elementPresent = false;
                        int elementpos = 0;
                        for (int i = 0; i < dataListLeaderDetails.size(); i++) {
                            if (dataListLeaderDetails.get(i)[0].equals(gs.getLeaderID())) {
                                elementPresent = true;
                                elementpos = i;
                                break;
                            }
                        }
                        if (elementPresent) {
                            // Only the first matching row is removed, because the search stops at
                            // the first hit.
                            dataListLeaderDetails.remove(elementpos);
                        }
                        for (int i = 0; i < dataListLeaderDetails.size(); i++) {
                            leaderNameList.add(dataListLeaderDetails.get(i)[1]);
                            leaderIdList.add(dataListLeaderDetails.get(i)[0]);
                            if (dataListLeaderDetails.get(i)[2] != null) {
                                leaderAadharList.add(dataListLeaderDetails.get(i)[2]);
                            }
                        }
                        for (int j = 0; j < leaderNameList.size(); j++) {
                            // Index j of the three lists forms one SelectItem (text, value,
                            // hFName), so the lists must stay the same length for spinner
                            // positions to line up.
                            SelectItem sItem2 = new SelectItem(leaderNameList.get(j), leaderIdList.get(j), leaderAadharList.get(j));
                            singleDataForLeader.add(sItem2);
                        }

                        if (leaderNameList != null && leaderNameList.size() > 0) {
                            aSpinnerAdapter = new MySpinnerAdapter1(getApplicationContext(), 0,
                                    singleDataForLeader);
                            lSpinnerId.setAdapter(aSpinnerAdapter);

                        }

                    }
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(SHGLeaderTwoDetails.this)
                            .setTitle(getResources().getString(R.string.warning))
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage(getResources().getString(R.string.plstryaftersometime))
                            .setPositiveButton(getResources().getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            Intent dll = new Intent(SHGLeaderTwoDetails.this, LeaderandWitnessActivity.class);
                                            startActivity(dll);
                                        }
                                    }).create();

                    alertDialog.show();
                    alertDialog.getWindow().getAttributes();
                    TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                }
            }
            else {
                Helper.AlertBox(SHGLeaderTwoDetails.this, getResources().getString(R.string.noleaderdata),
                        getResources().getString(R.string.warning), getResources().getString(R.string.ok));
            }
        }
    }

    /**
     * Sends the Aadhaar authentication result fields (message, code, transaction id and token)
     * together with the group, leader, user, stored Aadhaar number and IMEI value, under the
     * method name "updateSNRPSHGMemberAadharFailure". The reply is only logged.
     */
    private class UpdateAadharSuccessTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setMessage("Loading...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setIndeterminate(true);
            progressBar.setCancelable(false);
            progressBar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            WebserviceCall wsObj = new WebserviceCall();

            try {
                updatesuccessResponse = wsObj.updateSNRPSHGMemberAadharSucesscallnew("updateSNRPSHGMemberAadharFailure",
                        gs.getShgID(),
                        leaderID,
                        aadhaarResponseMessage,
                        aadhaarResponseCode,
                        userName,aadharId,imeiNumber,aadhaartid,uidToken);
            } catch (Exception e) {
                Helper.AlertBox(SHGLeaderTwoDetails.this, getResources().getString(R.string.plstryaftersometime),
                        getResources().getString(R.string.warning), getResources().getString(R.string.ok));
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();
            Log.i("usaadhResponse: ", updatesuccessResponse);
        }

    }


}
