/*
 * Runs the screen where a manager picks a group's first leader, confirms the leader's Aadhaar
 * number, and captures a photo, a signature and an ID photo for upload. Startup fetches a
 * pending-verification list; only a reply holding '+' draws the list and then fetches the leaders
 * for the spinner. Choosing a leader fetches that member's Aadhaar record. Camera, signature and
 * scanner screens report back through onActivityResult, filling Base64 fields that the save button
 * checks and the upload task sends. Each AsyncTask writes a response field in doInBackground and
 * reads it in onPostExecute, while a broadcast receiver drives session-expiry prompts.
 */
package com.rj.mahilanidhi.view;

import android.annotation.SuppressLint;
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
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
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

/**
 * Activity whose fields are shared state between click handlers, onActivityResult and the inner
 * AsyncTasks. Values such as leaderID, fetchedLeaderAdharId and the Base64 image strings are
 * written by one callback and read by a later one, so the order in which the user acts decides
 * what is sent. Group-wide values such as the group ID, leader IDs and leader position live in
 * GlobalState, so other screens see them.
 */
public class SHGLeaderOneDetails extends AppCompatActivity {

	public static final String TAG = "SHGLeaderOneDetails";
	/**
	 * Request codes for startActivityForResult. onActivityResult has cases only for
	 * SIGNATURE_ACTIVITY, PHOTO_ACTIVITY and PHOTO_ID_ACTIVITY (plus ZBAR_SCANNER_REQUEST below).
	 * A result under any other code here passes through the switch without effect.
	 */
	public static final int SIGNATURE_ACTIVITY = 1;
	public static final int PHOTO_ACTIVITY = 2;
	public static final int PHOTO_ACTIVITY_NEW = 11;
	public static final int PHOTO_ID_ACTIVITY = 3;
	public static final int FINGERPRINT_ACTIVITY = 4;
	public static final int AADHAR_FINGERPRINT_AUTH_ACTIVITY = 5;
	public static final int SIGNATURE_ACTIVITY2 = 7;
	public static final int AADHAR_IRIS_AUTH_ACTIVITY = 8;

	// camera variable
	private static final int CAMERA_REQUEST = 1888;

	private TextView FingerprintResponseTV, SignatureResponseTV;
	private EditText aadharIdEdtTxt, ltypeEdtTxt;
	private Button homeContinueBtn, saveContinueBtn, takeSignatureBtn, takePhotoBtn, takeIdPhotoBtn;
	TableRow aadharnolayout, scanaadharnumLL, shgreslayout, Responserow, aadharnumLL;
	private LinearLayout aadharAuthLayout, selectionLL, aadharLL, idTableRow, photoTableRow, aadharnumLLnew, selctionmethodLayout, signatureRow, photolayout, photolayout2;
	private ProgressDialog progressBar;
	private TextView aadharAuthResponseTV, aadharFPAuthResponseTV, signatureCapturedTV, photoCapturedTV, idCapturedTV, blank, qrAadharText;
	private String uidToken;
	private ListView listView;
	private String imeiNumber;

	/**
	 * Aadhaar number copied out of aadharIdEdtTxt once GetAadhaarDetailsTask fills that box.
	 * UpdateAadharSuccessTask sends it with the Aadhaar response code and message.
	 */
	String aadharId = "";
	/**
	 * Base64 JPEG payloads built in onActivityResult. clearFields resets all of them to "". The
	 * save button requires photoBaseString, signatureBaseString and aadharPhotoBaseString to be
	 * non-empty, and the upload task sends those three.
	 */
	private String photoBaseString, iDBaseString, signatureBaseString, leftThumbBaseString, rightThumbBaseString, docPhotoBaseString, aadharPhotoBaseString;
	/**
	 * Raw server replies. Each is assigned in a task's doInBackground and read in its
	 * onPostExecute. If the web call throws, the field keeps whatever it held before, which is
	 * null on the first run.
	 */
	String AadhaarInformationResponse, getSNRPSHGLeadersResponse, updateSNRPSHGLeadersResponse, updatesuccessResponse;
	String leaderName, leaderID;
	private String userName;

	/**
	 * Three parallel lists filled by GetSNRPSHGLeadersTask, where index i of each describes
	 * spinner entry i. Index 0 is the "Select Leader" entry with empty ID and Aadhaar.
	 * singleDataForLeader packs the same entries into SelectItem objects for the spinner adapter.
	 */
	private ArrayList<String> leaderNameList = new ArrayList<String>();
	private ArrayList<String> leaderIdList = new ArrayList<String>();
	private ArrayList<String> leaderAadharList = new ArrayList<String>();
	private ArrayList<SelectItem> singleDataForLeader = new ArrayList<>();
	private ArrayList<String[]> dataListLeaderDetails, dataListaadharDetails, dataListAadhaar, dataListAadhaar1, dataListPendingicon;

	Spinner lSpinnerId;
	TextView shgleader, aadID, captureid, capturephoto, capturesign, aadharbiometric, title;
	/**
	 * Preferences file read in onCreate for the user name, user ID and session ID that every web
	 * call sends. A successful logout clears it completely.
	 */
	public static final String MyPREFERENCES = "SNMNGRPrefs";
	SharedPreferences sharedpreferences1;
	Context mContext;

	private Uri outputFileUri2, outputFileUri3, outputFileUri;
	private ImageView signatureImageVIew, assetImageView, assetImageView2, logOutIv;
	private MySpinnerAdapter1 aSpinnerAdapter;
	String geticonResponse, aadharAuthResponse, updatefailResponse, shgID, aadhaarResponseCode, aadhaarResponseMessage, aadhaartid, finalAadhaarResponse, aadhaarfingerPrint;
	private GlobalState gs;
	MyCustomAdapter dataAdapter = null;
	File file1, file2, file3;
	private static final int CAMERA_REQUEST2 = 1889;
	private static final int CAMERA_REQUEST3 = 1890;
	String filename = Environment.getExternalStorageDirectory().getPath() + "/LA/mngrfile.jpg";
	Uri imageUri = Uri.fromFile(new File(filename));
	public static final int SINGLE_FINGERPRINT = 6;
	/**
	 * Byte ceiling for the signature compression loop in onActivityResult. JPEG quality drops
	 * until the output is under 500000 bytes.
	 */
	int MAX_IMAGE_SIZE = 500000;

	String imageFileName, imageFileName2, imageFileName3,
			FileNameNew = "", FileNameNew2 = "", FileNameNew3 = "";
	private String qrCode = "";
	Button qrBtn, entermanualbtn;
	private static final int ZBAR_SCANNER_REQUEST = 10;

	ActionBar actionBar;
	private EditText qrAadharTextnew;
	private Timer timer;
	private boolean inBackground = false;
	private RadioGroup radioGroup;
	int fpauthcount = 0;
	public String aadharIrisAuthResponse;
	SharedPreferences sharedPreferences = null;
	String increaseSessionResponse = "", appuserName = "", managerId = "", sessionId = "", logoutResponse = "";
	String updatememberAsLeaderResponse;

	/**
	 * Aadhaar text as it stood when Validate was last tapped. Save goes ahead only when this, the
	 * current box text and fetchedLeaderAdharId are all equal.
	 */
	String newaadharID = "";
	/**
	 * Aadhaar number the server listed for the leader chosen in the spinner. It stays null until a
	 * leader at position 1 or above is chosen.
	 */
	String fetchedLeaderAdharId;
	String returnCode;

	/**
	 * Returns true for null, for text that is empty or only whitespace, and for text that trims to
	 * the word null. For example " null " and "   " are both empty here, while "0" is not.
	 */
	public static boolean isEmptyString(final String s) {
		// Null-safe, short-circuit evaluation.
		return s == null || s.trim().equals("null") || s.trim().length() <= 0;
	}

