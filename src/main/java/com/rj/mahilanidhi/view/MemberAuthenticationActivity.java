/*
 * Lets a manager choose a loan type, walk a cascade of spinners (district, Block, CLF, VO, SHG,
 * member), match a typed Aadhaar number against the one returned with the member's loan details,
 * capture signature, photo and ID images, and submit them. Each spinner choice starts an AsyncTask
 * whose onPostExecute fills the next spinner and attaches its listener, so the chain advances one
 * level per reply. Chosen ids sit in shared fields that later requests read. Captures return
 * through onActivityResult as Base64 strings. GlobalState.leftTime and a receiver registered
 * between onResume and onPause drive the session-expiry prompts.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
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
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.rj.mahilanidhi.R;
import com.rj.mahilanidhi.adapters.MySpinnerAdapter1;
import com.rj.mahilanidhi.adapters.MySpinnerAdapter2;
import com.rj.mahilanidhi.common.BroadcastService;
import com.rj.mahilanidhi.common.GlobalState;
import com.rj.mahilanidhi.common.Helper;
import com.rj.mahilanidhi.common.SelectItem;
import com.rj.mahilanidhi.common.SelectItemNew;
import com.rj.mahilanidhi.webcall.WebserviceCall;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * The inner AsyncTask classes write each raw reply into a field of this activity from
 * doInBackground and read it back in onPostExecute, so every request kind has one shared response
 * field that a later run of the same task overwrites. Spinner listeners are attached by the
 * populate methods only after the matching task has set an adapter.
 */
public class MemberAuthenticationActivity extends Activity {
	/**
	 * One dialog serves every task: each onPreExecute rewrites its message and shows it, and each
	 * onPostExecute dismisses it, so two overlapping tasks share a single indicator and the first
	 * to finish hides it.
	 */
	private ProgressDialog progressBar;
	private Spinner clfSpinnerId;
	Spinner voSpinnerId, shgGroupSpinnerId, mandalSpinnerId;
	private MySpinnerAdapter1 aSpinnerAdapter;
	private MySpinnerAdapter2 aSpinnerAdapter2;
	private ArrayList<ArrayList<String>> vgoData;
	/**
	 * Parsed replies hold one String[] per record, produced by the splitResponse methods from
	 * '$'-separated rows whose fields are joined by '+'. A split method replaces its list with a
	 * new one on each call.
	 */
	private ArrayList<String[]> dataListVO, dataListAadhaar1;
	private String returnCode;
	private ArrayList<String[]> dataListMandal;
	private ArrayList<String[]> dataListClf;
	private ArrayList<String[]> dataListSHG;
	private ArrayList<String[]> dataListLoanDetails;
	private ArrayList<String[]> dataListSHGMember;

	private Context myContext;
	private ArrayList<String[]> dataListSHGMemberDetails;
	private ArrayList<String[]> dataListAadhaar;
	private ArrayList<String[]> dataListDistrict;
	/**
	 * Items backing the spinners. Each task adds a prompt entry at index 0 before the server rows,
	 * so a spinner position indexes these lists directly and lines up with the parallel name and
	 * id lists built in the same pass.
	 */
	private ArrayList<SelectItemNew> singleDataForSHGMember = new ArrayList<SelectItemNew>();
	private ArrayList<SelectItem> singleDataForVO = new ArrayList<SelectItem>();
	private ArrayList<SelectItem> singleDataForMandal = new ArrayList<SelectItem>();
	private ArrayList<SelectItem> singleDataForClf = new ArrayList<SelectItem>();
	private ArrayList<SelectItemNew> singleDataForSHG = new ArrayList<SelectItemNew>();

	private ArrayList<String> voNameList = new ArrayList<>();
	private ArrayList<String> mandalNameList = new ArrayList<>();
	private ArrayList<String> voIdList = new ArrayList<>();
	private ArrayList<String> mandalIdList = new ArrayList<>();
	private ArrayList<String> shgNameList = new ArrayList<>();
	private ArrayList<String> shgIdList = new ArrayList<>();
	private ArrayList<String> shgSCList = new ArrayList<>();
	private ArrayList<String> shgMemberNameList = new ArrayList<>();
	private ArrayList<String> shgMemberloanDetailList = new ArrayList<>();
	private ArrayList<String> shgMemberIdList = new ArrayList<>();
	private ArrayList<String> shgMemberSCList = new ArrayList<>();
	private ArrayList<String> memberLoanDetails = new ArrayList<>();
	private ArrayList<String> clfNameList = new ArrayList<>();
	private ArrayList<String> clflIdList = new ArrayList<>();
	private ArrayList<String> districtNameList = new ArrayList<>();
	private ArrayList<String> districtIdList = new ArrayList<>();
	private ArrayList<SelectItem> singleDataForDistrict = new ArrayList<SelectItem>();
	private ArrayList<String> getMemberDetails = new ArrayList<>();
	TextView aadharbiometric, captbiometric;
	private ImageView logOutIv;
	ImageView homeIcon;
	/**
	 * loanSelType is set only by the loan-type radio group: "gen" for the general button and "hlp"
	 * for any other checked id. Every task sends its plain method name when the value equals "gen"
	 * ignoring case, and the _HLP variant otherwise. managerId and sessionId come from stored
	 * preferences in onCreate.
	 */
	private String loanSelType = "", aadhaarResponseCode, uidToken, aadhaarResponseMessage, aadhaartid, managerId = "";
	private String sessionId = "", userName, imeiNumber;
	private RadioGroup loanradioGroup, radioGroup;
	String filename = Environment.getExternalStorageDirectory().getPath() + "/LA/mngrfile.jpg";
	/**
	 * Target file of the latest camera launch. handlePhotoButton assigns it before starting the
	 * camera and onActivityResult decodes it, so the photo and ID captures share this field and
	 * only the most recent file is read.
	 */
	File file1;
	TextView title;
	private EditText aadharIdEdtTxt;
	TextView aadID;
	TextView shgmember;
	TextView vomember;
	TextView shggroupmember;
	private LinearLayout aadharAuthLayout;
	private TextView aadharAuthResponseTV, aadharIRISAuthResponseTV;
	TextView capturesign;
	TextView captureid;
	TextView capturephoto;
	private TextView projectTypeEdtTxt;
	TextView purpose;
	private TextView projectNameEdtTxt;
	TextView loantype;
	private TextView dateEdtTxt;
	TextView lreqdate;
	private TextView loanAmountEdtTxt;
	TextView lamount;

	/**
	 * Ids of the current selections, written by the spinner listeners and sent as request
	 * parameters by the tasks; a listener that sees the prompt position stores "" instead.
	 */
	String shgId, aadharId, shgMemberId, districtId, mandalId, voId = "", clfId, loanType, loanAmt, snrpLoginID;
	/**
	 * enteredAadharId is the trimmed text taken on the verify click; fetchedAadharId is field 5 of
	 * the member's loan-details row. Both validators compare the typed number against
	 * fetchedAadharId ignoring case.
	 */
	String districtName = "", mandalName = "", voName = "", shgName = "", shgMemberName = "", clfName = "", enteredAadharId = "", fetchedAadharId = "", aadhaarfingerPrint, clfResponse, requestDate, loanPurpose;
	String aadharAuthResponse, aadharIrisAuthResponse, finalAadhaarResponse;

	private Uri outputFileUri;
	private Button fingerPrintBtn;
	Button btnVerifyAadhar;
	private TextView signatureCapturedTV, photoCapturedTV, idCapturedTV;
	private Button takeSignatureBtn, takePhotoBtn, takeIdPhotoBtn;
	private Spinner shgMemberSpinner;
	LinearLayout signatureRow, photoTableRow, idTableRow;

	private Button saveContinueBtn, skipBtn, homeContinueBtn;
	private TextView FingerprintResponseTV, SignatureResponseTV, fingerPrintCapturedTV;
	private TableRow Responserow;
	/**
	 * Raw replies, one per request kind. Each is assigned in its task's doInBackground and
	 * inspected in the same task's onPostExecute; the markers compared there are "NoData", the
	 * session timeout text ending in '$', and a '+' meaning real rows are present.
	 */
	String voDetailsResponse, shgDetailsResponse, shgMemberDetailsResponse, mandalDetailsResponse, shgMemberLoanDetailsResponse, newshgMemberDetailsResponse;
	private TextView signatureANDthumb, blank;
	SharedPreferences.Editor editor;

	public static final String MyPREFERENCES = "SNMNGRPrefs";
	SharedPreferences sharedpreferences;
	/**
	 * Backed by the "Timer" preferences file, which onResume reads for its firstRun flag;
	 * sharedpreferences above is the SNMNGRPrefs file holding the user and session ids.
	 */
	SharedPreferences sharedPreferences = null;

	/**
	 * Local Declarations
	 **/

	private static final int CAMERA_REQUEST = 1888;
	private static final int REQUEST_CODE = 99;
	public static final int SIGNATURE_ACTIVITY = 1;
	public static final int PHOTO_ID_ACTIVITY = 3;
	/**
	 * Base64 payloads of the three captures, plus receivedId, field 0 of the loan-details row,
	 * which is sent with them. clearFields sets the payloads to "", and validateSubmitDetails
	 * refuses submission while isEmptyString reports any of them empty.
	 */
	String iDBaseString, leftThumbBaseString, rightThumbBaseString, signatureBaseString, photoBaseString, receivedId;
	String updateAadharAuthResponse, updatesuccessResponse, updatefailResponse;
	String updateSNRPSHGMembersIDProofOrAadharVerifyTaskResponse;

	Uri imageUri = Uri.fromFile(new File(filename));
	String imageFileName;

	int MAX_IMAGE_SIZE = 20000;
	/**
	 * Prefix of the camera file name; the photo and ID buttons set it just before calling
	 * handlePhotoButton.
	 */
	String FileNameNew = "";
	private boolean isAadharVerified = false;
	private RadioButton fingerprint, general, hlp, iris;

	/**
	 * Becomes "yes" only after a successful verify click. Each spinner listener sets it back to
	 * "NO", and the capture buttons compare it case-sensitively with "yes", so changing any
	 * selection forces verification again before anything can be captured.
	 */
	String userClicked = "NO";
	String increaseSessionResponse = "";
	String logoutResponse = "";
	String districtDetailResponse;

	Spinner showDistrictSpinner;
	private LinearLayout selectionLL;
	private String[] columnData, serData;

	/**
	 * Binds the views, reads the stored user and session ids, asks for the camera permission
	 * through Dexter and wires the buttons. Nothing is loaded here: the district request starts
	 * only when a loan type is checked in the radio group, and each later level is requested by
	 * the listener of the level above.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_authentication);
		// runtime camera permission
		Dexter.withActivity(this)
				.withPermission(Manifest.permission.CAMERA)
				.withListener(new PermissionListener() {
					@Override
					public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
						Toast.makeText(MemberAuthenticationActivity.this, "Permission Granted", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
						// A permanent denial means the system will not show the request dialog
						// again, so the settings page is the only place left to grant the camera
						// permission; a plain denial does nothing and the check runs again on the
						// next onCreate.
						if (permissionDeniedResponse.isPermanentlyDenied()) {
							// Open app settings to enable the permission
							openSettings();
						}
					}

					@Override
					public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
					}
				})
				.check();
		vomember = (TextView) findViewById(R.id.vomember);
		title = (TextView) findViewById(R.id.title);
		shgmember = (TextView) findViewById(R.id.shgmember);
		captureid = (TextView) findViewById(R.id.captureid);
		capturephoto = (TextView) findViewById(R.id.capturephoto);
		capturesign = (TextView) findViewById(R.id.capturesign);
		aadID = (TextView) findViewById(R.id.aadID);
		loantype = (TextView) findViewById(R.id.loantype);
		purpose = (TextView) findViewById(R.id.purpose);
		lreqdate = (TextView) findViewById(R.id.lreqdate);
		lamount = (TextView) findViewById(R.id.lamount);

		btnVerifyAadhar = (Button) findViewById(R.id.btnVerifyAadhar);
		loanradioGroup = (RadioGroup) findViewById(R.id.myLoanGroup);
		loanAmountEdtTxt = (TextView) findViewById(R.id.loanAmountEdtTxt);
		dateEdtTxt = (TextView) findViewById(R.id.dateEdtTxt);
		projectTypeEdtTxt = (TextView) findViewById(R.id.projectTypeEdtTxt);
		projectNameEdtTxt = (TextView) findViewById(R.id.projectNameEdtTxt);
		aadharIdEdtTxt = (EditText) findViewById(R.id.aadharIdEdtTxt);

		myContext = this;
		logOutIv = (ImageView) findViewById(R.id.logOutIv);

		signatureCapturedTV = (TextView) findViewById(R.id.signatureCapturedTV);
		takePhotoBtn = (Button) findViewById(R.id.takePhotoBtn);
		takeIdPhotoBtn = (Button) findViewById(R.id.takeIdPhotoBtn);

		voSpinnerId = (Spinner) findViewById(R.id.voSpinnerId);
		shgGroupSpinnerId = (Spinner) findViewById(R.id.shgGroupSpinnerId);
		mandalSpinnerId = (Spinner) findViewById(R.id.mandalSpinnerId);
		saveContinueBtn = (Button) findViewById(R.id.saveContinueBtn);
		homeContinueBtn = (Button) findViewById(R.id.homeContinueBtn);
		shgMemberSpinner = (Spinner) findViewById(R.id.shgMemberSpinner);
		progressBar = new ProgressDialog(MemberAuthenticationActivity.this);
		clfSpinnerId = (Spinner) findViewById(R.id.clfSpinnerId);

		takeSignatureBtn = (Button) findViewById(R.id.takeSignatureBtn);
		photoCapturedTV = (TextView) findViewById(R.id.photoCapturedTV);
		idCapturedTV = (TextView) findViewById(R.id.idCapturedTV);
		idTableRow = (LinearLayout) findViewById(R.id.idTableRow);
		photoTableRow = (LinearLayout) findViewById(R.id.photoTableRow);
		signatureRow = (LinearLayout) findViewById(R.id.SignatureTableRow);
		showDistrictSpinner=(Spinner) findViewById(R.id.showDistrictSpinner);

		signatureCapturedTV.setVisibility(View.VISIBLE);
		photoCapturedTV.setVisibility(View.GONE);
		idCapturedTV.setVisibility(View.GONE);
		selectionLL= (LinearLayout) findViewById(R.id.selectionLL);
		// Missing keys give "", and that value is then sent as managerId or sessionId. A
		// successful logout clears this whole file.
		sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		managerId = sharedpreferences.getString("appUSERID", "");
		sessionId = sharedpreferences.getString("SESSIONID", "");
		// Margins in LayoutParams are pixels. The photo button gets the same 100 again when loan
		// details arrive.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) takeSignatureBtn.getLayoutParams();
		layoutParams.leftMargin = 100;

		ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) takePhotoBtn.getLayoutParams();
		layoutParams2.leftMargin = 100;

		ViewGroup.MarginLayoutParams layoutParams3 = (ViewGroup.MarginLayoutParams) takeIdPhotoBtn.getLayoutParams();
		layoutParams3.leftMargin = 100;

		userName = sharedpreferences.getString("appUSERNAME", "");
		btnVerifyAadhar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The trimmed text goes into enteredAadharId because validateAdharFields compares
				// that field, not the view, against fetchedAadharId.
				enteredAadharId = aadharIdEdtTxt.getText().toString().trim();
				if (validateAdharFields()) {
					// Disabling the field locks the verified number; every spinner listener
					// enables it again and resets userClicked, so a new selection needs a new
					// verification.
					isAadharVerified = true;
					userClicked = "yes";
					aadharIdEdtTxt.setEnabled(false);
				}

			}
		});
		homeContinueBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Asks before leaving. OK starts HomeActivity without finishing this activity,
				// whereas the back key does finish it.
				AlertDialog Alert = new AlertDialog.Builder(MemberAuthenticationActivity.this)
						.setTitle(getResources().getString(R.string.warning))
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setMessage(getResources().getString(R.string.areyousuretohome))
						.setNegativeButton(getResources().getString(R.string.cancel), new
								DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).setPositiveButton(getResources().getString(R.string.ok), new
								DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										Intent intent = new Intent(MemberAuthenticationActivity.this, HomeActivity.class);
										startActivity(intent);
									}
								}).create();
				Alert.show();
				Alert.getWindow().getAttributes();
				// The message view is looked up after show() because the dialog builds its content
				// when shown; the same lookup follows every alert in this class to enlarge the
				// text to 22 dp.
				TextView textView = (TextView) Alert.findViewById(android.R.id.message);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

			}
		});
		loanradioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any id other than the general button, including the -1 reported when the group
				// is cleared, selects "hlp". loanSelType must be set before loadDistrictDetails
				// because districtDetailsTask reads it to pick the method name.
				if (checkedId == R.id.generalbtn) {
					loanSelType = "gen";
				} else {
					loanSelType = "hlp";
				}

				// Changing loan type discards the loan fields, the Aadhaar entry and all captures
				// before the districts for the new type are fetched.
				clearFieldsLoanDetails();
				clearFields();
				loadDistrictDetails();
			}
		});


		takeSignatureBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The empty-text check comes first, so an empty field reports "enter" rather than
				// "verify". The same two checks guard the photo and ID buttons.
				if (isEmptyString(aadharIdEdtTxt.getText().toString())) {
					Helper.AlertBox(MemberAuthenticationActivity.this, "Please enter aadhar number", getResources().getString(R.string.message),
							getResources().getString(R.string.ok));
				} else if (!userClicked.equals("yes")) {
					Helper.AlertBox(MemberAuthenticationActivity.this, "Please verify aadhar number", getResources().getString(R.string.message),
							getResources().getString(R.string.ok));
				}

				else {
					// CaptureSignature answers under SIGNATURE_ACTIVITY with "status" and
					// "signatureBaseString" extras, handled in onActivityResult.
					Intent intent = new Intent(MemberAuthenticationActivity.this, CaptureSignature.class);
					startActivityForResult(intent, SIGNATURE_ACTIVITY);
				}

			}
		});

		takePhotoBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isEmptyString(aadharIdEdtTxt.getText().toString())) {
					Helper.AlertBox(MemberAuthenticationActivity.this, "Please enter aadhar number", getResources().getString(R.string.message),
							getResources().getString(R.string.ok));
				} else if (!userClicked.equals("yes")) {
					Helper.AlertBox(MemberAuthenticationActivity.this, "Please verify aadhar number", getResources().getString(R.string.message),
							getResources().getString(R.string.ok));
				}

				else {

					// The prefix becomes part of the temp file name, and CAMERA_REQUEST routes the
					// result to the branch that fills photoBaseString.
					FileNameNew = "ManagerApp";
					handlePhotoButton(CAMERA_REQUEST);
				}

			}
		});

		takeIdPhotoBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isEmptyString(aadharIdEdtTxt.getText().toString())) {
					Helper.AlertBox(MemberAuthenticationActivity.this, "Please enter aadhar number", getResources().getString(R.string.message),
							getResources().getString(R.string.ok));
				} else if (!userClicked.equals("yes")) {
					Helper.AlertBox(MemberAuthenticationActivity.this, "Please verify aadhar number", getResources().getString(R.string.message),
							getResources().getString(R.string.ok));
				}

				else {
					// Same camera flow under PHOTO_ID_ACTIVITY, whose branch fills iDBaseString
					// instead.
					FileNameNew = "IdProof";
					handlePhotoButton(PHOTO_ID_ACTIVITY);
				}

			}
		});

		saveContinueBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Validation runs before the connectivity check, so missing selections or captures
				// are reported even when offline.
				if (validateSubmitDetails()) {
					if (checkInternetConnectivity()) {
						new UpdateSNRPSHGMembersIDProofVerifyTask(MemberAuthenticationActivity.this).execute("");
					} else {
						Helper.AlertBox(MemberAuthenticationActivity.this, getResources().getString(R.string.plzCheckInternet),
								getResources().getString(R.string.alert), getResources().getString(R.string.ok));
					}
				}
			}
		});
		// clearFields hides all three capture indicators, overriding the visibility set earlier in
		// this method, and blanks the Base64 strings, so nothing counts as captured until a result
		// arrives.
		clearFieldsLoanDetails();
		clearFields();
		// The member spinner starts with no adapter until ShgMemberDetailsTask supplies one.
		shgMemberSpinner.setAdapter(null);
	}

	/**
	 * Checks the Block, CLF, VO, SHG and member selections top-down, stopping at the first gap
	 * with its own alert, then the length, then the match. Only the match branch returns true, and
	 * it also shows a success alert. The length test reads the raw view text, while the match uses
	 * the trimmed enteredAadharId.
	 */
	private boolean validateAdharFields() {
		boolean validationResult = false;
		if (mandalName.equals("")) {
			Helper.AlertBox(MemberAuthenticationActivity.this, "Please select Block", "Warning", getResources().getString(R.string.ok));
			validationResult = false;
		} else if (clfName.equals("")) {
			Helper.AlertBox(MemberAuthenticationActivity.this, "Please select CLF", "Warning", getResources().getString(R.string.ok));
			validationResult = false;
		} else if (voName.equals("")) {
			Helper.AlertBox(MemberAuthenticationActivity.this, "Please select VO", "Warning", getResources().getString(R.string.ok));
			validationResult = false;
		}

		else if (shgName.equals("")) {
			Helper.AlertBox(MemberAuthenticationActivity.this, "Please select SHG", "Warning", getResources().getString(R.string.ok));
			validationResult = false;
		}

		else if (shgMemberName.equals("")) {
			Helper.AlertBox(MemberAuthenticationActivity.this, "Please select Member", "Warning", getResources().getString(R.string.ok));
			validationResult = false;
		} else if (aadharIdEdtTxt.getText().toString().length() < 12 && aadharIdEdtTxt.getText().toString().length() >= 0) {
			// Example: an 11-character entry fails here whatever it contains; a 12-character entry
			// reaches the comparison below.
			Helper.AlertBox(MemberAuthenticationActivity.this, "Please enter valid Aadhar Number", "Aadhar Number alert", getResources().getString(R.string.ok));
			validationResult = false;
		} else if (enteredAadharId.equalsIgnoreCase(fetchedAadharId)) {
			// For an all-digit entry, equalsIgnoreCase works as an exact match with the number
			// from the loan-details reply.
			Helper.AlertBox(MemberAuthenticationActivity.this, "Aadhar Number is verified successfully", "Aadhar Number Verification", getResources().getString(R.string.ok));
			validationResult = true;
		} else {
			Helper.AlertBox(MemberAuthenticationActivity.this, "Please enter correct Aadhar Number.", "Aadhar Number Verification", getResources().getString(R.string.ok));
			validationResult = false;
		}
		return validationResult;
	}