	/**
	 * Wires up the views, reads the login session from preferences and starts the chain of web
	 * calls. That chain runs pending list, then leader spinner, then the chosen leader's Aadhaar
	 * record. Everything the user does later depends on data those calls leave in fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shgleader_one_details);
		mContext = this;
		logOutIv = findViewById(R.id.logOutIv);
		gs = (GlobalState) getApplication();
		sharedpreferences1 = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		appuserName = sharedpreferences1.getString("appUSERNAME", "");
		managerId = sharedpreferences1.getString("appUSERID", "");
		sessionId = sharedpreferences1.getString("SESSIONID", "");

		assetImageView = findViewById(R.id.temp_image);
		signatureImageVIew = findViewById(R.id.signature_img);
		assetImageView2 = findViewById(R.id.temp_image2);
		aadharLL = findViewById(R.id.aadharLL);
		// Manual entry is the starting mode: the box read by Validate (aadharnumLLnew) is shown
		// and the scan row is hidden. entermanualbtn and clearFields restore this same layout.
		aadharLL.setVisibility(View.VISIBLE);
		qrAadharText = findViewById(R.id.qrAadharText);
		aadharnumLL = findViewById(R.id.aadharnumLL);
		aadharnumLLnew = findViewById(R.id.aadharnumLLnew);
		scanaadharnumLL = findViewById(R.id.scanaadharnumLL);
		aadharnumLL.setVisibility(View.GONE);
		aadharnumLLnew.setVisibility(View.VISIBLE);
		scanaadharnumLL.setVisibility(View.GONE);
		aadharnolayout = findViewById(R.id.aadharnolayout);

		homeContinueBtn = findViewById(R.id.homeContinueBtn);
		Responserow = findViewById(R.id.responserow);
		selctionmethodLayout = findViewById(R.id.selctionmethodLayout);

		photolayout = findViewById(R.id.photolayout);
		photolayout2 = findViewById(R.id.photolayout2);

		// Opens HomeActivity on top of this screen without finishing it, so Back returns here.
		homeContinueBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent aCapSingleLoan = new Intent(SHGLeaderOneDetails.this, HomeActivity.class);
				startActivity(aCapSingleLoan);
			}
		});

		qrAadharTextnew = findViewById(R.id.qrAadharTextnew);
		Button aadharValidateBtn = findViewById(R.id.aadharValidatebtn);

		// Compares the typed text with the server's number using exact string equality, so extra
		// spaces or separators give a mismatch. Before any leader is chosen, fetchedLeaderAdharId
		// is null and equals returns false, so the mismatch alert shows. newaadharID is recorded
		// on both outcomes; the save button checks the match again.
		aadharValidateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				newaadharID = qrAadharTextnew.getText().toString();
				if (newaadharID.equals(fetchedLeaderAdharId)) {
					qrAadharTextnew.setEnabled(true);
					Helper.AlertBox(SHGLeaderOneDetails.this, "Aadhar verified successfully", getResources().getString(R.string.alert), getResources().getString(R.string.ok));
				} else {
					qrAadharTextnew.setEnabled(true);
					Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.aadhaarNotmatchentry),
							getResources().getString(R.string.alert),
							getResources().getString(R.string.ok));
				}
			}
		});


		qrBtn = findViewById(R.id.qrbtn);
		entermanualbtn = findViewById(R.id.entermanualbtn);
		// Returns to manual entry. Calling clearFields first drops any photo, signature and ID
		// photo already captured, and empties the Aadhaar box.
		entermanualbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearFields();
				qrAadharText.setText("");
				aadharnumLL.setVisibility(View.GONE);
				aadharLL.setVisibility(View.VISIBLE);
				aadharnumLLnew.setVisibility(View.VISIBLE);
				scanaadharnumLL.setVisibility(View.GONE);
			}
		});

		// Also clears captured data first, so scanning starts over. FEATURE_CAMERA reports a
		// rear-facing camera. The scanner's text comes back under ZBAR_SCANNER_REQUEST and lands
		// in qrAadharTextnew.
		qrBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearFields();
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
					Toast.makeText(getApplicationContext(), "Rear Facing Camera Unavailable", Toast.LENGTH_SHORT).show();
				}
			}
		});

		aadharFPAuthResponseTV = findViewById(R.id.aadharFPAuthResponseTV);
		blank = findViewById(R.id.blank);

		imeiNumber = GlobalState.IMEI_NUMBER;
		progressBar = new ProgressDialog(this);
		aadharIdEdtTxt = findViewById(R.id.aadharIdEdtTxt);
		qrAadharTextnew = findViewById(R.id.qrAadharTextnew);
		saveContinueBtn = findViewById(R.id.saveContinueBtn);
		takeSignatureBtn = findViewById(R.id.takeSignatureBtn);
		takePhotoBtn = findViewById(R.id.takePhotoBtn);
		takeIdPhotoBtn = findViewById(R.id.takeIdPhotoBtn);


		aadharAuthResponseTV = findViewById(R.id.aadharAuthResponseTV);
		aadharAuthLayout = findViewById(R.id.aadharAuthLayout);
		idTableRow = findViewById(R.id.idTableRow);
		photoTableRow = findViewById(R.id.photoTableRow);
		signatureCapturedTV = findViewById(R.id.signatureCapturedTV);
		photoCapturedTV = findViewById(R.id.photoCapturedTV);
		idCapturedTV = findViewById(R.id.idCapturedTV);
		idTableRow = findViewById(R.id.idTableRow);
		signatureCapturedTV.setVisibility(View.GONE);
		photoCapturedTV.setVisibility(View.GONE);
		idCapturedTV.setVisibility(View.GONE);
		lSpinnerId = findViewById(R.id.lSpinnerId);
		title = findViewById(R.id.title);
		shgleader = findViewById(R.id.shgleader);
		aadID = findViewById(R.id.aadID);
		captureid = findViewById(R.id.captureid);
		capturephoto = findViewById(R.id.capturephoto);
		capturesign = findViewById(R.id.capturesign);
		aadharbiometric = findViewById(R.id.aadharbiometric);
		signatureRow = findViewById(R.id.SignatureTableRow);
		Responserow = findViewById(R.id.responserow);
		Responserow.setVisibility(View.GONE);
		radioGroup = findViewById(R.id.myRadioGroup);

		// This box is only filled from the server reply in GetAadhaarDetailsTask, never by typing.
		aadharIdEdtTxt.setEnabled(false);

		// Starts the startup chain. The leader spinner is filled only if this first reply contains
		// '+', because createLeadersdropdown is called from that task's onPostExecute.
		createNewPendingLoanslist();

		userName = sharedpreferences1.getString("appUSERNAME", "");

		// Two consent dialogs share one item list; with a single checkbox, index 0 is the only
		// value the selection lists can hold. Pressing a button on an AlertDialog closes it, so OK
		// with nothing ticked shows the warning after the dialog has already gone.
		final CharSequence[] items = new CharSequence[]{getResources().getString(R.string.aadhaarConsentmessage)};
		final ArrayList seletedItems = new ArrayList();
		final ArrayList seletedItems1 = new ArrayList();
		AlertDialog dialog = new AlertDialog.Builder(SHGLeaderOneDetails.this, R.style.CustomDialogTheme)
				.setTitle(getResources().getString(R.string.aadhaarConsent))
				.setMultiChoiceItems(items, null,
						new DialogInterface.OnMultiChoiceClickListener() {
							// indexSelected contains the index of item (of which checkbox checked)
							@Override
							public void onClick(DialogInterface dialog, int indexSelected,
							                    boolean isChecked) {
								if (isChecked) {
									// If the user checked the item, add it to the selected items
									seletedItems.add(indexSelected);
								} else if (seletedItems.contains(indexSelected)) {
									// Else, if the item is already in the array, remove it
									seletedItems.remove(Integer.valueOf(indexSelected));
								}
							}
						})
				// Set the action buttons
				.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						if (seletedItems.isEmpty()) {
							Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.aadhaarConsentwarning), getResources().getString(R.string.message), getResources().getString(R.string.ok));
						}
					}
				})
				.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				})
				.create();

		// With cancelable off, neither Back nor a touch outside closes the dialog; only its
		// buttons do.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		AlertDialog dialog1 = new AlertDialog.Builder(SHGLeaderOneDetails.this, R.style.CustomDialogTheme)
				.setTitle(getResources().getString(R.string.aadhaarConsent))
				.setMultiChoiceItems(items, null,
						new DialogInterface.OnMultiChoiceClickListener() {
							// indexSelected contains the index of item (of which checkbox checked)
							@Override
							public void onClick(DialogInterface dialog, int indexSelected,
							                    boolean isChecked) {
								if (isChecked) {
									// If the user checked the item, add it to the selected items
									seletedItems1.add(indexSelected);
								} else if (seletedItems1.contains(indexSelected)) {
									// Else, if the item is already in the array, remove it
									seletedItems1.remove(Integer.valueOf(indexSelected));
								}
							}
						})
				// Set the action buttons
				.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						if (seletedItems1.isEmpty()) {
							Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.aadhaarConsentwarning), getResources().getString(R.string.message), getResources().getString(R.string.ok));
						} else {
							// Consent given on the second dialog copies the Aadhaar box into
							// aadharId and hides the response row.
							aadharId = aadharIdEdtTxt.getText().toString();
							Responserow.setVisibility(View.GONE);
						}
					}
				})
				.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				})
				.create();

		dialog1.setCancelable(false);
		dialog1.setCanceledOnTouchOutside(false);

		// Takes one of three paths. An empty box asks for a leader. If the box, the last validated
		// value and the server's number all match, the three captures are checked, then
		// connectivity, then the upload starts. Any other case asks for a scan. For example, after
		// validating number A, editing the box to B makes newaadharID differ from the box text, so
		// the scan prompt shows.
		saveContinueBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isEmptyString(qrAadharTextnew.getText().toString())) {
					Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.plselectleader), getResources().getString(R.string.message), getResources().getString(R.string.ok));
				} else if (!isEmptyString(qrAadharTextnew.getText().toString()) && newaadharID.equals(qrAadharTextnew.getText().toString()) && newaadharID.equals(fetchedLeaderAdharId)) {
					if (isEmptyString(photoBaseString) || isEmptyString(signatureBaseString) || isEmptyString(aadharPhotoBaseString)) {
						Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.providealldetails), getResources().getString(R.string.message), getResources().getString(R.string.ok));
					} else {
						if (checkInternetConnectivity()) {
							new UpdatesnrpshgmembersleaderinfoTask(SHGLeaderOneDetails.this).execute("");
						} else {
							Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.plzCheckInternet), getResources()
									.getString(R.string.alert), getResources().getString(R.string.ok));
						}
					}
				} else {
					Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.pleasescanaadhar), getResources().getString(R.string.message), getResources().getString(R.string.ok));
				}
			}
		});

		// Both branches start CaptureSignature under SIGNATURE_ACTIVITY, so a signature can be
		// taken before a leader is chosen. onActivityResult expects the result extras status,
		// signatureBaseString and path.
		takeSignatureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isEmptyString(leaderName)) {
					Intent signatureIntent = new Intent(SHGLeaderOneDetails.this, CaptureSignature.class);
					startActivityForResult(signatureIntent, SIGNATURE_ACTIVITY);
				} else {
					Intent signatureIntent = new Intent(SHGLeaderOneDetails.this, CaptureSignature.class);
					startActivityForResult(signatureIntent, SIGNATURE_ACTIVITY);
				}
			}
		});

		// Both branches open MainCameraActivity under PHOTO_ACTIVITY. The picture does not come
		// back in the result Intent; onActivityResult reads it from Helper.photoFinishBitmap.
		takePhotoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isEmptyString(leaderName)) {
					Intent signatureIntent = new Intent(SHGLeaderOneDetails.this, MainCameraActivity.class);
					startActivityForResult(signatureIntent, PHOTO_ACTIVITY);
				} else {
					Intent signatureIntent = new Intent(SHGLeaderOneDetails.this, MainCameraActivity.class);
					startActivityForResult(signatureIntent, PHOTO_ACTIVITY);
				}
			}
		});

		// Unlike the signature and photo buttons, the ID photo requires a chosen leader.
		// FileNameNew becomes the prefix of the temporary file name built in handlePhotoButton.
		takeIdPhotoBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isEmptyString(leaderName)) {
					Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.plselectleader), getResources().getString(R.string.message), getResources().getString(R.string.ok));
				} else {
					FileNameNew = "ManagerApp";
					handlePhotoButton(PHOTO_ID_ACTIVITY);
				}
			}
		});

	}

	/**
	 * Launches the system camera to write a full-size JPEG into file1, which onActivityResult
	 * reads under req_code. The camera only starts when external storage is mounted and more than
	 * 5 MB is free. For example, getFreeSpace returning 5 shows the low-space alert, while 6
	 * proceeds.
	 */
	private void handlePhotoButton(int req_code) {
		imageFileName = FileNameNew + "picture.jpg";

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// check for free space in phone
			if (5 >= getFreeSpace()) {

				AlertDialog alertDialog = new AlertDialog.Builder(SHGLeaderOneDetails.this)
						.setCancelable(false)
						.setTitle(getResources().getString(R.string.app_name))
						.setMessage("Not enough space,delete some items and try again..")
						.setNegativeButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								// Opens storage settings under request code 0, which
								// onActivityResult ignores.
								startActivityForResult(new Intent(android.provider.Settings.ACTION_MEMORY_CARD_SETTINGS), 0);
							}
						}).show();
			} else {

				// createTempFile below replaces this DCIM path with a uniquely named file in the
				// app's own Pictures folder. The DCIM path remains only if createTempFile throws.
				file1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), imageFileName);
				final File mediaStorageDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
				try {
					file1 = File.createTempFile(imageFileName,  /* prefix */
							".jpg",         /* suffix */
							mediaStorageDir      /* directory */
					);
				} catch (final IOException e) {
					e.printStackTrace();
				}
				// define location of camera
				outputFileUri = FileProvider.getUriForFile(this, "com.rj.mahilanidhi.provider", file1);
				// launch camera
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// store camera output in location defined by outputFileUri
				intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivityForResult(intent, req_code);
			}
		} else {

			AlertDialog alertDialog = new AlertDialog.Builder(SHGLeaderOneDetails.this)
					.setCancelable(false)
					.setTitle(getResources().getString(R.string.app_name))
					.setMessage("Not enough space,delete some items and try again..")
					.setNegativeButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
		}
	}

	/**
	 * Free space on external storage in whole megabytes, truncated. For example, 2000 free blocks
	 * of 4096 bytes give 8192000 bytes, and 8192000 / 1048576 = 7. Returns 0 if the storage path
	 * is unavailable. The product is formed in long arithmetic before dividing.
	 */
	public static long getFreeSpace() {
		long SDCardRootDirectory = 0;
		long blockSize;
		long freeBlocks;

		if (Environment.getExternalStorageDirectory() != null && Environment.getExternalStorageDirectory().getPath() != null) {
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());

			blockSize = stat.getBlockSizeLong();
			freeBlocks = stat.getAvailableBlocksLong();
			SDCardRootDirectory = (freeBlocks * blockSize / 1048576); //In mb
		}
		return SDCardRootDirectory;
	}

	/**
	 * Starts the leader fetch and attaches the spinner listener. The listener is attached even
	 * without a network, but the spinner then has no adapter to select from.
	 */
	public void createLeadersdropdown() {
		if (checkInternetConnectivity()) {
			new GetSNRPSHGLeadersTask(SHGLeaderOneDetails.this).execute("");
		} else {
			Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.plzCheckInternet), getResources()
					.getString(R.string.alert), getResources().getString(R.string.ok));
		}

		//on spinner item selection
		lSpinnerId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				// Any selection, including the "Select Leader" row at position 0, empties the
				// Aadhaar boxes and discards captured images. Switching leaders therefore forces
				// every capture to be redone.
				aadharIdEdtTxt.setText("");
				clearFields();
				if (position != 0) {
					// SelectItem carries name in Text, member ID in Value, and the server's
					// Aadhaar number in hFName, as GetSNRPSHGLeadersTask built them.
					leaderName = singleDataForLeader.get(position).Text;
					leaderID = singleDataForLeader.get(position).Value;
					fetchedLeaderAdharId = singleDataForLeader.get(position).hFName;
					Log.i("LEAAD", "onItemSelected: Aadhaar length " + fetchedLeaderAdharId.length());
					String leaderPosition = "0";
					// Spinner position 2 is stored as "1" and every other position as "0".
					// UpdatesnrpshgmembersleaderinfoTask reads this back and shows the server's own
					// message only for "1".
					if (position == 1) {
						leaderPosition = "0";
					} else if (position == 2) {
						leaderPosition = "1";
					}
					// Stored globally before the Aadhaar fetch so
					// UpdatesnrpshgmembersleaderinfoTask can read it after the upload.
					gs.setLeaderPosition(leaderPosition);
					// Uses the leaderID just assigned, so the Aadhaar record fetched belongs to
					// the current selection.
					displayAAdharID();
				}
			}

			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
	}

	/**
	 * Captures a document photo into the fixed file "Doc photo.jpg" in public DCIM, creating the
	 * file if it is missing, and returns under CAMERA_REQUEST3. Unlike handlePhotoButton, the
	 * low-space alert does not stop the flow here: the file is still created and the camera still
	 * launched.
	 */
	private void handlePhotoButton3() {

		FileNameNew3 = "Doc photo";
		imageFileName3 = FileNameNew3 + ".jpg";

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// check for free space in phone
			if (5 >= getFreeSpace()) {

				AlertDialog alertDialog = new AlertDialog.Builder(SHGLeaderOneDetails.this)
						.setCancelable(false)
						.setTitle("Mahilanidhi")
						.setMessage("Not enough space,delete some items and try again..")
						.setNegativeButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								startActivityForResult(new Intent(android.provider.Settings.ACTION_MEMORY_CARD_SETTINGS), 0);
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
			// define location of camera
			outputFileUri3 = FileProvider.getUriForFile(this, "com.rj.mahilanidhi.provider", file3);
			// launch camera
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// store camera output in location defined by outputFileUri
			intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri3);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivityForResult(intent, CAMERA_REQUEST3);
		} else {

			AlertDialog alertDialog = new AlertDialog.Builder(SHGLeaderOneDetails.this)
					.setCancelable(false)
					.setTitle(getResources().getString(R.string.app_name))
					.setMessage("Not enough space,delete some items and try again..")
					.setNegativeButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
		}
	}

	/**
	 * Turns each returned capture into a preview and a Base64 string in the matching field.
	 * Results with a code other than RESULT_OK leave the fields untouched, except for the ID
	 * photo, whose whole branch sits inside one try block.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

			case SIGNATURE_ACTIVITY:
				if (resultCode == RESULT_OK) {
					Bundle extras = data.getExtras();
					String status = extras.getString("status");
					// Taken from the extras first. If the file at path exists, it is replaced
					// below by re-encoding that image; if not, the extras value stands.
					signatureBaseString = extras.getString("signatureBaseString");
					if (status.equalsIgnoreCase("done")) {
						File imgFile = new File(extras.getString("path"));
						// A missing file is created empty, and no preview is shown for it.
						if (!imgFile.exists()) {
							try {
								imgFile.createNewFile();
							} catch (IOException e) {
								e.printStackTrace();
							}
						} else if (imgFile.exists()) {

							Bitmap myBitmap = BitmapFactory
									.decodeFile(imgFile.getAbsolutePath());
							ExifInterface ei = null;
							try {
								ei = new ExifInterface(imgFile.getAbsolutePath());
							} catch (IOException e) {
								e.printStackTrace();
							}
							// Uses EXIF orientation to turn the image upright. Only the three
							// rotation values change the bitmap; any other orientation leaves it
							// as decoded.
							int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
									ExifInterface.ORIENTATION_UNDEFINED);

							switch (orientation) {

								case ExifInterface.ORIENTATION_ROTATE_90:
									myBitmap = rotateImage(myBitmap, 90);
									break;

								case ExifInterface.ORIENTATION_ROTATE_180:
									myBitmap = rotateImage(myBitmap, 180);
									break;

								case ExifInterface.ORIENTATION_ROTATE_270:
									myBitmap = rotateImage(myBitmap, 270);
									break;

								case ExifInterface.ORIENTATION_NORMAL:
								default:
									break;
							}

							// Stretches to exactly 400x400 without keeping the aspect ratio. The
							// two previews set just below are replaced further down by
							// setImageBitmap(myBitmap).
							Bitmap scaledBitmap = scaleBitmap(myBitmap, 400, 400);
							if (scaledBitmap.getWidth() < scaledBitmap.getHeight()) {
								Drawable d = new BitmapDrawable(getResources(), scaledBitmap);
								signatureImageVIew.setImageDrawable(d);
							} else if (scaledBitmap.getWidth() > scaledBitmap.getHeight()) {
								Drawable d1 = new BitmapDrawable(getResources(), scaledBitmap);
								signatureImageVIew.setImageDrawable(d1);
							}
							// Starts at 104 and subtracts 4 before each try, so quality goes 100,
							// 96, 92 and so on. The loop ends at the first quality whose JPEG is
							// under MAX_IMAGE_SIZE. For example, 520000 bytes at 100 followed by
							// 430000 at 96 ends with quality 96.
							int firstCompression = 104;
							int size = MAX_IMAGE_SIZE;
							// lower the JPEG quality until the output falls below MAX_IMAGE_SIZE
							while (size >= MAX_IMAGE_SIZE) {
								ByteArrayOutputStream out = new ByteArrayOutputStream();

								firstCompression -= 4;
								Log.d("TAG", "Quality: " + firstCompression);
								scaledBitmap.compress(Bitmap.CompressFormat.JPEG, firstCompression, out);
								size = out.toByteArray().length;
								Log.d("TAG", "Size: " + size);
							}

							Drawable d = new BitmapDrawable(getResources(), scaledBitmap);
							Bitmap c = ((BitmapDrawable) d).getBitmap();

							ByteArrayOutputStream bao = new ByteArrayOutputStream();
							c.compress(Bitmap.CompressFormat.JPEG, firstCompression, bao);

							signatureImageVIew.setVisibility(View.VISIBLE);
							// The preview and the uploaded string both use the rotated, unscaled
							// bitmap. The string is encoded at fixed quality 50, independent of
							// the quality found above.
							signatureImageVIew.setImageBitmap(myBitmap);
							signatureImageVIew.setLayoutParams(new LinearLayout.LayoutParams(400, 400));

							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							myBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
							byte[] b = baos.toByteArray();
							signatureBaseString = Base64.encodeToString(b, Base64.DEFAULT);
						}
					}
				}
				break;

			// The picture is always rotated 90 degrees, whatever its EXIF data. It is then encoded
			// at quality 10 by compressBitmap, so a 600x400 preview shows a 400x600-rotated image
			// squeezed into that box.
			case PHOTO_ACTIVITY: {
				if (resultCode == RESULT_OK) {
					Bitmap img = Helper.photoFinishBitmap;
					if (img != null) {
						img = rotateImage(img, 90);
						assetImageView.setImageBitmap(img);
						assetImageView.setLayoutParams(new LinearLayout.LayoutParams(600, 400));
						assetImageView.setVisibility(View.VISIBLE);
						photoBaseString = compressBitmap(img);
					}
				}
				break;
			}

			// Reads the full-size file that the camera wrote to file1 in handlePhotoButton, turns
			// it upright from EXIF, and stores it at quality 50 as aadharPhotoBaseString. Flip and
			// transpose orientations are left as decoded. Any exception along the way, including
			// one from a bitmap that failed to decode, ends in the toast below.
			case PHOTO_ID_ACTIVITY:
				try {
					if (requestCode == PHOTO_ID_ACTIVITY && resultCode == RESULT_OK) {
						if (resultCode == RESULT_OK) {
							if (file1.exists()) {
								Bitmap myBitmap_iris = BitmapFactory.decodeFile(file1.getAbsolutePath());

								ExifInterface ei = null;
								try {
									ei = new ExifInterface(file1.getAbsolutePath());
								} catch (IOException e) {
									e.printStackTrace();
								}
								int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
										ExifInterface.ORIENTATION_UNDEFINED);

								switch (orientation) {
									case ExifInterface.ORIENTATION_UNDEFINED:
										break;
									case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
										break;
									case ExifInterface.ORIENTATION_FLIP_VERTICAL:
										break;
									case ExifInterface.ORIENTATION_ROTATE_90:
										myBitmap_iris = rotateImage(myBitmap_iris, 90);
										break;

									case ExifInterface.ORIENTATION_ROTATE_180:
										myBitmap_iris = rotateImage(myBitmap_iris, 180);
										break;

									case ExifInterface.ORIENTATION_ROTATE_270:
										myBitmap_iris = rotateImage(myBitmap_iris, 270);
										break;
									case ExifInterface.ORIENTATION_TRANSVERSE:
										break;
									case ExifInterface.ORIENTATION_TRANSPOSE:
										break;
									case ExifInterface.ORIENTATION_NORMAL:
									default:
										break;
								}

								ByteArrayOutputStream imgbytes1 = new ByteArrayOutputStream();
								myBitmap_iris.compress(Bitmap.CompressFormat.JPEG, 50, imgbytes1);

								byte[] imgData = imgbytes1.toByteArray();
								aadharPhotoBaseString = Base64.encodeToString(imgData, Base64.DEFAULT);

								captureid.setVisibility(View.VISIBLE);
								assetImageView2.setLayoutParams(new LinearLayout.LayoutParams(600, 400));
								assetImageView2.setImageBitmap(myBitmap_iris);

							}
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(SHGLeaderOneDetails.this, "Please capture the  View.", Toast.LENGTH_SHORT).show();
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
	 * Encodes the bitmap as a quality-10 JPEG and returns those bytes in Base64. Base64.DEFAULT
	 * inserts a line break every 76 characters, so the returned string is multi-line.
	 */
	public String compressBitmap(Bitmap btmp) {
		ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
		btmp.compress(Bitmap.CompressFormat.JPEG, 10, byteArrayOS);
		BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOS.toByteArray()));
		return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * Reverses the Base64 encoding used for the image strings. Base64.decode throws
	 * IllegalArgumentException on malformed input.
	 */
	public byte[] getBytes(String inputString) {
		return Base64.decode(inputString, Base64.DEFAULT);
	}

	/**
	 * Fetches the chosen leader's Aadhaar record for the current leaderID. Without a network it
	 * only alerts, so the capture rows stay in their previous state.
	 */
	public void displayAAdharID() {
		if (checkInternetConnectivity()) {
			new GetAadhaarDetailsTask(SHGLeaderOneDetails.this).execute("");
		} else {
			Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.plzCheckInternet), getResources()
					.getString(R.string.alert), getResources().getString(R.string.ok));
		}
	}

	/**
	 * Splits rows on '$' and fields on '+'; Pattern.quote is needed because both are regex
	 * metacharacters. For example "11+Ravi+X$12+Uma+Y" yields [11, Ravi, X] and [12, Uma, Y].
	 * String.split drops trailing empty strings, so a final '$' adds no empty row. A reply of
	 * NoData, in any case, leaves the list as it was and shows a retry alert.
	 */
	public void splitResponseLeaderDetails(String getResponse) {
		if (!getResponse.equalsIgnoreCase("NoData")) {
			dataListLeaderDetails = new ArrayList<String[]>();
			String rowBasedData[] = getResponse.split(Pattern.quote("$"));
			for (int i = 0; i < rowBasedData.length; i++) {
				String individualData[] = rowBasedData[i].toString().split(Pattern.quote("+"));
				dataListLeaderDetails.add(individualData);
			}
		} else {
			Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.pleaseTryAgain), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
		}
	}


	/**
	 * Same parsing, except rows are separated by '|'.
	 */
	public void splitResponseAadhar(String getResponse) {
		if (!getResponse.equalsIgnoreCase("NoData")) {
			dataListAadhaar = new ArrayList<String[]>();
			String rowBasedData[] = getResponse.split(Pattern.quote("|"));
			for (int i = 0; i < rowBasedData.length; i++) {
				String individualData[] = rowBasedData[i].toString().split(Pattern.quote("+"));
				dataListAadhaar.add(individualData);
			}

		} else {
			Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.pleaseTryAgain), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
		}
	}

	/**
	 * Hides the capture previews and response row, empties both Aadhaar boxes and resets every
	 * Base64 field to "". After this, save refuses until the captures are taken again. newaadharID
	 * is not reset, so retyping the number validated earlier for the same leader passes the save
	 * check without another Validate tap.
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

		docPhotoBaseString = "";
		aadharPhotoBaseString = "";
		photoBaseString = "";
		iDBaseString = "";
		leftThumbBaseString = "";
		rightThumbBaseString = "";
		signatureBaseString = "";
		qrAadharTextnew.setEnabled(true);
	}

	/**
	 * Parses the Aadhaar-record reply with '$' between rows and '+' between fields.
	 * GetAadhaarDetailsTask reads field 1 as member ID and field 2 as Aadhaar number.
	 */
	public void splitResponseAadharDetails(String getResponse) {
		if (!getResponse.equalsIgnoreCase("NoData")) {
			dataListaadharDetails = new ArrayList<String[]>();
			String rowBasedData[] = getResponse.split(Pattern.quote("$"));
			for (int i = 0; i < rowBasedData.length; i++) {
				String individualData[] = rowBasedData[i].toString().split(Pattern.quote("+"));
				dataListaadharDetails.add(individualData);
			}
		} else {
			Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.pleaseTryAgain), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
		}
	}

	/**
	 * First step of the startup chain. Without a network, nothing else loads and the spinner stays
	 * empty.
	 */
	public void createNewPendingLoanslist() {

		if (checkInternetConnectivity()) {
			new GetSNRPSHGMembersPendingVerificationiconTask(SHGLeaderOneDetails.this).execute("");
		} else {
			Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.plzCheckInternet), getResources()
					.getString(R.string.alert), getResources().getString(R.string.ok));
		}

	}

	/**
	 * Parses the pending-verification reply with the same '$' and '+' format. displayListView
	 * reads fields 0, 1, 6 and 7 of each row, so every row needs at least eight fields.
	 */
	public void splitResponsePending(String getResponse) {
		if (!getResponse.equalsIgnoreCase("NoData")) {
			dataListPendingicon = new ArrayList<String[]>();
			String rowBasedData[] = getResponse.split(Pattern.quote("$"));
			for (int i = 0; i < rowBasedData.length; i++) {
				String individualData[] = rowBasedData[i].toString().split(Pattern.quote("+"));
				dataListPendingicon.add(individualData);
			}
		} else {
			Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.pleaseTryAgain), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
		}
	}

	/**
	 * Shows the pending items under a bold header. Each row maps field 0 to code, field 7 to name
	 * (lower-cased, spaces removed), field 1 to amount and field 6 to the last LoanDetails
	 * argument. The amount regex strips a trailing dot followed only by zeros: "2500.00" becomes
	 * "2500", while "2500.50" stays as is. Each call adds another header view.
	 */
	private void displayListView() {

		listView = findViewById(R.id.listViewleader1);

		listView.setVisibility(View.VISIBLE);
		TextView header = new TextView(getApplicationContext());
		header.setText(getResources().getString(R.string.belowleaderAuthloans));
		header.setTextSize(22);
		header.setTextColor(Color.BLACK);
		header.setTypeface(null, Typeface.BOLD);
		header.setBackgroundColor(Color.parseColor("#e8e6e6"));
		listView.addHeaderView(header);

		ArrayList<LoanDetails> pendingLoansList = new ArrayList<LoanDetails>();

		if (dataListPendingicon != null && dataListPendingicon.size() > 0) {
			for (int i = 0; i < dataListPendingicon.size(); i++) {
				pendingLoansList.add(new LoanDetails(dataListPendingicon.get(i)[0], dataListPendingicon.get(i)[7].toLowerCase().replaceAll(" ", ""), dataListPendingicon.get(i)[1].replaceAll("\\.0*$", ""), true, dataListPendingicon.get(i)[6]));
			}
		} else {
			Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.nopendingloans), getResources()
					.getString(R.string.alert), getResources().getString(R.string.ok));
		}
		Log.i("pendingLoansList", pendingLoansList.toString());
		dataAdapter = new MyCustomAdapter(this, R.layout.pending_info, pendingLoansList);
		// Assign adapter to ListView
		listView.setAdapter(dataAdapter);
		Helper.getListViewSize(listView);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				LoanDetails country = (LoanDetails) parent.getItemAtPosition(position);

			}
		});
	}

	/**
	 * Parses a '|' separated reply into dataListAadhaar1. NoData gets a different alert text from
	 * the other parsers.
	 */
	public void saveAadhaarcodeandmessage(String getResponse) {
		if (!getResponse.equalsIgnoreCase("NoData")) {
			dataListAadhaar1 = new ArrayList<String[]>();
			String rowBasedData[] = getResponse.split(Pattern.quote("|"));
			for (int i = 0; i < rowBasedData.length; i++) {
				String individualData[] = rowBasedData[i].toString().split(Pattern.quote("+"));
				dataListAadhaar1.add(individualData);
			}
		} else {
			Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.nodataerror), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
		}
	}


	/**
	 * Adapter that copies the list it is given into stateList and reads rows from that copy by
	 * position. ViewHolder caches the three TextViews so a recycled row skips findViewById.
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			Log.v("ConvertView", String.valueOf(position));
			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.pending_info, null);
				holder = new ViewHolder();
				holder.code = convertView.findViewById(R.id.code);
				holder.name = convertView.findViewById(R.id.cname);
				holder.amount = convertView.findViewById(R.id.loanamt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			LoanDetails state = stateList.get(position);
			holder.code.setText("LoanID: " + (state.getCode()));
			// Names longer than 14 characters are cut to their first 15. A 15-character name is
			// shown whole, and a 20-character name loses its last 5.
			if (state.getName().length() > 14) {
				holder.name.setText((state.getName().substring(0, 15)));
			} else {
				holder.name.setText((state.getName()));
			}
			holder.name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			holder.amount.setText("Amount: " + (state.getAmount()));
			holder.name.setTag(state);

			return convertView;
		}
	}


	/**
	 * Also counts a network that is still connecting as available, so a call can start before the
	 * link is fully up.
	 */
	public boolean checkInternetConnectivity() {
		boolean connected = false;
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo aNetworkInfo = connec.getActiveNetworkInfo();
		if (aNetworkInfo != null && aNetworkInfo.isConnectedOrConnecting()) {
			connected = true;
		} else {
			connected = false;
		}
		return connected;
	}

	@Override
	protected void onDestroy() {
		Helper.deleteCache(getApplicationContext());
		super.onDestroy();
	}

	/**
	 * Returns a new bitmap rotated about the origin, with filtering on. For 90 and 270 degrees
	 * width and height swap, so 600x400 becomes 400x600.
	 */
	public static Bitmap rotateImage(Bitmap img, float degree) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
		return rotatedImg;
	}

	public boolean isCameraAvailable() {
		PackageManager pm = getApplicationContext().getPackageManager();
		return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	/**
	 * Scales each axis on its own, so the aspect ratio is not kept. For example 800x200 to 400x400
	 * uses factors 0.5 and 2.0. Filtering is off.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmapToScale, int newWidth, int newHeight) {
		//get the original width and height
		int width = bitmapToScale.getWidth();
		int height = bitmapToScale.getHeight();
		// create a matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bit map
		matrix.postScale(((float) newWidth) / width, ((float) newHeight) / height);
		// recreate the new Bitmap and set it back
		return Bitmap.createBitmap(bitmapToScale, 0, 0, bitmapToScale.getWidth(), bitmapToScale.getHeight(), matrix, false);
	}

	public void logout() {
		if (checkInternetConnectivity()) {
			new logoutTask(SHGLeaderOneDetails.this).execute("");
		} else {
			Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.plzCheckInternet), getResources()
					.getString(R.string.alert), getResources().getString(R.string.ok));
		}
	}

	/**
	 * Registers the receiver for the session-timer broadcast and checks the time left. When the
	 * "Timer" preferences still mark a first run, no prompt appears. Otherwise leftTime below 2
	 * forces the logout prompt and 3 to 299 offers to continue; exactly 2 matches neither branch.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		registerReceiver(broadcastReceiver, new IntentFilter("com.rj.mahilanidhi"));
		sharedPreferences = getSharedPreferences("Timer", Context.MODE_PRIVATE);
		boolean isFirstRun = sharedPreferences.getBoolean("firstRun", true);

		if (isFirstRun == false) {
			if (GlobalState.leftTime < 2) {
				showAlertlogout();
			} else if (GlobalState.leftTime < 300 && GlobalState.leftTime > 2) {
				showAlerttocontinue();
			}
		}


	}

	/**
	 * Registered in onResume and unregistered in onPause, so timer ticks are handled only while
	 * this screen is in the foreground.
	 */
	private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			startSessionTimer(intent);
		}
	};

	/**
	 * Closes this activity together with the ones beneath it in the task.
	 */
	public void exitApplication() {
		finishAffinity();
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver(broadcastReceiver);
		Log.i("TAG", "Unregistered broadcast receiver");
	}


	/**
	 * Starts BroadcastService with the countdown as a string of milliseconds under counter_time.
	 */
	public void handleStartTimer(String str) {
		Intent intent = new Intent(this, BroadcastService.class);
		intent.putExtra("inputExtra", "");
		intent.putExtra("counter_time", str);
		startService(intent);
		Log.i("TAG", "timerStarted");
	}

	public void handleCancelTimer() {
		Intent intent = new Intent(this, BroadcastService.class);
		stopService(intent);
	}

	/**
	 * Prompts only on ticks where GlobalState.leftTime is exactly 300 (offer to continue) or
	 * exactly 0 (forced logout). The countdown extra is split into hours, minutes and seconds, but
	 * the text is not shown anywhere.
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

			long seconds = (millisUntilFinished / 1000) % 60;
			long minutes = (millisUntilFinished / (1000 * 60)) % 60;
			long hours = (millisUntilFinished / (1000 * 60 * 60)) % 60;
			final String timeText = "" + hours + " : " + minutes + " : " + seconds;

			intent.getBooleanExtra("countdownTimerFinished", false);

		}

	}

	/**
	 * Continue calls the extend-session web call; Cancel only closes the dialog. The message view
	 * is found after show() because an AlertDialog builds its content views when it is shown; the
	 * lookup would return null before that.
	 */
	public void showAlerttocontinue() {
		AlertDialog dialog1 = new AlertDialog.Builder(this)
				.setTitle("Warning!!!")
				.setCancelable(false)
				.setMessage("Your session is going to expire.Do you want to continue with this session?")
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				})
				.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						hitApiToExtendSession();
					}
				})
				.create();
		dialog1.show();
		WindowManager.LayoutParams layoutParams = dialog1.getWindow().getAttributes();
		TextView txtvwCall = dialog1.findViewById(android.R.id.message);
		txtvwCall.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

	}

	/**
	 * Without a network, the session is not extended and only an alert shows.
	 */
	private void hitApiToExtendSession() {
		if (checkInternetConnectivity()) {
			new ExtendSessionTime(this).execute("");
		} else {
			Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.plzCheckInternet), getResources()
					.getString(R.string.alert), getResources().getString(R.string.ok));
		}
	}

	/**
	 * Not cancelable, so the only way out is the Logout button, which starts logoutTask.
	 */
	public void showAlertlogout() {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("Warning!!!")
				.setCancelable(false)
				.setMessage("Your session is expired. Please login again.")
				.setNegativeButton("Logout", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						logout();
					}
				})
				.create();
		dialog.show();
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		TextView txtvwCall = dialog.findViewById(android.R.id.message);
		txtvwCall.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
	}

	/**
	 * Asks the server to extend the session. An exception in the call returns "E", which shows a
	 * warning and exits the app. Only the exact reply "Session Time was extended" restarts the
	 * timer, with leftTime seconds converted to milliseconds plus 1200000 (20 minutes). For
	 * example, leftTime 250 gives 250000 + 1200000 = 1450000 ms.
	 */
	@SuppressLint("StaticFieldLeak")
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
		protected String doInBackground(String... aurl) {
			String response = "";
			WebserviceCall aCall = new WebserviceCall();
			try {
				increaseSessionResponse = aCall.updateSessionTimeTask("extendSessionTime", sessionId, managerId);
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
				Helper.AlertBoxNew(SHGLeaderOneDetails.this, getResources().getString(R.string.plstryaftersometime), getResources()
						.getString(R.string.warning), getResources().getString(R.string.ok));
				exitApplication();
				return;
			}
			if (increaseSessionResponse.equals("Session Time was extended")) {
				handleCancelTimer();
				long millis = GlobalState.leftTime * 1000 + Long.parseLong("1200000");
				String millisInString = String.valueOf(millis);
				handleStartTimer(millisInString);
			}
		}
	}

	/**
	 * Logs out and picks one of three outcomes by the exact reply text (case ignored). Success
	 * stops the timer, opens LoginActivity over a cleared stack, wipes the login preferences and
	 * finishes. The timed-out reply, which includes a trailing '$', sends the user to login after
	 * a dialog. Any other reply is shown as-is before opening LoginActivity.
	 */
	@SuppressLint("StaticFieldLeak")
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
		protected String doInBackground(String... aurl) {
			String response = "";
			WebserviceCall aCall = new WebserviceCall();
			try {
				logoutResponse = aCall.logoutTask("logout", managerId, sessionId);


			} catch (Exception e) {

				Helper.AlertBoxNew(SHGLeaderOneDetails.this, getResources().getString(R.string.plstryaftersometime), getResources()
						.getString(R.string.warning), getResources().getString(R.string.ok));
				finishAffinity();
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			progressBar.dismiss();
			if (logoutResponse.equalsIgnoreCase("Logged out successfully")) {
				handleCancelTimer();
				Intent aLoginIntent = new Intent(SHGLeaderOneDetails.this, LoginActivity.class);
				aLoginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(aLoginIntent);
				// commit writes synchronously, so the cleared session is on disk before finish().
				SharedPreferences.Editor editor = sharedpreferences1.edit();
				editor.clear();
				editor.commit();
				finish();
			} else if (logoutResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {
				AlertDialog dialog = new AlertDialog.Builder(SHGLeaderOneDetails.this)
						.setTitle(getResources().getString(R.string.warning))
						.setIcon(R.drawable.ic_alerticon)
						.setCancelable(false)
						.setMessage("Session timed out, please login again.")
						.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								final Intent aHomeIntent = new Intent(SHGLeaderOneDetails.this, LoginActivity.class);
								startActivity(aHomeIntent);
								finish();
							}
						})
						.create();
				dialog.show();
				WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
				TextView txtvwCall = dialog.findViewById(android.R.id.message);
				txtvwCall.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

			} else {
				AlertDialog dialog = new AlertDialog.Builder(SHGLeaderOneDetails.this)
						.setTitle(getResources().getString(R.string.warning))
						.setIcon(R.drawable.ic_alerticon)
						.setCancelable(false)
						.setMessage(logoutResponse)
						.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								final Intent aHomeIntent = new Intent(SHGLeaderOneDetails.this, LoginActivity.class);
								startActivity(aHomeIntent);
								dialog.dismiss();
							}
						})
						.create();
				dialog.show();
				WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
				TextView txtvwCall = dialog.findViewById(android.R.id.message);
				txtvwCall.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			}


		}
	}


	/**
	 * Replaces a null or empty image string with the fixed text abcd before upload. The == test
	 * compares references; clearFields stores the literal "", which is the same interned instance,
	 * so that case is caught.
	 */
	public String validateSentString(String value) {
		if (value == "" || value == null) {
			value = "abcd";
		}
		return value;
	}

	/**
	 * Fetches pending-verification items for the group in the LEADER_1 role. A reply containing
	 * '+' is parsed, listed, and then triggers the leader spinner fetch. Any other reply is shown
	 * verbatim as a warning, and the spinner is never filled.
	 */
	@SuppressLint("StaticFieldLeak")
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
		protected String doInBackground(String... aurl) {
			String response = "";
			WebserviceCall aCall = new WebserviceCall();
			try {
				geticonResponse = aCall.getSNRPSHGMembersPendingVerificationicon("GetSNRPSHGMembersPendingVerification_icon", gs.getShgID(), "LEADER_1", managerId, sessionId);


			} catch (Exception e) {

				Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.plstryaftersometime), getResources()
						.getString(R.string.warning), getResources().getString(R.string.ok));
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			progressBar.dismiss();
			Log.i("geticonResponse", geticonResponse);
			// Clears the previous rows so a reply of NoData does not leave stale entries for
			// displayListView.
			if (dataListPendingicon != null && dataListPendingicon.size() > 0) {
				dataListPendingicon.clear();
			}
			if (geticonResponse.contains("+")) {
				splitResponsePending(geticonResponse);
				displayListView();
				createLeadersdropdown();
			} else {
				Helper.AlertBox(SHGLeaderOneDetails.this, geticonResponse, getResources().getString(R.string.warning), "OK");
			}
		}
	}


	/**
	 * Marks the chosen member as a leader on the server with flag "1". On the exact success text
	 * it records leaderID and leader-1 status in GlobalState and moves to
	 * LeaderandWitnessActivity. It starts only from the already-captured dialog in
	 * GetAadhaarDetailsTask.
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
		protected String doInBackground(String... aurl) {
			String response = "";
			WebserviceCall aCall = new WebserviceCall();
			try {
				updatememberAsLeaderResponse = aCall.updatememberLeaderCondition("UpdateSNRPSHGMembersLeaderInfo_memberasLead_HLP", gs.getReceivedID(), leaderID, "1", gs.getShgID(), userName);

			} catch (Exception e) {

				Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.plstryaftersometime), getResources()
						.getString(R.string.warning), getResources().getString(R.string.ok));
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			progressBar.dismiss();
			Log.i("MeberASLeadersResponse1", updatememberAsLeaderResponse);
			if (updatememberAsLeaderResponse.equalsIgnoreCase("Leader details Updated successfully")) {

				gs.setLeaderID(leaderID);
				gs.setEnableordisableleader1("1");

				Intent aLoanListScreen = new Intent(SHGLeaderOneDetails.this, LeaderandWitnessActivity.class);
				startActivity(aLoanListScreen);
			} else {
				Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.probleminsertingdata), getResources().getString(R.string.warning), getResources().getString(R.string.ok));

			}


		}
	}


	/**
	 * Uploads the three captured images for the chosen leader. On the exact reply "Leader1 details
	 * Updated successfully", it records the leader in GlobalState and shows a dialog whose OK
	 * opens LeaderandWitnessActivity. When the stored leader position is "1", that dialog shows
	 * the server's text; otherwise it shows the app's own string.
	 */
	@SuppressLint("StaticFieldLeak")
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
		protected String doInBackground(String... aurl) {
			String response = "";
			WebserviceCall aCall = new WebserviceCall();
			// These assignments change the activity's fields themselves, so after an upload an
			// empty capture reads as abcd here.
			photoBaseString = validateSentString(photoBaseString);
			signatureBaseString = validateSentString(signatureBaseString);
			aadharPhotoBaseString = validateSentString(aadharPhotoBaseString);

			try {
				updateSNRPSHGLeadersResponse = aCall.updateSNRPSHGLeaders("UpdateSNRPSHGMembersLeader1Info_HLP", gs.getReceivedID(), gs.getShgID(), leaderID, photoBaseString, signatureBaseString, aadharPhotoBaseString, userName, managerId, sessionId);


			} catch (Exception e) {

				Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.plstryaftersometime), getResources()
						.getString(R.string.warning), getResources().getString(R.string.ok));
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			progressBar.dismiss();
			Log.i("Leaders1Response", updateSNRPSHGLeadersResponse);

			if (updateSNRPSHGLeadersResponse.equalsIgnoreCase("Leader1 details Updated successfully")) {
				gs.setLeaderID(leaderID);
				gs.setEnableordisableleader1("1");

				if (gs.getLeaderPosition().equalsIgnoreCase("1")) {
					AlertDialog dialog = new AlertDialog.Builder(SHGLeaderOneDetails.this)
							.setTitle(getResources().getString(R.string.message))
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setMessage(updateSNRPSHGLeadersResponse)
							.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									Intent aLoanListScreen = new Intent(SHGLeaderOneDetails.this, LeaderandWitnessActivity.class);
									startActivity(aLoanListScreen);
								}
							})
							.create();
					dialog.show();
					WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
					TextView txtvwCall = dialog.findViewById(android.R.id.message);
					txtvwCall.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				} else {
					AlertDialog dialog = new AlertDialog.Builder(SHGLeaderOneDetails.this)
							.setTitle(getResources().getString(R.string.message))
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setMessage(getResources().getString(R.string.leaderdetailsUpdatedsuccessfully))
							.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									Intent aLoanListScreen = new Intent(SHGLeaderOneDetails.this, LeaderandWitnessActivity.class);
									startActivity(aLoanListScreen);
								}
							})
							.create();
					dialog.show();
					WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
					TextView txtvwCall = dialog.findViewById(android.R.id.message);
					txtvwCall.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				}


			} else {
				Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.probleminsertingdata), getResources().getString(R.string.warning), getResources().getString(R.string.ok));

			}


		}
	}

	//updating message and code by Aadhaar wise
	@SuppressLint("StaticFieldLeak")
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
		protected String doInBackground(String... aurl) {
			String response = "";
			WebserviceCall aCall = new WebserviceCall();
			try {
				// Reports the Aadhaar response code, message, transaction ID and token for the
				// chosen leader. onPostExecute only logs the reply, and nothing on screen changes.
				updatesuccessResponse = aCall.updateSNRPSHGMemberAadharSucesscallnew("updateSNRPSHGMemberAadharFailure", gs.getShgID(), leaderID, aadhaarResponseMessage, aadhaarResponseCode, userName, aadharId, imeiNumber, aadhaartid, uidToken);

			} catch (Exception e) {

				Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.plstryaftersometime), getResources()
						.getString(R.string.warning), getResources().getString(R.string.ok));
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			progressBar.dismiss();
			Log.i("usaadhResponse: ", updatesuccessResponse);

		}
	}


	/**
	 * Builds the leader spinner from rows of member ID, name and Aadhaar number. The entry
	 * matching GlobalState's second leader is left out, and "Select Leader" heads the list. A
	 * reply without '+' offers a return to LeaderandWitnessActivity, and NoData shows a no-leader
	 * alert.
	 */
	@SuppressLint("StaticFieldLeak")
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
		protected String doInBackground(String... aurl) {
			String response = "";
			WebserviceCall aCall = new WebserviceCall();
			try {
				getSNRPSHGLeadersResponse = aCall.getSNRPSHGLeaders("GetSNRPSHGLeaders", gs.getShgID(), managerId, sessionId);


			} catch (Exception e) {

				Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.plstryaftersometime), getResources()
						.getString(R.string.warning), getResources().getString(R.string.ok));
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			progressBar.dismiss();
			Log.i("getLResponse", "response length " + getSNRPSHGLeadersResponse.length());
			// Drops the rows from any earlier fetch before the new reply is parsed.
			if (dataListLeaderDetails != null && dataListLeaderDetails.size() > 0) {
				dataListLeaderDetails.clear();
			}
			if (!getSNRPSHGLeadersResponse.equalsIgnoreCase("NoData")) {
				if (getSNRPSHGLeadersResponse.contains("+")) {
					splitResponseLeaderDetails(getSNRPSHGLeadersResponse);
					boolean check = false;

					if (dataListLeaderDetails != null && dataListLeaderDetails.size() > 0) {

						leaderNameList.add("Select Leader");
						leaderIdList.add("");
						leaderAadharList.add("");
						// skip the leader already chosen as the second leader
						int removeIndex = 0;
						for (int i = 0; i < dataListLeaderDetails.size(); i++) {
							if (dataListLeaderDetails.get(i)[0].equals(gs.getLeaderID2())) {
								check = true;
								removeIndex = i;
								break;
							}
						}
						// Removal waits until after the search because removeIndex defaults to 0;
						// removing without the check would drop the first leader even when no
						// match was found.
						if (check) {
							dataListLeaderDetails.remove(removeIndex);
						}
						for (int i = 0; i < dataListLeaderDetails.size(); i++) {
							leaderNameList.add(dataListLeaderDetails.get(i)[1]);
							leaderIdList.add(dataListLeaderDetails.get(i)[0]);
							if (!(dataListLeaderDetails.get(i)[2] == null)) {
								leaderAadharList.add(dataListLeaderDetails.get(i)[2]);
							}
						}


						for (int i = 0; i < leaderNameList.size(); i++) {
							// Pairs index i of the three lists. This relies on each row having
							// supplied a field 2, keeping the Aadhaar list as long as the others.
							SelectItem item = new SelectItem(leaderNameList.get(i), leaderIdList.get(i), leaderAadharList.get(i));
							singleDataForLeader.add(item);

						}
						if (leaderNameList != null && leaderNameList.size() > 0) {
							aSpinnerAdapter = new MySpinnerAdapter1(getApplicationContext(), 0, singleDataForLeader);
							lSpinnerId.setAdapter(aSpinnerAdapter);
						}
					}
				} else {
					AlertDialog dialog = new AlertDialog.Builder(SHGLeaderOneDetails.this)
							.setTitle(getResources().getString(R.string.warning))
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setMessage(getResources().getString(R.string.plstryaftersometime))
							.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

									Intent aLoanListScreen = new Intent(SHGLeaderOneDetails.this, LeaderandWitnessActivity.class);
									startActivity(aLoanListScreen);
								}
							})
							.create();
					dialog.show();
					WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
					TextView txtvwCall = dialog.findViewById(android.R.id.message);
					txtvwCall.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				}

			} else {
				Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.noleaderdata), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
			}
		}
	}


	/**
	 * Reads the chosen leader's Aadhaar rows. A member ID already in GlobalState's captured list
	 * gets a dialog offering to mark that member as leader directly. A non-empty Aadhaar number
	 * fills the read-only box and reveals the capture rows; an empty one sends the user back to
	 * seed it first. A reply without '+' offers a return to LeaderandWitnessActivity.
	 */
	@SuppressLint("StaticFieldLeak")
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
		protected String doInBackground(String... aurl) {
			String response = "";
			WebserviceCall aCall = new WebserviceCall();
			try {
				AadhaarInformationResponse = aCall.getSNRPSHGMembersAadhaarInformationCall("GetSNRPSHGMembersAadhaarInformation", gs.getShgID(), leaderID);


			} catch (Exception e) {

				Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.plstryaftersometime), getResources()
						.getString(R.string.warning), getResources().getString(R.string.ok));
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("aadRResponse", "response length " + AadhaarInformationResponse.length());
			if (dataListaadharDetails != null && dataListaadharDetails.size() > 0) {
				dataListaadharDetails.clear();
			}
			if (AadhaarInformationResponse.contains("+")) {
				splitResponseAadharDetails(AadhaarInformationResponse);

				for (int i = 0; i < dataListaadharDetails.size(); i++) {
					ArrayList<String> newList = new ArrayList<>();
					newList = gs.getlMcheckmemberIDListglobal();
					// Field 1 is the member ID. A match means this member's details were captured
					// earlier, so OK runs UpdatememberASleaderTask instead of a fresh capture.
					if (newList.contains(dataListaadharDetails.get(i)[1])) {
						AlertDialog dialog = new AlertDialog.Builder(SHGLeaderOneDetails.this)
								.setTitle(getResources().getString(R.string.message))
								.setIcon(android.R.drawable.ic_dialog_alert)
								.setMessage(getResources().getString(R.string.leaderDetailsalreadycaptured))
								.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										if (checkInternetConnectivity()) {
											new UpdatememberASleaderTask(SHGLeaderOneDetails.this).execute("");
										} else {
											Helper.AlertBox(SHGLeaderOneDetails.this, getResources().getString(R.string.plzCheckInternet), getResources()
													.getString(R.string.alert), getResources().getString(R.string.ok));
										}
									}
								})
								.create();
						dialog.show();
						WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
						TextView txtvwCall = dialog.findViewById(android.R.id.message);
						txtvwCall.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
					}

					// Resets Helper's fingerprint attempt counter once for every row of the reply.
					Helper.setFpcount(0);

					if (!dataListaadharDetails.get(i)[2].equalsIgnoreCase("")) {

						aadharIdEdtTxt.setText(dataListaadharDetails.get(i)[2]);
						// aadharId is taken from the box right after filling it, so both hold the
						// server's number.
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
						AlertDialog dialog = new AlertDialog.Builder(SHGLeaderOneDetails.this)
								.setTitle(getResources().getString(R.string.warning))
								.setIcon(android.R.drawable.ic_dialog_alert)
								.setMessage(getResources().getString(R.string.plsdoaadharseed))
								.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

										Intent aLoanListScreen = new Intent(SHGLeaderOneDetails.this, LeaderandWitnessActivity.class);
										startActivity(aLoanListScreen);
									}
								})
								.create();
						dialog.show();
						WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
						TextView txtvwCall = dialog.findViewById(android.R.id.message);
						txtvwCall.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
					}
				}
			} else {
				AlertDialog dialog = new AlertDialog.Builder(SHGLeaderOneDetails.this)
						.setTitle(getResources().getString(R.string.warning))
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setMessage(getResources().getString(R.string.plstryaftersometime))
						.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								Intent aLoanListScreen = new Intent(SHGLeaderOneDetails.this, LeaderandWitnessActivity.class);
								startActivity(aLoanListScreen);
							}
						})
						.create();
				dialog.show();
				WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
				TextView txtvwCall = dialog.findViewById(android.R.id.message);
				txtvwCall.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			}
			// Dismissed only after every row has been handled, so the spinner stays up while the
			// dialogs above are built.
			progressBar.dismiss();
		}
	}

}