	/**
	 * Opens the system app-details page for the package named in the URI; the name is written out
	 * rather than read from the context, so it has to match the installed package.
	 */
	private void openSettings() {
		// Open the app settings screen
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", "com.rj.mahilanidhi", null);
		intent.setData(uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Turns each capture result into a Base64 string in its own field and shows the matching
	 * indicator. A result other than RESULT_OK leaves the fields as they were, so an earlier
	 * capture still counts.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request codes must stay distinct because this switch is the only thing that routes results.
		case SIGNATURE_ACTIVITY:
			if (resultCode == RESULT_OK) {
				// data and its extras are used without null checks, so CaptureSignature must
				// return an Intent with extras whenever it reports RESULT_OK.
				Bundle extras = data.getExtras();

				// signatureBaseString is stored whatever the status is; only the indicator depends
				// on the status being "done" ignoring case.
				String returnCde = extras.getString("status");
				signatureBaseString = extras.getString("signatureBaseString");
				if (returnCde.equalsIgnoreCase("done")) {

					signatureCapturedTV.setVisibility(View.VISIBLE);

				}

			}
			break;
		case CAMERA_REQUEST:
			try {
				// requestCode is already CAMERA_REQUEST in this case, so the effective test is the
				// result code.
				if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {

					// file1 is the file passed to the camera as EXTRA_OUTPUT, so the full-size
					// image is read back from disk rather than from the returned Intent.
					if (file1.exists()) {
						Bitmap myBitmap = BitmapFactory.decodeFile(file1.getAbsolutePath());

						// If the EXIF reader cannot be built, ei stays null and the next call
						// throws, which the outer catch turns into the toast.
						ExifInterface ei = null;
						try {
							ei = new ExifInterface(file1.getAbsolutePath());
						} catch (IOException e) {
							e.printStackTrace();
						}
						// BitmapFactory does not apply the EXIF orientation, so the rotation the
						// camera recorded is applied here. A missing tag yields
						// ORIENTATION_UNDEFINED and falls to the default branch, keeping the
						// bitmap as decoded; mirrored orientations land there too.
						int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

						Bitmap rotatedBitmap = null;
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
						default:
							rotatedBitmap = myBitmap;
						}
						Bitmap bitm = rotatedBitmap;

						ByteArrayOutputStream bs = new ByteArrayOutputStream();
						// JPEG at quality 50 keeps the payload small. Base64.DEFAULT wraps the
						// output with a line break every 76 characters.
						bitm.compress(Bitmap.CompressFormat.JPEG, 50, bs);
						photoBaseString = Base64.encodeToString(bs.toByteArray(), Base64.DEFAULT);

						photoCapturedTV.setVisibility(View.VISIBLE);

					}
				}
			} catch (Exception e) {
				// Any failure, such as a null bitmap from an unreadable file, leaves
				// photoBaseString unchanged and only shows a toast.
				e.printStackTrace();
				Toast.makeText(this, "Please capture the  View.", Toast.LENGTH_SHORT).show();
			}

			break;

		case PHOTO_ID_ACTIVITY:

			try {

				// Same decode, rotate and compress steps as the photo branch, storing into
				// iDBaseString and showing idCapturedTV.
				if (resultCode == RESULT_OK) {

					if (file1.exists()) {
						Bitmap myBitmap = BitmapFactory.decodeFile(file1.getAbsolutePath());

						ExifInterface ei = null;
						try {
							ei = new ExifInterface(file1.getAbsolutePath());
						} catch (IOException e) {
							e.printStackTrace();
						}
						int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

						Bitmap rotatedBitmap = null;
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
						default:
							rotatedBitmap = myBitmap;
						}
						Bitmap bitm = rotatedBitmap;

						ByteArrayOutputStream bs = new ByteArrayOutputStream();
						bitm.compress(Bitmap.CompressFormat.JPEG, 50, bs);
						iDBaseString = Base64.encodeToString(bs.toByteArray(), Base64.DEFAULT);

						idCapturedTV.setVisibility(View.VISIBLE);

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "Please capture the  View.", Toast.LENGTH_SHORT).show();
			}

			break;
		}
	}

	public void getMandalDetails() {

		// Called by the district listener right after it sets districtId, which mandalDetailsTask
		// sends. Offline, a non-cancelable alert is shown and nothing is retried, so the user must
		// pick the district again.
		if (checkInternetConnectivity()) {
			new mandalDetailsTask(MemberAuthenticationActivity.this).execute("");
		} else {

			final AlertDialog Alert = new AlertDialog.Builder(MemberAuthenticationActivity.this).setTitle(getResources().getString(R.string.alert))
					.setIcon(android.R.drawable.ic_dialog_alert).setMessage(getResources().getString(R.string.plzCheckInternet)).setCancelable(false).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
			Alert.show();
			Alert.getWindow().getAttributes();
			TextView textView = (TextView) Alert.findViewById(android.R.id.message);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		}
	}

	/**
	 * Sends districtId and mandalId; the Block listener sets mandalId just before calling this.
	 */
	public void downLoadClf() {

		if (checkInternetConnectivity()) {
			new clfDetailsTask(MemberAuthenticationActivity.this).execute("");
		} else {
			Helper.AlertBox(MemberAuthenticationActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert), getResources().getString(R.string.ok));
		}

	}

	/**
	 * Sends districtId and clfId; the CLF listener sets clfId just before calling this.
	 */
	public void downLoadVOList() {

		if (checkInternetConnectivity()) {
			new voDetailsTask(MemberAuthenticationActivity.this).execute("");
		} else {
			Helper.AlertBox(MemberAuthenticationActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert), getResources().getString(R.string.ok));
		}

	}

	/**
	 * Attaches the VO listener once voDetailsTask has set the adapter. Any VO change empties
	 * everything below it: loan fields, captures, the SHG and member adapters and the verification
	 * flag. Position 0 is the prompt entry and disables the lower spinners; any other position
	 * records the VO and requests its SHGs.
	 */
	public void populateVoSpinner() {

		voSpinnerId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
				clearFieldsLoanDetails();
				clearFields();
				shgGroupSpinnerId.setAdapter(null);
				shgMemberSpinner.setAdapter(null);
				userClicked = "NO";
				aadharIdEdtTxt.setEnabled(true);
				if (position == 0) {
					voName = "";
					voId = "";
					shgName = "";
					shgId = "";
					shgMemberId = "";
					shgMemberName = "";
					shgGroupSpinnerId.setEnabled(false);
					shgMemberSpinner.setEnabled(false);
				} else {
					shgGroupSpinnerId.setEnabled(true);
					shgMemberSpinner.setEnabled(true);
					// singleDataForVO backs this spinner's adapter, so the position indexes it
					// directly; Text holds the name and Value the id added by voDetailsTask.
					voName = singleDataForVO.get(position).Text;
					voId = singleDataForVO.get(position).Value;
					if (checkInternetConnectivity()) {
						new ShgDetailsTask(MemberAuthenticationActivity.this).execute("");
					} else {
						Helper.AlertBox(MemberAuthenticationActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert), getResources().getString(R.string.ok));
					}

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	/**
	 * A Block change nulls the CLF, VO, SHG and member adapters first, so lists from the previous
	 * Block cannot stay selectable while the CLF request is in flight.
	 */
	public void populateMandalSpinner() {
		mandalSpinnerId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
				clearFieldsLoanDetails();
				clearFields();
				voSpinnerId.setAdapter(null);
				shgGroupSpinnerId.setAdapter(null);
				shgMemberSpinner.setAdapter(null);
				clfSpinnerId.setAdapter(null);
				aadharIdEdtTxt.setEnabled(true);
				// The prompt position clears every id and name from Block down, so
				// validateAdharFields stops at "Please select Block".
				if (position == 0) {
					voSpinnerId.setEnabled(false);
					shgGroupSpinnerId.setEnabled(false);
					shgMemberSpinner.setEnabled(false);
					clfName = "";
					clfId = "";
					voName = "";
					voId = "";
					shgName = "";
					shgId = "";

					shgMemberId = "";
					shgMemberName = "";
					mandalName = "";
					mandalId = "";
					userClicked = "NO";

				} else {
					voSpinnerId.setEnabled(true);
					shgGroupSpinnerId.setEnabled(true);
					shgMemberSpinner.setEnabled(true);
					userClicked = "NO";
					mandalName = singleDataForMandal.get(position).Text;
					mandalId = singleDataForMandal.get(position).Value;
					downLoadClf();

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	/**
	 * Attaches the CLF listener. A change nulls the VO, SHG and member adapters and clears the
	 * loan fields and Aadhaar entry; the capture strings are not touched here. A real CLF is
	 * stored and its VO list requested.
	 */
	public void populateClfSpinner() {
		clfSpinnerId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
				voSpinnerId.setAdapter(null);
				shgGroupSpinnerId.setAdapter(null);
				shgMemberSpinner.setAdapter(null);
				clearFieldsLoanDetails();
				userClicked = "NO";
				aadharIdEdtTxt.setEnabled(true);
				if (position == 0) {
					voSpinnerId.setEnabled(false);
					voName = "";
					voId = "";
					clfName = "";
					clfId = "";
					shgName = "";
					shgId = "";
					shgMemberId = "";
					shgMemberName = "";
				} else {
					voSpinnerId.setEnabled(true);
					clfName = singleDataForClf.get(position).Text;
					clfId = singleDataForClf.get(position).Value;
					downLoadVOList();

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	/**
	 * Attaches the SHG spinner's listener. Picking an SHG stores shgName and shgId and starts
	 * ShgMemberDetailsTask, whose reply fills the member spinner; the prompt position clears the
	 * SHG and member selection and disables the member spinner.
	 */
	public void populateSHGMemberSpinner() {

		shgGroupSpinnerId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
				clearFieldsLoanDetails();
				clearFields();
				shgMemberSpinner.setAdapter(null);
				userClicked = "NO";
				aadharIdEdtTxt.setEnabled(true);
				if (position == 0) {
					shgName = "";
					shgId = "";
					shgMemberId = "";
					shgMemberName = "";
					shgMemberSpinner.setEnabled(false);
				} else {
					shgMemberSpinner.setEnabled(true);

					shgName = singleDataForSHG.get(position).Text;
					shgId = singleDataForSHG.get(position).Value;
					if (checkInternetConnectivity()) {
						new ShgMemberDetailsTask(MemberAuthenticationActivity.this).execute("");
					} else {
						Helper.AlertBox(MemberAuthenticationActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert),
								getResources().getString(R.string.ok));
					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	/**
	 * Attaches the member spinner's listener. A real member is stored and ShgMemberLoanDetailsTask
	 * fetches its loan details, which supply fetchedAadharId and reveal the capture rows; the
	 * prompt position clears only the member name and id.
	 */
	public void populateLoanDetails() {
		shgMemberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
				clearFieldsLoanDetails();
				clearFields();
				userClicked = "NO";
				aadharIdEdtTxt.setEnabled(true);
				if (position == 0) {

					shgMemberName = "";
					shgMemberId = "";

				} else {

					shgMemberName = singleDataForSHGMember.get(position).Text;
					shgMemberId = singleDataForSHGMember.get(position).Value;
					if (checkInternetConnectivity()) {
						new ShgMemberLoanDetailsTask(MemberAuthenticationActivity.this).execute("");
					} else {
						Helper.AlertBox(MemberAuthenticationActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert),
								getResources().getString(R.string.ok));
					}

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	/**
	 * Splits rows on '$' and fields on '+', both quoted because they are regex metacharacters.
	 * Example: "7+North$9+South" gives ["7","North"] and ["9","South"]. String.split drops
	 * trailing empty strings, so a reply ending in "$" adds no empty row.
	 */
	public void splitResponseVO(String response) {
		dataListVO = new ArrayList<String[]>();
		String[] strrow = response.split(Pattern.quote("$"));
		for (int i = 0; i < strrow.length; i++) {
			String[] str2 = strrow[i].toString().split(Pattern.quote("+"));
			dataListVO.add(str2);
		}
	}

	/**
	 * Same format; in Block rows field 0 is the district id, field 1 the Block id and field 2 its
	 * name, as mandalDetailsTask reads them.
	 */
	public void splitResponseMandal(String response) {
		dataListMandal = new ArrayList<String[]>();
		String[] strrow = response.split(Pattern.quote("$"));
		for (int i = 0; i < strrow.length; i++) {
			String[] str2 = strrow[i].toString().split(Pattern.quote("+"));
			dataListMandal.add(str2);
		}
	}

	/**
	 * Same format; field 0 is the CLF id and field 1 its name.
	 */
	public void splitResponseClf(String response) {
		dataListClf = new ArrayList<String[]>();
		String[] strrow = response.split(Pattern.quote("$"));
		for (int i = 0; i < strrow.length; i++) {
			String[] str2 = strrow[i].toString().split(Pattern.quote("+"));
			dataListClf.add(str2);
		}
	}

	/**
	 * Same format; field 0 is the SHG id and field 1 its name.
	 */
	public void splitResponseSHG(String response) {
		dataListSHG = new ArrayList<String[]>();
		String[] strrow = response.split(Pattern.quote("$"));
		for (int i = 0; i < strrow.length; i++) {
			String[] str2 = strrow[i].toString().split(Pattern.quote("+"));
			dataListSHG.add(str2);
		}
	}

	/**
	 * On "NoData" in any case it alerts and leaves dataListSHGMember as it was. Both callers only
	 * pass replies containing '+', so in their flow the list is always rebuilt.
	 */
	public void splitResponseSHGMember(String response) {
		if (!response.equalsIgnoreCase("NoData")) {
			dataListSHGMember = new ArrayList<String[]>();
			String[] strrow = response.split(Pattern.quote("$"));
			for (int i = 0; i < strrow.length; i++) {
				String[] str2 = strrow[i].toString().split(Pattern.quote("+"));
				dataListSHGMember.add(str2);
			}
		} else {
			Helper.AlertBox(this, getResources().getString(R.string.nodataerror), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
		}

	}

	/**
	 * Same as the member split: "NoData" alerts and keeps the old list. Each row is one
	 * loan-details record whose fields ShgMemberLoanDetailsTask reads by index.
	 */
	public void splitResponseLoanDetails(String response) {
		if (!response.equalsIgnoreCase("NoData")) {
			dataListLoanDetails = new ArrayList<String[]>();
			String[] strrow = response.split(Pattern.quote("$"));
			for (int i = 0; i < strrow.length; i++) {
				String[] str2 = strrow[i].toString().split(Pattern.quote("+"));
				dataListLoanDetails.add(str2);
			}

		} else {
			Helper.AlertBox(this, getResources().getString(R.string.nodataerror), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
		}

	}

	/**
	 * Encodes the bitmap as PNG, which is lossless so the quality argument has no effect, and
	 * returns the Base64 of those bytes; decode is rebuilt from the same bytes and plays no part
	 * in the result.
	 */
	public String compressBitmap(Bitmap bmSrc1) {
		ByteArrayOutputStream streamNew1 = new ByteArrayOutputStream();
		bmSrc1.compress(Bitmap.CompressFormat.PNG, 100, streamNew1);
		Bitmap decode = BitmapFactory.decodeStream(new ByteArrayInputStream(streamNew1.toByteArray()));
		String base64String = Base64.encodeToString(streamNew1.toByteArray(), Base64.DEFAULT);
		return base64String;

	}

	/**
	 * Base64.DEFAULT output includes line breaks, the same encoding used for the camera images.
	 */
	public String encodeImage(byte[] imageByteArray) {
		return Base64.encodeToString(imageByteArray, Base64.DEFAULT);
	}

	/**
	 * Back always opens HomeActivity and finishes this screen, so returning here runs a fresh
	 * onCreate with every selection reset.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(MemberAuthenticationActivity.this, HomeActivity.class);
		startActivity(intent);
		this.finish();
	}

	/**
	 * Also empties the Aadhaar field, so every caller that resets loan details makes the user type
	 * the number again.
	 */
	public void clearFieldsLoanDetails() {
		loanAmountEdtTxt.setText("");
		dateEdtTxt.setText("");
		projectTypeEdtTxt.setText("");
		projectNameEdtTxt.setText("");
		aadharIdEdtTxt.setText("");
	}

	/**
	 * Hides the three capture indicators and sets the Base64 strings to "", which isEmptyString
	 * treats as missing.
	 */
	public void clearFields() {
		signatureCapturedTV.setVisibility(View.GONE);
		photoCapturedTV.setVisibility(View.GONE);
		idCapturedTV.setVisibility(View.GONE);
		signatureBaseString = "";
		photoBaseString = "";
		iDBaseString = "";
	}

	/**
	 * True for null, for text that is blank after trimming, and for the exact word "null" after
	 * trimming. Examples: null, "  " and " null " give true; "NULL" gives false because equals is
	 * case-sensitive.
	 */
	public static boolean isEmptyString(String text) {
		return (text == null || text.trim().equals("null") || text.trim().length() <= 0);
	}

	/**
	 * Unlike the other split methods, rows here are separated by '|'; fields are still split on
	 * '+'.
	 */
	public void splitResponseAadhar(String response) {
		if (!response.equalsIgnoreCase("NoData")) {
			dataListAadhaar = new ArrayList<String[]>();
			String[] strrow = response.split(Pattern.quote("|"));
			for (int i = 0; i < strrow.length; i++) {
				String[] str2 = strrow[i].toString().split(Pattern.quote("+"));
				dataListAadhaar.add(str2);
			}
		} else {
			Helper.AlertBox(this, getResources().getString(R.string.nodataerror), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
		}
	}

	/**
	 * Runs after a successful submission: NewShgMemberDetailsTask fetches the current SHG's
	 * members again and drops the one just verified.
	 */
	public void refreshSHGMemberSpinner() {
		if (checkInternetConnectivity()) {
			new NewShgMemberDetailsTask(MemberAuthenticationActivity.this).execute("");
		} else {
			Helper.AlertBox(MemberAuthenticationActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert), getResources().getString(R.string.ok));
		}
	}

	/**
	 * Reports only whether an active network is connected or connecting, not whether the server
	 * answers; with no active network it returns false.
	 */
	public boolean checkInternetConnectivity() {
		final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 *****************************************************
	 * Delete the cache while exit
	 *****************************************************
	 **/
	@Override
	protected void onDestroy() {
		Helper.deleteCache(getApplicationContext());
		super.onDestroy();

	}

	/**
	 * Creates a fresh temp file in the app's external Pictures directory, exposes it through
	 * FileProvider and starts the camera with that URI as EXTRA_OUTPUT; the result returns to
	 * onActivityResult under typeOfActivity. The free-space test, though, reads the shared
	 * external storage root.
	 */
	private void handlePhotoButton(int typeOfActivity) {
		// Together with FileNameNew this gives prefixes such as "IdProofpicture.jpg" or
		// "ManagerApppicture.jpg".
		imageFileName = FileNameNew + "picture.jpg";
		Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		if (isSDPresent) {
			// at most 5 MB free on external storage
			if (5L >= getFreeSpace()) {
				// Its OK button opens the storage settings under request code 0, which no case in
				// onActivityResult handles, so coming back from settings changes nothing here.
				new AlertDialog.Builder(MemberAuthenticationActivity.this).setCancelable(false).setTitle(getResources().getString(R.string.app_name)).setMessage("Not enough space," + "delete some items and try again..").setNegativeButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						startActivityForResult(new Intent(Settings.ACTION_MEMORY_CARD_SETTINGS), 0);
					}
				}).show();
			} else {

				// This DCIM path is replaced by the temp file below unless createTempFile throws.
				file1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), imageFileName);
				File imagePath = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
				try {
					// createTempFile puts random digits between the prefix and ".jpg", so every
					// capture writes a new file instead of reusing the previous one.
					file1 = File.createTempFile(imageFileName, ".jpg", imagePath);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The authority has to match a provider declared in the manifest whose paths cover
				// this directory, otherwise getUriForFile throws IllegalArgumentException.
				outputFileUri = FileProvider.getUriForFile(this, "com.rj.mahilanidhi.provider", file1);

				Intent capturePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				capturePhoto.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
				capturePhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivityForResult(capturePhoto, typeOfActivity);
			}
		}

		else {
			// When external storage is not mounted the same space message appears and its button
			// only closes the dialog.
			new AlertDialog.Builder(MemberAuthenticationActivity.this).setCancelable(false).setTitle(getResources().getString(R.string.app_name)).setMessage("Not enough space," + "delete some items and try again..").setNegativeButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int i) {

				}
			}).show();
		}

	}

	/**
	 * Returns the free space of the external storage root in whole megabytes, truncated by integer
	 * division, or 0 when that directory or its path is null.
	 */
	public static long getFreeSpace() {
		long cardFreeSize = 0;
		if (Environment.getExternalStorageDirectory() != null && Environment.getExternalStorageDirectory().getPath() != null) {
			StatFs cardstat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			// Example: 4096-byte blocks with 1280 available give 5242880 bytes, which is 5 MB, so
			// handlePhotoButton's 5 >= 5 test shows the alert; 2560 blocks give 10 MB and the
			// camera starts.
			cardFreeSize = (cardstat.getBlockSizeLong() * cardstat.getAvailableBlocksLong()) / (1024 * 1024);
		}
		return cardFreeSize;
	}

	/**
	 * Returns a new bitmap rotated by degree with filtering; createBitmap sizes it to the rotated
	 * bounds, so 90 or 270 swaps the sides, turning 4000x3000 into 3000x4000.
	 */
	public static Bitmap rotateImage(Bitmap src, float degree) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
		return bmp;
	}

	/**
	 * Repeats the selection checks of validateAdharFields, then reads the Aadhaar view directly,
	 * trimmed, for the empty, length and match checks, then requires the signature, photo and ID
	 * strings in that order. The first failing check shows its alert; true comes back only when
	 * all pass, with no success alert.
	 */
	private boolean validateSubmitDetails() {

		boolean validationResult = false;
		if (mandalName.equals("")) {
			Helper.AlertBox(MemberAuthenticationActivity.this, "Please select Block", "Warning", getResources().getString(R.string.ok));
			validationResult = false;
		} else if (clfName.equals("")) {
			Helper.AlertBox(MemberAuthenticationActivity.this, "Please select CLF", "Warning", getResources().getString(R.string.ok));
			validationResult = false;
		} else if (voName.equals("")) {
			Helper.AlertBox(MemberAuthenticationActivity.this, "Please select VO", "Warning", getResources().getString(R.string.ok));
			validationResult = false;
		}

		else if (shgName.equals("")) {
			Helper.AlertBox(MemberAuthenticationActivity.this, "Please select SHG", "Warning", getResources().getString(R.string.ok));
			validationResult = false;
		}

		else if (shgMemberName.equals("")) {
			Helper.AlertBox(MemberAuthenticationActivity.this, "Please select Member", "Warning", getResources().getString(R.string.ok));
			validationResult = false;
		} else if (aadharIdEdtTxt.getText().toString().trim().length() == 0) {
			Helper.AlertBox(MemberAuthenticationActivity.this, "Please enter Aadhar Number", "Aadhar Number alert", getResources().getString(R.string.ok));
			validationResult = false;
		} else if (aadharIdEdtTxt.getText().toString().trim().length() < 12) {
			Helper.AlertBox(MemberAuthenticationActivity.this, "Please enter valid Aadhar Number", "Aadhar Number alert", getResources().getString(R.string.ok));
			validationResult = false;
		} else if (!aadharIdEdtTxt.getText().toString().trim().equalsIgnoreCase(fetchedAadharId)) {
			Helper.AlertBox(MemberAuthenticationActivity.this, "Please enter correct Aadhar Number.", "Aadhar Number Verification", getResources().getString(R.string.ok));
			validationResult = false;
		}

		else if (isEmptyString(signatureBaseString)) {
			Helper.AlertBox(MemberAuthenticationActivity.this, "Please capture signature", "Warning", getResources().getString(R.string.ok));
			validationResult = false;
		} else if (isEmptyString(photoBaseString)) {
			Helper.AlertBox(MemberAuthenticationActivity.this, "Please capture photo", "Warning", getResources().getString(R.string.ok));
			validationResult = false;
		} else if (isEmptyString(iDBaseString)) {
			Helper.AlertBox(MemberAuthenticationActivity.this, "Please enter ID proof", "Warning", getResources().getString(R.string.ok));
			validationResult = false;
		}

		else {
			validationResult = true;
		}
		return validationResult;
	}

	/**
	 * Entry point of the cascade, called from the loan-type radio listener; offline, the user must
	 * check a loan type again to retry.
	 */
	public void loadDistrictDetails() {
		if (checkInternetConnectivity()) {
			new districtDetailsTask(MemberAuthenticationActivity.this).execute("");
		} else {
			Helper.AlertBox(MemberAuthenticationActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert),
					getResources().getString(R.string.ok));
		}
	}

	/**
	 * Same '$'/'+' format; field 0 is the district id and field 1 its name.
	 */
	public void splitResponseDistrict(String response) {
		dataListDistrict = new ArrayList<String[]>();
		String[] strrow = response.split(Pattern.quote("$"));
		for (int i = 0; i < strrow.length; i++) {
			String[] str2 = strrow[i].toString().split(Pattern.quote("+"));
			dataListDistrict.add(str2);
		}
	}

	/**
	 * Attaches the district listener. Any change nulls every lower adapter, Block included, and
	 * clears loan fields and captures; a real district is stored and its Blocks requested, while
	 * the prompt position clears the district, Block, CLF and VO selections.
	 */
	public void populateDistrictSpinner() {
		showDistrictSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
				clearFieldsLoanDetails();
				clearFields();
				voSpinnerId.setAdapter(null);
				mandalSpinnerId.setAdapter(null);
				shgGroupSpinnerId.setAdapter(null);
				shgMemberSpinner.setAdapter(null);
				clfSpinnerId.setAdapter(null);
				aadharIdEdtTxt.setEnabled(true);
				if (position == 0) {
					districtName = "";
					districtId = "";
					voName = "";
					voId = "";
					mandalName = "";
					mandalId = "";
					clfId = "";
					clfName = "";
				} else {
					districtName = singleDataForDistrict.get(position).Text;
					districtId = singleDataForDistrict.get(position).Value;
					getMandalDetails();
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	/**
	 * Called from the session-expired dialog; offline, the alert is shown and that dialog is
	 * already gone.
	 */
	public void logout() {
		if (checkInternetConnectivity()) {
			new logoutTask(MemberAuthenticationActivity.this).execute("");
		} else {
			Helper.AlertBox(MemberAuthenticationActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert), getResources().getString(R.string.ok));
		}
	}

	/**
	 * finishAffinity closes this activity and every activity below it in the current task with the
	 * same affinity.
	 */
	public void exitApplication() {
		finishAffinity();
	}

	/**
	 * Registers the receiver first so countdown broadcasts reach startSessionTimer while this
	 * screen is in front. When the "Timer" file says firstRun is false, leftTime below 2 forces
	 * the logout prompt and values strictly between 2 and 300 offer an extension; 300 or more
	 * shows nothing. A missing flag counts as true and skips both checks.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Only broadcasts whose action is "com.rj.mahilanidhi" reach the receiver.
		registerReceiver(broadcastReceiver, new IntentFilter("com.rj.mahilanidhi"));
		sharedPreferences = getSharedPreferences("Timer", Context.MODE_PRIVATE);
		boolean isFirstRun = sharedPreferences.getBoolean("firstRun", true);
		if (!isFirstRun) {

			if (GlobalState.leftTime < 2) {
				showAlertlogout();

			} else if (GlobalState.leftTime < 300 && GlobalState.leftTime > 2) {
				showAlerttocontinue();
			}

		}

	}

	/**
	 * Unregisters the receiver registered in onResume; the two must stay paired, because
	 * unregistering a receiver that is not registered throws IllegalArgumentException.
	 */
	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver(broadcastReceiver);
		Log.i("TAG", "Unregistered broadcast receiver");
	}

	/**
	 * Starts BroadcastService with the countdown length in milliseconds, passed as a String extra
	 * under "counter_time".
	 */
	public void handleStartTimer(String milliseconds) {
		Intent serviceIntent = new Intent(MemberAuthenticationActivity.this, BroadcastService.class);
		serviceIntent.putExtra("inputExtra", "");
		serviceIntent.putExtra("counter_time", milliseconds);
		startService(serviceIntent);
		Log.i("TAG", "timerStarted");
	}

	/**
	 * Stops BroadcastService. ExtendSessionTime calls it right before handleStartTimer, and a
	 * successful logout calls it before opening the login screen.
	 */
	public void handleCancelTimer() {
		Intent serviceIntent = new Intent(MemberAuthenticationActivity.this, BroadcastService.class);
		stopService(serviceIntent);

	}

	/**
	 * Every matching broadcast is handed to startSessionTimer.
	 */
	private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			startSessionTimer(intent);
		}
	};

	/**
	 * The prompts follow GlobalState.leftTime, not the intent: exactly 300 offers an extension and
	 * exactly 0 forces logout, so a value that passes those numbers between broadcasts shows no
	 * prompt.
	 */
	private void startSessionTimer(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {

			long millisUntilFinished = intent.getLongExtra("countdown", 0);
			if (GlobalState.leftTime == 300) {
				showAlerttocontinue();
			}
			if (GlobalState.leftTime == 0) {
				showAlertlogout();
			}
			// The countdown extra is split into hours, minutes and seconds; for example 3725000 ms
			// gives 3725 s, so seconds 5, minutes 62 % 60 = 2 and hours 1, formatted as "1 : 2 :
			// 5".
			long seconds = millisUntilFinished / 1000 % 60;
			long minutes = millisUntilFinished / (60 * 1000) % 60;
			long hours = millisUntilFinished / (60 * 60 * 1000) % 60;
			String formatted = seconds + "";
			String formatted2 = minutes + "";
			String formatted3 = hours + "";
			String result = formatted3 + " : " + formatted2 + " : " + formatted;
			boolean isFinished = intent.getBooleanExtra("countdownTimerFinished", false);
		}
	}

	/**
	 * Non-cancelable: Continue calls hitApiToExtendSession, while Cancel only dismisses and lets
	 * the countdown keep running.
	 */
	public void showAlerttocontinue() {
		final AlertDialog Alert = new AlertDialog.Builder(MemberAuthenticationActivity.this).setTitle("Warning!!!").setCancelable(false).setMessage("Your session is going to expire.Do you want to continue with this session?")
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
				}).setPositiveButton("Continue", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							hitApiToExtendSession();
						}

				}).create();
		Alert.show();
		Alert.getWindow().getAttributes();
		TextView textView = (TextView) Alert.findViewById(android.R.id.message);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
	}

	/**
	 * Offline, the alert is shown and the countdown continues unchanged.
	 */
	private void hitApiToExtendSession() {
		if (checkInternetConnectivity()) {
			new ExtendSessionTime(MemberAuthenticationActivity.this).execute("");
		} else {
			Helper.AlertBox(MemberAuthenticationActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert), getResources().getString(R.string.ok));
		}
	}

	/**
	 * Returns "E" only when the web call throws, and onPostExecute treats that as fatal by closing
	 * the app; otherwise it returns "" and the reply waits in increaseSessionResponse.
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
			WebserviceCall webserviceCallObj = new WebserviceCall();
			String token = "";
			try {
				increaseSessionResponse = webserviceCallObj.updateSessionTimeTask("extendSessionTime", sessionId, managerId);
				Log.i("CAP", increaseSessionResponse);
			} catch (Exception e) {
				// The exception itself is dropped; only the "E" marker reaches onPostExecute.
				return "E";
			}
			return token;
		}

		protected void onPostExecute(String result) {
			progressBar.dismiss();
			// On "E" an alert is built and the activities of this task are closed at once through
			// exitApplication.
			if (result.equals("E")) {
				Helper.AlertBoxNew(MemberAuthenticationActivity.this, getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
				exitApplication();
				return;
			}

			// Extension happens only on this exact, case-sensitive reply: the running service is
			// stopped and restarted with leftTime seconds turned into milliseconds plus the added
			// time. Example: leftTime 240 gives 240000 + 1200000 = 1440000 ms. Any other reply
			// leaves the countdown as it was.
			if (increaseSessionResponse.equals("Session Time was extended")) {
				handleCancelTimer();
				// remaining time plus 20 minutes
				handleStartTimer(String.valueOf((GlobalState.leftTime * 1000L) + Long.parseLong("1200000")));
			}

		}
	}

	/**
	 * Its only button logs out and the dialog cannot be cancelled, so the user cannot keep working
	 * on this screen once it appears.
	 */
	public void showAlertlogout() {
		final AlertDialog Alert = new AlertDialog.Builder(MemberAuthenticationActivity.this).setTitle("Warning!!!").setCancelable(false).setMessage("Your session is expired. Please login again.").setNegativeButton("Logout", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				logout();
			}
		}).create();
		Alert.show();
		Alert.getWindow().getAttributes();
		TextView textView = (TextView) Alert.findViewById(android.R.id.message);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
	}

	/**
	 * Ends the server session; the outcome is read from logoutResponse in onPostExecute.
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
			WebserviceCall webserviceCallObj = new WebserviceCall();
			try {
				logoutResponse = webserviceCallObj.logoutTask("logout", managerId, sessionId);
			} catch (Exception e) {
				Helper.AlertBoxNew(MemberAuthenticationActivity.this, getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
				exitApplication();
			}
			return "";
		}

		protected void onPostExecute(String output) {
			progressBar.dismiss();

			// Matched ignoring case. CLEAR_TOP removes activities above an existing LoginActivity
			// in the task, and the editor clears the SNMNGRPrefs file, dropping the stored user
			// and session ids before this screen finishes.
			if (logoutResponse.equalsIgnoreCase("Logged out successfully")) {
				handleCancelTimer();
				Intent intent = new Intent(MemberAuthenticationActivity.this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				SharedPreferences.Editor editor = sharedpreferences.edit();
				editor.clear();
				editor.commit();
				finish();

			}

			else if (logoutResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {
				// The timeout reply ends with '$', and every comparison against it in this class
				// keeps that character.
				final AlertDialog Alert = new AlertDialog.Builder(MemberAuthenticationActivity.this).setTitle(getResources().getString(R.string.warning)).setIcon(R.drawable.ic_alerticon).setCancelable(false).setMessage("Session timed out, please login again.")
						.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								Intent intent = new Intent(MemberAuthenticationActivity.this, LoginActivity.class);
								startActivity(intent);
								finish();
							}
						}).create();
				Alert.show();
				Alert.getWindow().getAttributes();
				TextView textView = (TextView) Alert.findViewById(android.R.id.message);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			} else {
				// Any other reply is shown as it came; OK opens LoginActivity and dismisses the
				// dialog but leaves this activity open.
				final AlertDialog Alert = new AlertDialog.Builder(MemberAuthenticationActivity.this).setTitle(getResources().getString(R.string.warning)).setIcon(R.drawable.ic_alerticon).setCancelable(false).setMessage(logoutResponse).setPositiveButton(getResources()
						.getString(R.string.ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								Intent intent = new Intent(MemberAuthenticationActivity.this, LoginActivity.class);
								startActivity(intent);
								dialog.dismiss();

							}
						}).create();
				Alert.show();
				Alert.getWindow().getAttributes();
				TextView textView = (TextView) Alert.findViewById(android.R.id.message);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			}

		}
	}

	/**
	 * Fetches districts for the chosen loan type and fills showDistrictSpinner with a "Select
	 * District" prompt (id "0") at index 0. The reply is tested in order: "NoData", the session
	 * timeout text, then '+' as the sign of real rows; any other text alerts and offers the home
	 * screen.
	 */
	private class districtDetailsTask extends AsyncTask<String, Integer, String> {
		private Context context;

		public districtDetailsTask(Context context) {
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
			WebserviceCall webserviceCallObj = new WebserviceCall();
			try {
				// The two branches differ only in the method name passed to WebserviceCall.
				if (loanSelType.equalsIgnoreCase("gen")) {
					districtDetailResponse = webserviceCallObj.getDistrict("GetDistrictsForMemberAuthentication", managerId, sessionId);
				} else {
					districtDetailResponse = webserviceCallObj.getDistrict("GetDistrictsForMemberAuthentication_HLP", managerId, sessionId);
				}

				Log.i("MMM", districtDetailResponse);
			} catch (Exception e) {
				Helper.AlertBox(MemberAuthenticationActivity.this, getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
			}
			return "";
		}

		protected void onPostExecute(String output) {
			progressBar.dismiss();

			if (!districtDetailResponse.equalsIgnoreCase("NoData")) {
				// The four district lists are cleared together only when an earlier parse left
				// rows, keeping one index per district across them; on the first load they are
				// already empty.
				if (dataListDistrict != null && dataListDistrict.size() > 0) {
					dataListDistrict.clear();
					districtNameList.clear();
					districtIdList.clear();
					singleDataForDistrict.clear();
				}

				if (districtDetailResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {
					final AlertDialog Alert = new AlertDialog.Builder(MemberAuthenticationActivity.this).setTitle(getResources().getString(R.string.warning)).setIcon(R.drawable.ic_alerticon).setCancelable(false).setMessage("Session timed out, please login again.")
							.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
									Intent intent = new Intent(MemberAuthenticationActivity.this, LoginActivity.class);
									startActivity(intent);
									finish();
								}
							}).create();
					Alert.show();
					Alert.getWindow().getAttributes();
					TextView textView = (TextView) Alert.findViewById(android.R.id.message);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				} else {
					// Text without '+' that is neither "NoData" nor the timeout reply counts as a
					// failure.
					if (districtDetailResponse.contains("+")) {

						splitResponseDistrict(districtDetailResponse);

						if (dataListDistrict != null && dataListDistrict.size() > 0) {
							districtNameList.add("Select District");
							districtIdList.add("0");
							for (int i = 0; i < dataListDistrict.size(); i++) {
								// Field 1 is the name and field 0 the id; a row with fewer than
								// two fields throws here.
								districtNameList.add(dataListDistrict.get(i)[1]);
								districtIdList.add(dataListDistrict.get(i)[0]);

							}
							for (int j = 0; j < districtNameList.size(); j++) {
								SelectItem sim = new SelectItem(districtNameList.get(j), districtIdList.get(j));
								singleDataForDistrict.add(sim);
							}
							if (districtNameList != null && districtNameList.size() > 0) {
								aSpinnerAdapter = new MySpinnerAdapter1(getApplicationContext(), 0, singleDataForDistrict);
								showDistrictSpinner.setAdapter(aSpinnerAdapter);
							}
							// The listener is attached after the adapter, so selections on the new
							// list run populateDistrictSpinner's handler.
							populateDistrictSpinner();
						}

					} else {
						final AlertDialog Alert = new AlertDialog.Builder(MemberAuthenticationActivity.this)
								.setTitle(getResources().getString(R.string.warning)).setIcon(R.drawable.ic_alerticon).setMessage(

										getResources().getString(R.string.plstryaftersometime)).setCancelable(false)
								.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										Intent intent = new Intent(MemberAuthenticationActivity.this, HomeActivity.class);
										startActivity(intent);

									}

								}).create();
						Alert.show();
						Alert.getWindow().getAttributes();
						TextView textView = (TextView) Alert.findViewById(android.R.id.message);
						textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
					}
				}
			} else {
				// NoData here only alerts; the spinner keeps whatever adapter it had.
				final AlertDialog Alert = new AlertDialog.Builder(MemberAuthenticationActivity.this).setTitle(getResources().getString(R.string.warning)).setIcon(R.drawable.ic_alerticon).setCancelable(false).setMessage(getResources().getString(R.string.nodataerror))
						.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).create();
				Alert.show();
				Alert.getWindow().getAttributes();
				TextView textView = (TextView) Alert.findViewById(android.R.id.message);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

			}

		}
	}

	/**
	 * Fetches Blocks for districtId. Unlike the district and CLF tasks, its NoData alert sends the
	 * user to HomeActivity.
	 */
	private class mandalDetailsTask extends AsyncTask<String, Integer, String> {
		private Context context;

		public mandalDetailsTask(Context context) {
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
			WebserviceCall webserviceCallObj = new WebserviceCall();
			try {
				if (loanSelType.equalsIgnoreCase("gen")) {
					mandalDetailsResponse = webserviceCallObj.getMandal("GetAppliedManagerInfo", managerId, sessionId,districtId);
				} else {
					mandalDetailsResponse = webserviceCallObj.getMandal("GetAppliedManagerInfo_HLP", managerId, sessionId,districtId);
				}
			} catch (Exception e) {
				Helper.AlertBox(MemberAuthenticationActivity.this, getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
			}
			return "";
		}

		protected void onPostExecute(String output) {
			progressBar.dismiss();

			if (!mandalDetailsResponse.equalsIgnoreCase("NoData")) {
				if (dataListMandal != null && dataListMandal.size() > 0) {
					dataListMandal.clear();
					mandalNameList.clear();
					mandalIdList.clear();
					singleDataForMandal.clear();
				}
				if (mandalDetailsResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {
					final AlertDialog Alert = new AlertDialog.Builder(MemberAuthenticationActivity.this).setTitle(getResources().getString(R.string.warning)).setIcon(R.drawable.ic_alerticon).setCancelable(false).setMessage("Session timed out, please login again.")
							.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
									Intent intent = new Intent(MemberAuthenticationActivity.this, LoginActivity.class);
									startActivity(intent);
									finish();
								}
							}).create();
					Alert.show();
					Alert.getWindow().getAttributes();
					TextView textView = (TextView) Alert.findViewById(android.R.id.message);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				} else {
					if (mandalDetailsResponse.contains("+")) {

						splitResponseMandal(mandalDetailsResponse);

						if (dataListMandal != null && dataListMandal.size() > 0) {
							mandalNameList.add("Select Block");
							mandalIdList.add("0");
							// Field 0 of the first row overwrites districtId, so the CLF and VO
							// requests that follow send the district id the server returned.
							districtId=dataListMandal.get(0)[0];
							for (int i = 0; i < dataListMandal.size(); i++) {
								// Field 2 is the Block name and field 1 its id, so each Block row
								// needs at least three fields.
								mandalNameList.add(dataListMandal.get(i)[2]);
								mandalIdList.add(dataListMandal.get(i)[1]);

							}
							for (int j = 0; j < mandalNameList.size(); j++) {
								SelectItem sim = new SelectItem(mandalNameList.get(j), mandalIdList.get(j));
								singleDataForMandal.add(sim);
							}
							if (mandalNameList != null && mandalNameList.size() > 0) {
								aSpinnerAdapter = new MySpinnerAdapter1(getApplicationContext(), 0, singleDataForMandal);
								mandalSpinnerId.setAdapter(aSpinnerAdapter);
							}
							populateMandalSpinner();
						}

					} else {
						final AlertDialog Alert = new AlertDialog.Builder(MemberAuthenticationActivity.this)
								.setTitle(getResources().getString(R.string.warning)).setIcon(android.R.drawable.ic_dialog_alert).setMessage(

										getResources().getString(R.string.plstryaftersometime))
								.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										Intent intent = new Intent(MemberAuthenticationActivity.this, HomeActivity.class);
										startActivity(intent);

									}

								}).create();
						Alert.show();
						Alert.getWindow().getAttributes();
						TextView textView = (TextView) Alert.findViewById(android.R.id.message);
						textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
					}
				}
			}  else {
				final AlertDialog Alert = new AlertDialog.Builder(MemberAuthenticationActivity.this).setTitle(getResources().getString(R.string.warning)).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false).setMessage("No data for member authentication.")
						.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								Intent intent = new Intent(MemberAuthenticationActivity.this, HomeActivity.class);
								startActivity(intent);

							}
						}).create();
				Alert.show();
				Alert.getWindow().getAttributes();
				TextView textView = (TextView) Alert.findViewById(android.R.id.message);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

			}
		}
	}

	/**
	 * Sends districtId and mandalId and fills clfSpinnerId with a "Select CLF" prompt (id "0")
	 * followed by one entry per row, field 1 as name and field 0 as id.
	 */
	private class clfDetailsTask extends AsyncTask<String, Integer, String> {
		private Context context;

		public clfDetailsTask(Context context) {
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
			WebserviceCall webserviceCallObj = new WebserviceCall();
			try {
				if (loanSelType.equalsIgnoreCase("gen")) {

					clfResponse = webserviceCallObj.getAppliedClf("GetAppliedCLFForManagerTab", districtId,mandalId, managerId, sessionId);
				} else {
					clfResponse = webserviceCallObj.getAppliedClf("GetAppliedCLFForManagerTab_HLP", districtId,mandalId, managerId, sessionId);
				}
			} catch (Exception e) {
				Helper.AlertBox(MemberAuthenticationActivity.this, getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
			}
			return "";
		}

		protected void onPostExecute(String output) {
			progressBar.dismiss();

			// NoData only alerts here; the CLF spinner was already nulled by the Block listener,
			// so it stays empty.
			if (!clfResponse.equalsIgnoreCase("NoData")) {
				if (dataListClf != null && dataListClf.size() > 0) {
					dataListClf.clear();
					clfNameList.clear();
					clflIdList.clear();
					singleDataForClf.clear();
				}

				if (clfResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {
					final AlertDialog Alert = new AlertDialog.Builder(MemberAuthenticationActivity.this).setTitle(getResources().getString(R.string.warning)).setIcon(R.drawable.ic_alerticon).setCancelable(false).setMessage("Session timed out, please login again.")
							.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
									Intent intent = new Intent(MemberAuthenticationActivity.this, LoginActivity.class);
									startActivity(intent);
									finish();
								}
							}).create();
					Alert.show();
					Alert.getWindow().getAttributes();
					TextView textView = (TextView) Alert.findViewById(android.R.id.message);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				} else {
					if (clfResponse.contains("+")) {

						splitResponseClf(clfResponse);

						if (dataListClf != null && dataListClf.size() > 0) {
							clfNameList.add("Select CLF");
							clflIdList.add("0");
							for (int i = 0; i < dataListClf.size(); i++) {
								clfNameList.add(dataListClf.get(i)[1]);
								clflIdList.add(dataListClf.get(i)[0]);

							}
							for (int j = 0; j < clfNameList.size(); j++) {
								SelectItem sim = new SelectItem(clfNameList.get(j), clflIdList.get(j));
								singleDataForClf.add(sim);
							}
							if (clfNameList != null && clfNameList.size() > 0) {
								aSpinnerAdapter = new MySpinnerAdapter1(getApplicationContext(), 0, singleDataForClf);
								clfSpinnerId.setAdapter(aSpinnerAdapter);
							}
							populateClfSpinner();
						}

					} else {
						final AlertDialog Alert = new AlertDialog.Builder(MemberAuthenticationActivity.this)
								.setTitle(getResources().getString(R.string.warning)).setIcon(R.drawable.ic_alerticon).setMessage(

										getResources().getString(R.string.plstryaftersometime))
								.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										Intent intent = new Intent(MemberAuthenticationActivity.this, HomeActivity.class);
										startActivity(intent);

									}

								}).create();
						Alert.show();
						Alert.getWindow().getAttributes();
						TextView textView = (TextView) Alert.findViewById(android.R.id.message);
						textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
					}
				}
			} else {
				final AlertDialog Alert = new AlertDialog.Builder(MemberAuthenticationActivity.this).setTitle(getResources().getString(R.string.warning)).setIcon(R.drawable.ic_alerticon).setCancelable(false).setMessage(getResources().getString(R.string.nodataerror))
						.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).create();
				Alert.show();
				Alert.getWindow().getAttributes();
				TextView textView = (TextView) Alert.findViewById(android.R.id.message);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

			}

		}
	}

	/**
	 * Sends districtId and clfId and fills voSpinnerId with a "Select VO" prompt (id "0") and one
	 * entry per row.
	 */
	private class voDetailsTask extends AsyncTask<String, Integer, String> {
		private Context context;

		public voDetailsTask(Context context) {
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
			WebserviceCall webserviceCallObj = new WebserviceCall();
			try {
				if (loanSelType.equalsIgnoreCase("gen")) {
					voDetailsResponse = webserviceCallObj.getAppliedVOList("GetAppliedVOsManagerInfo",districtId, clfId, managerId, sessionId);
				}
				else {
					voDetailsResponse = webserviceCallObj.getAppliedVOList("GetAppliedVOsManagerInfo_HLP",districtId, clfId, managerId, sessionId);
				}
			}
			catch (Exception e) {
				Helper.AlertBox(MemberAuthenticationActivity.this,  getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
			}
			return "";
		}

		protected void onPostExecute(String output) {
			progressBar.dismiss();
			// Here the old lists are cleared before the reply is inspected, so even a NoData or
			// timeout reply leaves them empty.
			if (dataListVO != null && dataListVO.size() > 0) {
				dataListVO.clear();
				voNameList.clear();
				voIdList.clear();
				singleDataForVO.clear();
			}
			if (!voDetailsResponse.equalsIgnoreCase("NoData")){
				if (voDetailsResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {
					final AlertDialog Alert = new AlertDialog .Builder(MemberAuthenticationActivity.this).setTitle(getResources().getString(R.string.warning)).setIcon(R.drawable.ic_alerticon).setCancelable(false).setMessage("Session timed out, please login again.").setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
									Intent intent = new Intent(MemberAuthenticationActivity.this, LoginActivity.class);
									startActivity(intent);
									finish();
								}}).create();
					Alert.show();
					Alert.getWindow().getAttributes();
					TextView textView=(TextView)Alert.findViewById(android.R.id.message);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);
				}
				else{
					if (voDetailsResponse.contains("+")) {

						splitResponseVO(voDetailsResponse);

						if (dataListVO != null && dataListVO.size() > 0) {
							voNameList.add("Select VO");
							voIdList.add("0");
							for (int i = 0; i < dataListVO.size(); i++) {
								voNameList.add(dataListVO.get(i)[1]);
								voIdList.add(dataListVO.get(i)[0]);

							}
							for (int j = 0; j < voNameList.size(); j++) {
								SelectItem sim = new SelectItem(voNameList.get(j), voIdList.get(j));
								singleDataForVO.add(sim);
							}
							if (voNameList != null && voNameList.size() > 0) {
								aSpinnerAdapter = new MySpinnerAdapter1(getApplicationContext(), 0, singleDataForVO);
								voSpinnerId.setAdapter(aSpinnerAdapter);
							}
							populateVoSpinner();
						}

					}
					else {

						final AlertDialog Alert = new AlertDialog .Builder(MemberAuthenticationActivity.this)
								.setTitle(getResources().getString(R.string.warning)).setIcon(android.R.drawable.ic_dialog_alert).setMessage(
										getResources().getString(R.string.plstryaftersometime))
								.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										Intent intent = new Intent(MemberAuthenticationActivity.this, HomeActivity.class);
										startActivity(intent);

									}

								}).create();
						Alert.show();
						Alert.getWindow().getAttributes();
						TextView textView=(TextView)Alert.findViewById(android.R.id.message);
						textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);

					}
				}
			}
			else{
				// A VO reply without rows asks the user to choose another CLF; the VO spinner
				// stays empty because the CLF listener nulled it.
				final AlertDialog Alert = new AlertDialog.Builder(MemberAuthenticationActivity.this)
						.setTitle(getResources().getString(R.string.warning))
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setMessage("Details are not available, please try with different CLF")
						.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {

							}

						}).create();
				Alert.show();
				Alert.getWindow().getAttributes();
				TextView textView = (TextView) Alert.findViewById(android.R.id.message);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

			}
		}
	}

	/**
	 * Reloads the members of shgId after a submission and rebuilds the member spinner without the
	 * member just verified, then selects the next one so its loan details load at once.
	 */
	private class NewShgMemberDetailsTask extends AsyncTask<String, Integer, String> {
		private Context context;

		public NewShgMemberDetailsTask(Context context) {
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
			WebserviceCall webserviceCallObj = new WebserviceCall();
			try {
				if (loanSelType.equalsIgnoreCase("gen")) {
					newshgMemberDetailsResponse = webserviceCallObj.getSNRPSHGMembersInfo("GetSNRPSHGMembersInfo", shgId, managerId, sessionId);
				}
				else {
					newshgMemberDetailsResponse = webserviceCallObj.getSNRPSHGMembersInfo("GetSNRPSHGMembersInfo_HLP", shgId, managerId, sessionId);
				}
			}
			catch (Exception e) {
				Helper.AlertBox(MemberAuthenticationActivity.this,  getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
			}
			return "";
		}

		protected void onPostExecute(String output) {
			progressBar.dismiss();
			// The member lists are emptied before the reply is checked, so a NoData reply leaves
			// no member rows behind.
			if (dataListSHGMember != null && dataListSHGMember.size() > 0) {
				shgMemberNameList.clear();
				shgMemberIdList.clear();
				shgMemberSCList.clear();
				dataListSHGMember.clear();
				singleDataForSHGMember.clear();
			}
			if (!newshgMemberDetailsResponse.equalsIgnoreCase("NoData")) {
				if (newshgMemberDetailsResponse.contains("+")) {

					splitResponseSHGMember(newshgMemberDetailsResponse);

					if (dataListSHGMember != null && dataListSHGMember.size()>0) {
						// drop the member that was just verified
						boolean found=false;
						// Matching compares field 0 with shgMemberId, which still holds the member
						// just submitted; only the first match is removed, and with none the list
						// is used whole.
						int pos=0;
						for (int j=0;j<dataListSHGMember.size();j++){
							if (dataListSHGMember.get(j)[0].equals(shgMemberId)){
								found=true;
								pos=j;
								break;
							}
						}
						if (found){
							dataListSHGMember.remove(pos);
						}
						// The member prompt entry carries "" as id, matching the empty id stored
						// for a cleared member.
						shgMemberNameList.add("Select SHG Member");
						shgMemberIdList.add("");
						shgMemberSCList.add("");
						for (int i = 0; i < dataListSHGMember.size(); i++) {
							shgMemberNameList.add(dataListSHGMember.get(i)[1]);
							shgMemberIdList.add(dataListSHGMember.get(i)[0]);
							// Field 2 fills shgMemberSCList, so every row in this reply needs at
							// least three fields, while ShgMemberDetailsTask reads only two.
							shgMemberSCList.add(dataListSHGMember.get(i)[2]);
						}
						for (int j = 0; j < shgMemberNameList.size(); j++) {
							SelectItemNew sim = new SelectItemNew(shgMemberNameList.get(j),shgMemberIdList.get(j));
							singleDataForSHGMember.add(sim);
						}
						if (shgMemberNameList != null && shgMemberNameList.size() > 0) {
							aSpinnerAdapter2 = new MySpinnerAdapter2(getApplicationContext(), 0, singleDataForSHGMember);
							shgMemberSpinner.setAdapter(aSpinnerAdapter2);
							// Position 1 is the first real member after the placeholder. Selecting
							// it fires the listener attached earlier by populateLoanDetails, which
							// reloads that member's loan details. With no member left, the
							// placeholder stays selected.
							shgMemberSpinner.setSelection(shgMemberNameList.size() > 1 ? 1 : 0);
						}
					}
				}
				else {
					final AlertDialog Alert = new AlertDialog .Builder(MemberAuthenticationActivity.this)
							.setTitle(getResources().getString(R.string.warning)).setIcon(android.R.drawable.ic_dialog_alert).setMessage(
									getResources().getString(R.string.plstryaftersometime))
							.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									Intent intent = new Intent(MemberAuthenticationActivity.this, HomeActivity.class);
									startActivity(intent);

								}

							}).create();
					Alert.show();
					Alert.getWindow().getAttributes();
					TextView textView=(TextView)Alert.findViewById(android.R.id.message);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);

				}
			}
			else {
				final AlertDialog Alert = new AlertDialog .Builder(MemberAuthenticationActivity.this)
						.setTitle(getResources().getString(R.string.warning)).setIcon(android.R.drawable.ic_dialog_alert).setMessage(getResources().getString(R.string.nodataerror))
						.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {

								// Nulling the adapter on OK removes the member list left from
								// before the submission.
								shgMemberSpinner.setAdapter(null);

							}

						}).create();
				Alert.show();
				Alert.getWindow().getAttributes();
				TextView textView=(TextView)Alert.findViewById(android.R.id.message);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);


			}
		}
	}

	/**
	 * Fetches SHGs for voId. Unlike the other list tasks it tests for '+' first, then "NoData",
	 * then the timeout text, and gives its prompt entry the id "" instead of "0".
	 */
	private class ShgDetailsTask extends AsyncTask<String, Integer, String> {
		private Context context;

		public ShgDetailsTask(Context context) {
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
			WebserviceCall webserviceCallObj = new WebserviceCall();
			try {
				if (loanSelType.equalsIgnoreCase("gen")) {
					shgDetailsResponse = webserviceCallObj.getSNRPSHGInfoDetailsMemberAuth("GetSNRPAppliedSHGInfo", voId, managerId, sessionId);
				}
				else {
					shgDetailsResponse = webserviceCallObj.getSNRPSHGInfoDetailsMemberAuth("GetSNRPAppliedSHGInfo_HLP_MANG", voId, managerId, sessionId);
				}

			}
			catch (Exception e) {
				Helper.AlertBox(MemberAuthenticationActivity.this,  getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
			}
			return "";
		}

		protected void onPostExecute(String output) {
			progressBar.dismiss();
			// Old lists are cleared before any test, so every outcome except a fresh list leaves
			// the SHG data empty.
			if (dataListSHG != null && dataListSHG.size() > 0) {
				dataListSHG.clear();
				shgNameList.clear();
				shgIdList.clear();
				shgSCList.clear();
				singleDataForSHG.clear();
			}
			if (shgDetailsResponse.contains("+")) {

				splitResponseSHG(shgDetailsResponse);

				if (dataListSHG != null && dataListSHG.size() > 0) {
					shgNameList.add("Select SHG");
					shgIdList.add("");
					for (int i = 0; i < dataListSHG.size(); i++) {
						shgNameList.add(dataListSHG.get(i)[1]);
						shgIdList.add(dataListSHG.get(i)[0]);

					}
					for (int j = 0; j < shgNameList.size(); j++) {
						SelectItemNew sim = new SelectItemNew(shgNameList.get(j),shgIdList.get(j));
						singleDataForSHG.add(sim);
					}
					if (shgNameList != null && shgIdList.size() > 0) {
						aSpinnerAdapter2 = new MySpinnerAdapter2(getApplicationContext(), 0, singleDataForSHG);
						shgGroupSpinnerId.setAdapter(aSpinnerAdapter2);
					}
					populateSHGMemberSpinner();
				}
			}
			else if (shgDetailsResponse.equalsIgnoreCase("NoData")) {
				// An SHG reply without rows alerts and offers the home screen.
				final AlertDialog Alert = new AlertDialog .Builder(MemberAuthenticationActivity.this)
						.setTitle(getResources().getString(R.string.warning)).setIcon(android.R.drawable.ic_dialog_alert).setMessage(getResources().getString(R.string.nodata))
						.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								Intent intent = new Intent(MemberAuthenticationActivity.this, HomeActivity.class);
								startActivity(intent);

							}

						}).create();
				Alert.show();
				Alert.getWindow().getAttributes();
				TextView textView=(TextView)Alert.findViewById(android.R.id.message);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);
			}
			else if (shgDetailsResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {
				final AlertDialog Alert = new AlertDialog .Builder(MemberAuthenticationActivity.this).setTitle(getResources().getString(R.string.warning)).setIcon(R.drawable.ic_alerticon).setCancelable(false).setMessage("Session timed out, please login again.")
						.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								Intent intent = new Intent(MemberAuthenticationActivity.this, LoginActivity.class);
								startActivity(intent);
								finish();
							}}).create();
				Alert.show();
				Alert.getWindow().getAttributes();
				TextView textView=(TextView)Alert.findViewById(android.R.id.message);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);
			}
			else {

				final AlertDialog Alert = new AlertDialog .Builder(MemberAuthenticationActivity.this)
						.setTitle(getResources().getString(R.string.warning)).setIcon(android.R.drawable.ic_dialog_alert).setMessage(
								getResources().getString(R.string.plstryaftersometime))
						.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								Intent intent = new Intent(MemberAuthenticationActivity.this, HomeActivity.class);
								startActivity(intent);

							}

						}).create();
				Alert.show();
				Alert.getWindow().getAttributes();
				TextView textView=(TextView)Alert.findViewById(android.R.id.message);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);

			}
		}

	}

	/**
	 * Fills the member spinner for shgId using field 1 as name and field 0 as id, then attaches
	 * the member listener through populateLoanDetails so a member choice requests loan details.
	 */
	private class ShgMemberDetailsTask extends AsyncTask<String, Integer, String> {
		private Context context;

		public ShgMemberDetailsTask(Context context) {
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
			WebserviceCall webserviceCallObj = new WebserviceCall();
			try {
				if (loanSelType.equalsIgnoreCase("gen")) {
					shgMemberDetailsResponse = webserviceCallObj.getSNRPSHGMembersInfoMemberAuth("GetSNRPSHGMembersInfo", shgId, managerId, sessionId);
				}
				else {
					shgMemberDetailsResponse = webserviceCallObj.getSNRPSHGMembersInfoMemberAuth("GetSNRPSHGMembersInfo_HLP_MANG", shgId, managerId, sessionId);
				}
			}
			catch (Exception e) {
				Helper.AlertBox(MemberAuthenticationActivity.this,  getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
			}
			return "";
		}

		protected void onPostExecute(String output) {
			progressBar.dismiss();
			// Clearing before the checks means a NoData reply ends with no member rows held.
			if (dataListSHGMember != null && dataListSHGMember.size() > 0) {
				shgMemberNameList.clear();
				shgMemberIdList.clear();
				shgMemberSCList.clear();
				dataListSHGMember.clear();
				singleDataForSHGMember.clear();
			}
			if (!shgMemberDetailsResponse.equalsIgnoreCase("NoData")) {
				Log.i("MEMBER", "onPostExecute: "+shgMemberDetailsResponse);


				if (shgMemberDetailsResponse.equalsIgnoreCase("Session Timed Out, Please login again$")){
					final AlertDialog Alert = new AlertDialog .Builder(MemberAuthenticationActivity.this).setTitle(getResources().getString(R.string.warning)).setIcon(R.drawable.ic_alerticon).setCancelable(false).setMessage("Session timed out, please login again.").setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
									Intent intent = new Intent(MemberAuthenticationActivity.this, LoginActivity.class);
									startActivity(intent);
									finish();
								}}).create();
					Alert.show();
					Alert.getWindow().getAttributes();
					TextView textView=(TextView)Alert.findViewById(android.R.id.message);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);
				}
				else{
					if (shgMemberDetailsResponse.contains("+")) {

						splitResponseSHGMember(shgMemberDetailsResponse);

						if (dataListSHGMember != null && dataListSHGMember.size() > 0) {
							shgMemberNameList.add("Select SHG Member");
							shgMemberIdList.add("");
							shgMemberSCList.add("");
							for (int i = 0; i < dataListSHGMember.size(); i++) {
								shgMemberNameList.add(dataListSHGMember.get(i)[1]);
								shgMemberIdList.add(dataListSHGMember.get(i)[0]);

							}
							for (int j = 0; j < shgMemberNameList.size(); j++) {
								SelectItemNew sim = new SelectItemNew(shgMemberNameList.get(j),shgMemberIdList.get(j));
								singleDataForSHGMember.add(sim);
							}
							if (shgMemberNameList != null && shgMemberNameList.size() > 0) {
								aSpinnerAdapter2 = new MySpinnerAdapter2(getApplicationContext(), 0, singleDataForSHGMember);
								shgMemberSpinner.setAdapter(aSpinnerAdapter2);
								populateLoanDetails();
							}
						}
					}
					else {
						final AlertDialog Alert = new AlertDialog .Builder(MemberAuthenticationActivity.this)
								.setTitle(getResources().getString(R.string.warning)).setIcon(android.R.drawable.ic_dialog_alert).setMessage(
										getResources().getString(R.string.plstryaftersometime))
								.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										Intent intent = new Intent(MemberAuthenticationActivity.this, HomeActivity.class);
										startActivity(intent);

									}

								}).create();
						Alert.show();
						Alert.getWindow().getAttributes();
						TextView textView=(TextView)Alert.findViewById(android.R.id.message);
						textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);

					}
				}

			}
			else {
				// NoData shows only a short alert; the member spinner stays empty because the SHG
				// listener nulled it.
				Helper.AlertBox(MemberAuthenticationActivity.this, getResources().getString(R.string.nodataerror), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
			}
		}
	}

	/**
	 * Fetches the loan request of shgMemberId in shgId and copies the amount, request date,
	 * purpose, loan type name and the member's Aadhaar number into the form and fields. The
	 * Aadhaar field decides whether capture can go on.
	 */
	private class ShgMemberLoanDetailsTask extends AsyncTask<String, Integer, String> {
		private Context context;

		public ShgMemberLoanDetailsTask(Context context) {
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
			WebserviceCall webserviceCallObj = new WebserviceCall();
			try {
				if (loanSelType.equalsIgnoreCase("gen")) {
					shgMemberLoanDetailsResponse = webserviceCallObj.getSNRPSHGMembersLoanInfoMemberAuth("GetSNRPSHGMembersLoanInfo", shgId, shgMemberId, managerId, sessionId);
				}
				else {
					shgMemberLoanDetailsResponse = webserviceCallObj.getSNRPSHGMembersLoanInfoMemberAuth("GetSNRPSHGMembersLoanInfo_HLP", shgId, shgMemberId, managerId, sessionId);
				}
			}
			catch (Exception e) {
				Helper.AlertBox(MemberAuthenticationActivity.this,  getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
			}
			return "";
		}

		protected void onPostExecute(String output) {
			progressBar.dismiss();

			if (shgMemberLoanDetailsResponse.contains("+")) {

				splitResponseLoanDetails(shgMemberLoanDetailsResponse);

				// Every row writes the same views and fields, so with several rows the last one
				// wins.
				for (int i = 0; i < dataListLoanDetails.size(); i++) {
					// The regex drops a trailing dot and any zeros after it: "25000.00" becomes
					// "25000", "25000." becomes "25000", and "25000.50" stays as it is.
					loanAmountEdtTxt.setText(dataListLoanDetails.get(i)[1].replaceAll("\\.0*$", ""));
					loanAmt = loanAmountEdtTxt.getText().toString();
					// parseDateToddMMyyyy returns null when field 2 does not fit its input
					// pattern.
					dateEdtTxt.setText(parseDateToddMMyyyy(dataListLoanDetails.get(i)[2]));
					requestDate = dateEdtTxt.getText().toString();
					projectTypeEdtTxt.setText(dataListLoanDetails.get(i)[7]);
					loanPurpose = projectTypeEdtTxt.getText().toString();
					projectNameEdtTxt.setText(dataListLoanDetails.get(i)[10]);
					loanType = projectNameEdtTxt.getText().toString();
					// receivedId is sent back with the submission by
					// UpdateSNRPSHGMembersIDProofVerifyTask.
					receivedId = dataListLoanDetails.get(i)[0];
					if (!TextUtils.isEmpty("Y")){
						// A non-empty field 5 becomes fetchedAadharId and reveals the ID,
						// signature and photo rows; an empty one shows an alert whose OK clears
						// the form and opens HomeActivity.
						if (!dataListLoanDetails.get(i)[5].equalsIgnoreCase("")){
							fetchedAadharId = dataListLoanDetails.get(i)[5];
							Log.i("AAD", "Aadhaar length " + fetchedAadharId.length());
							idTableRow.setVisibility(View.VISIBLE);
							signatureRow.setVisibility(View.VISIBLE);
							photoTableRow.setVisibility(View.VISIBLE);

							((ViewGroup.MarginLayoutParams) takePhotoBtn.getLayoutParams()).leftMargin = 100;

							photoCapturedTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
						}
						else{
							final AlertDialog Alert = new AlertDialog .Builder(MemberAuthenticationActivity.this)
									.setTitle(getResources().getString(R.string.warning)).setIcon(android.R.drawable.ic_dialog_alert).setMessage(
											getResources().getString(R.string.plsdoaadharseed))
									.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {

											clearFieldsLoanDetails();
											clearFields();
											Intent intent = new Intent(MemberAuthenticationActivity.this, HomeActivity.class);
											startActivity(intent);

										}

									}).create();
							Alert.show();
							Alert.getWindow().getAttributes();
							TextView textView=(TextView)Alert.findViewById(android.R.id.message);
							textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);
						}
					}
					else{
						final AlertDialog Alert = new AlertDialog .Builder(MemberAuthenticationActivity.this)
								.setTitle(getResources().getString(R.string.warning)).setIcon(android.R.drawable.ic_dialog_alert).setMessage(
										getResources().getString(R.string.plsdoaadharseed))
								.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {

										clearFieldsLoanDetails();
										clearFields();
										Intent intent = new Intent(MemberAuthenticationActivity.this, HomeActivity.class);
										startActivity(intent);

									}

								}).create();
						Alert.show();
						Alert.getWindow().getAttributes();
						TextView textView=(TextView)Alert.findViewById(android.R.id.message);
						textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);
					}
				}
			}
			else if (shgMemberLoanDetailsResponse.equalsIgnoreCase("NoData")) {
				// A NoData reply leaves the form empty, since the member listener cleared it
				// before the request.
				final AlertDialog Alert = new AlertDialog .Builder(MemberAuthenticationActivity.this)
						.setTitle(getResources().getString(R.string.warning)).setIcon(android.R.drawable.ic_dialog_alert).setMessage(getResources().getString(R.string.nodata))
						.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								Intent intent = new Intent(MemberAuthenticationActivity.this, HomeActivity.class);
								startActivity(intent);

							}

						}).create();
				Alert.show();
				Alert.getWindow().getAttributes();
				TextView textView=(TextView)Alert.findViewById(android.R.id.message);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);
			}
			else if (shgMemberLoanDetailsResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {
				final AlertDialog Alert = new AlertDialog .Builder(MemberAuthenticationActivity.this).setTitle(getResources().getString(R.string.warning)).setIcon(R.drawable.ic_alerticon).setCancelable(false).setMessage("Session timed out, please login again.")
						.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								Intent intent = new Intent(MemberAuthenticationActivity.this, LoginActivity.class);
								startActivity(intent);
								finish();
							}}).create();
				Alert.show();
				Alert.getWindow().getAttributes();
				TextView textView=(TextView)Alert.findViewById(android.R.id.message);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);
			}
			else {

				// Any reply not matched above alerts and offers the home screen.
				final AlertDialog Alert = new AlertDialog .Builder(MemberAuthenticationActivity.this)
						.setTitle(getResources().getString(R.string.warning)).setIcon(android.R.drawable.ic_dialog_alert).setMessage(
								getResources().getString(R.string.plstryaftersometime))
						.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								Intent intent = new Intent(MemberAuthenticationActivity.this, HomeActivity.class);
								startActivity(intent);

							}

						}).create();
				Alert.show();
				Alert.getWindow().getAttributes();
				TextView textView=(TextView)Alert.findViewById(android.R.id.message);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);

			}
		}
	}


	/**
	 * Returns "abcd" when sentParam is null or is the "" literal object that clearFields assigns;
	 * otherwise sentParam comes back unchanged.
	 */
	public String validateSentString(String sentParam) {
		String result;
		if (sentParam == "" || sentParam == null) {
			result = "abcd";
		} else {
			result = sentParam;
		}
		return result;
	}

	/**
	 * Submits the three captures with shgId, shgMemberId and receivedId, passing managerId twice
	 * plus the session id; the HLP loan type uses its own method name. Success, timeout and any
	 * other reply each get their own dialog.
	 */
	private class UpdateSNRPSHGMembersIDProofVerifyTask extends AsyncTask<String, Integer, String> {
		private Context context;

		public UpdateSNRPSHGMembersIDProofVerifyTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			progressBar.setMessage("Submitting...");
			progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressBar.setIndeterminate(true);
			progressBar.setCancelable(false);
			progressBar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			WebserviceCall webserviceCallObj = new WebserviceCall();
			// Each capture field is overwritten with validateSentString's result before sending.
			iDBaseString = validateSentString(iDBaseString);
			photoBaseString = validateSentString(photoBaseString);
			signatureBaseString = validateSentString(signatureBaseString);


			try {
				if (loanSelType.equalsIgnoreCase("gen")) {
					updateSNRPSHGMembersIDProofOrAadharVerifyTaskResponse = webserviceCallObj.submitMemberAuthentication("UpdateSNRPSHGMembersIDProofVerify", shgId, shgMemberId,
							receivedId,iDBaseString, photoBaseString, signatureBaseString, managerId, managerId,sessionId);
				}
				else{
					updateSNRPSHGMembersIDProofOrAadharVerifyTaskResponse = webserviceCallObj.submitMemberAuthentication("UpdateSNRPSHGMembersAadharVerifyHLPQRCode", shgId, shgMemberId,
							receivedId,iDBaseString, photoBaseString, signatureBaseString, managerId, managerId,sessionId);

				}

			} catch (Exception e) {
				Helper.AlertBox(MemberAuthenticationActivity.this, getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning),
						getResources().getString(R.string.ok));
			}
			return "";
		}

		protected void onPostExecute(String output) {
			progressBar.dismiss();

			// Only this exact reply, ignoring case, counts as success; any other text falls to the
			// timeout test and then the generic failure alert.
			if (updateSNRPSHGMembersIDProofOrAadharVerifyTaskResponse.equalsIgnoreCase("Id Proof details Updated successfully")) {

				final AlertDialog Alert = new AlertDialog.Builder(MemberAuthenticationActivity.this)
						.setTitle(getResources().getString(R.string.success)).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false).setMessage(

								getResources().getString(R.string.memberverficationdone))
						.setPositiveButton(getResources().getString(R.string.ok),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										// refreshSHGMemberSpinner starts an async reload while
										// HomeActivity opens at once; this activity is not
										// finished, so it remains in the back stack.
										refreshSHGMemberSpinner();
										clearFieldsLoanDetails();
										clearFields();
										Intent intent = new Intent(MemberAuthenticationActivity.this, HomeActivity.class);
										startActivity(intent);

									}

								}).create();
				Alert.show();
				Alert.getWindow().getAttributes();
				TextView textView = (TextView) Alert.findViewById(android.R.id.message);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

			} else if (updateSNRPSHGMembersIDProofOrAadharVerifyTaskResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {
				final AlertDialog Alert = new AlertDialog.Builder(MemberAuthenticationActivity.this).setTitle(getResources().getString(R.string.warning)).setIcon(R.drawable.ic_alerticon).setCancelable(false).setMessage("Session timed out, please login again.")
						.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								Intent intent = new Intent(MemberAuthenticationActivity.this, LoginActivity.class);
								startActivity(intent);
								finish();
							}
						}).create();
				Alert.show();
				Alert.getWindow().getAttributes();
				TextView textView = (TextView) Alert.findViewById(android.R.id.message);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			} else {
				// The captures and selections stay in place, so the user can press submit again.
				Helper.AlertBox(MemberAuthenticationActivity.this, getResources().getString(R.string.probleminsertingdata), getResources().getString(R.string.warning),
						getResources().getString(R.string.ok));
			}
		}
	}

	/**
	 * Reformats "MM/dd/yyyy HH:mm:ss" text as "dd-MMM-yyyy", dropping the time; the month
	 * abbreviation follows the default locale. SimpleDateFormat is lenient by default, so an
	 * out-of-range day or month rolls over into the next month or year instead of failing.
	 * Unparsable text prints the stack trace and returns null.
	 */
	public String parseDateToddMMyyyy(String time) {
		String inputPattern = "MM/dd/yyyy HH:mm:ss";
		String outputPattern = "dd-MMM-yyyy";
		SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
		SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
		String str = null;
		try {
			str = outputFormat.format(inputFormat.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str;
	}

}
