/*
 * Runs the loan request screen, where a user narrows down from district to block, CLF and VO, then
 * picks an SHG, a member, a loan type and a purpose, and submits a loan application. Each spinner
 * listener stores the chosen name and id in shared fields and starts an AsyncTask that fetches the
 * next level from WebserviceCall. Each task parses the "$" and "+" delimited reply into parallel
 * lists, prefixes a "Select …" placeholder row, and installs a new adapter and listener. Session
 * expiry comes in through a broadcast receiver registered in onResume and removed in onPause.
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
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.rj.mahilanidhi.R;
import com.rj.mahilanidhi.adapters.HUsbandFatherSpinnerAdapter;
import com.rj.mahilanidhi.adapters.MySpinnerAdapter1;
import com.rj.mahilanidhi.adapters.MySpinnerAdapter2;
import com.rj.mahilanidhi.common.BroadcastService;
import com.rj.mahilanidhi.common.GlobalState;
import com.rj.mahilanidhi.common.Helper;
import com.rj.mahilanidhi.common.SelectItem;
import com.rj.mahilanidhi.webcall.WebserviceCall;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Activity holding the whole cascade state: selected ids, parsed row lists and spinner item lists
 * are all instance fields that the listeners write and the background tasks read.
 */
public class LoanRequestActivity extends Activity {

    /**
     * Spinners fill in a fixed order (district, mandal, CLF, VO, SHG, member, loan type, loan
     * reason), and each one's listener is attached only after its data arrives.
     */
    Spinner showDistrictSpinner, voSpinnerId, mandalSpinnerId, clfSpinnerId, shgSpinnerId, memberSpinnerId, loanTypeSpinner, loanReasonSpinner;
    SharedPreferences sharedpreferences;
    /**
     * Name of the preferences file that holds "appUSERID" and "SESSIONID"; a successful logout
     * clears the whole file.
     */
    public static final String MyPREFERENCES = "SNMNGRPrefs";
    private static final int NO_OF_EVENTS = 1;
    EditText mobNumEdtTxt, loanAmount;
    EditText etShgIfsccode, etShgAccontNo;
    Button applyLoan, saveContinueBtn;
    private ProgressDialog progressBar;
    /**
     * Current selections, where an empty string means nothing is chosen; the validators test these
     * for emptiness, and applyLoanTask sends them as they stand.
     */
    private String voName = "", voId = "", mandalName = "", mandalId,
            shgName = "", shgId = "", shgAcNo = "", shgIfscCodename = "", memberName = "", memberId = "", memberMobileNo = "", loanType = "", loanreason = "", clfName = "", clfId;
    //variable for store data and responce
    String voDetailsResponse, mandalDetailsResponse, districtDetailResponse, clfResponse, memberDetailsResponse, shgDetailsResponse,loanResonDetailsResponse;
    /**
     * Parsed server rows, one String[] per "$" segment; each stays null until its split method
     * first runs, so every post-execute step checks for null before clearing.
     */
    private ArrayList<String[]> dataListVO, dataListMandal, dataListDistrict, dataListClf, dataListShg, dataListMember,dataListLoanReason;
    /**
     * One adapter reference reused for every MySpinnerAdapter1 spinner; each task replaces it with
     * a fresh adapter before calling setAdapter.
     */
    private MySpinnerAdapter1 aSpinnerAdapter;
    private MySpinnerAdapter2 aSpinnerAdapter2;
    /**
     * Both values come from the preferences file in onCreate, and every web call here sends them.
     */
    private String sessionId = "", managerId;

    /**
     * Intent extra naming the calling screen; "IvrsHome" and "aadhaarVerify" select the titles and
     * what the proceed button does.
     */
    String activity;
    TextView title1, title2,txtDistname,txtMandalName,txtVOId,txtVOName,vomember;

    String applyLoanResponse;
    private String imeiNumber;
    private String getMobileNo;

    private String userName;
    /**
     * Kept as a field so the buttons inside its custom layout can dismiss the dialog that holds
     * them.
     */
    AlertDialog loanTypeDialog;
    /**
     * Panel with the SHG, member and loan inputs; it becomes visible only once the general loan
     * path is chosen and is hidden again when an upper level is reset.
     */
    LinearLayout llShgLoad;

    /**
     * Spinner item lists whose index matches the spinner position: index 0 is the "Select …"
     * placeholder, so a listener can look up a position directly.
     */
    private ArrayList<SelectItem> singleDataForVO = new ArrayList<>();
    private ArrayList<SelectItem> singleDataForMandal = new ArrayList<>();
    private ArrayList<SelectItem> singleDataForDistrict = new ArrayList<>();
    private ArrayList<SelectItem> singleDataForShg = new ArrayList<>();
    private ArrayList<SelectItem> singleDataForClf = new ArrayList<>();
    private ArrayList<SelectItem> singleDataForMember = new ArrayList<>();
    /**
     * loanTypeDetailsTask appends to this list without clearing it, so each caller clears it first
     * to avoid repeated entries.
     */
    private ArrayList<SelectItem> singleDataForLoanType = new ArrayList<>();


    private ArrayList<SelectItem> singleDataForLoanReason = new ArrayList<>();

    String logoutResponse = "", increaseSessionResponse="";

    private ImageView logOutIv;
    // Creating a ArrayList for VO Name ,Id and Mandal Name ,Id.
    private ArrayList<String> voNameList = new ArrayList<String>();
    /**
     * Name and id lists are filled side by side in each task, so entry i of a name list pairs with
     * entry i of the matching id list.
     */
    private ArrayList<String> districtNameList = new ArrayList<String>();
    private ArrayList<String> mandalNameList = new ArrayList<String>();
    private ArrayList<String> clfNameList = new ArrayList<String>();
    private ArrayList<String> shgNameList = new ArrayList<String>();

    private ArrayList<String> shgIfscCode = new ArrayList<String>();
    private ArrayList<String> shgAccountNo = new ArrayList<String>();
    private ArrayList<String> memberNameList = new ArrayList<String>();

    private ArrayList<String> loanReasonNameList = new ArrayList<String>();
    private ArrayList<String> voIdList = new ArrayList<String>();
    private ArrayList<String> districtIdList = new ArrayList<String>();
    private ArrayList<String> mandalIdList = new ArrayList<String>();
    private ArrayList<String> clflIdList = new ArrayList<String>();
    private ArrayList<String> shglIdList = new ArrayList<String>();
    private ArrayList<String> memberIdList = new ArrayList<String>();
    private ArrayList<String> loanreasonIdList = new ArrayList<String>();

    /**
     * Kept parallel to singleDataForMember, placeholder included, so the member listener reads the
     * mobile number by spinner position.
     */
    private ArrayList<String> memberMobileList = new ArrayList<String>();
    private ArrayList<String> memberFatherHusbandList = new ArrayList<String>();

    private ArrayList<String> memberFlag = new ArrayList<String>();
    private ArrayList<String> memberLoanReason = new ArrayList<String>();

    /**
     * Filled once in onCreate with a placeholder and three fixed types; loanTypeDetailsTask builds
     * the loan type spinner from it without a server call.
     */
    private ArrayList<String> loanTypeList = new ArrayList<String>();

    String districtId = "", districtName = "";

    /**
     * Separate "Timer" preferences file, read only for its "firstRun" flag in onResume; it is
     * distinct from sharedpreferences above.
     */
    SharedPreferences sharedPreferences = null;

    /**
     * Application object cast to GlobalState; it receives the chosen VO id before the loan type
     * dialog or the Aadhaar screen opens.
     */
    GlobalState gs;

    String buttonName = "";
    ImageView homeIcon;
    private int m_intSpinnerInitiCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_request);
        //*********************************************************************************************************************
        gs = (GlobalState) getApplication();
        // The views are looked up before the listeners below, which capture and change them.
        vomember=findViewById(R.id.vomember);
        title1 = findViewById(R.id.title1);
        title2 = findViewById(R.id.title2);
        txtDistname=findViewById(R.id.showDistName);
        showDistrictSpinner = findViewById(R.id.showDistrictSpinner);
        txtMandalName=findViewById(R.id.showMandalName);
        txtVOId=findViewById(R.id.showVoId);
        txtVOName=findViewById(R.id.showVoName);
        logOutIv = findViewById(R.id.logOutIv);
        voSpinnerId = findViewById(R.id.voSpinnerId);
        mandalSpinnerId = findViewById(R.id.mandalSpinnerId);
        clfSpinnerId = findViewById(R.id.clfSpinnerId);
        shgSpinnerId = findViewById(R.id.shgSpinnerId);
        memberSpinnerId = findViewById(R.id.memberSpinnerId);
        loanTypeSpinner = findViewById(R.id.loanTypeSpinnerId);
        loanReasonSpinner = findViewById(R.id.loanReasonSpinnerId);
        mobNumEdtTxt = findViewById(R.id.mobNumEdtTxt);
        loanAmount = findViewById(R.id.loanAmountEdtTxt);
        applyLoan = findViewById(R.id.loanApplyBtn);
        etShgIfsccode = findViewById(R.id.shg_ifsc_code);
        etShgAccontNo = findViewById(R.id.shg_AcNo);

        // Submits only when every selection passes validateFields and a network is present;
        // otherwise the user gets a validation message or a connectivity alert.
        applyLoan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateFields()) {

                    if (checkInternetConnectivity()) {
                        new applyLoanTask(LoanRequestActivity.this)
                                .execute("");
                    } else {
                        Helper.AlertBox(LoanRequestActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert), getResources().getString(R.string.ok));
                    }
                }
            }

        });

        //for go to other page
        saveContinueBtn = findViewById(R.id.proceedloginBtn);

        llShgLoad = findViewById(R.id.llShgLoad);
        // A single progress dialog is shared by every task: each onPreExecute resets its message
        // and shows it, and each onPostExecute dismisses it.
        progressBar = new ProgressDialog(LoanRequestActivity.this);

        //get data from before activity that we need to display in after activity
        Intent intent = getIntent();
        // The caller supplies both extras; "activity" is read again in the proceed button's
        // listener to choose between the two flows.
        activity = intent.getStringExtra("activity");
        buttonName = intent.getStringExtra("button");

        // Comparison ignores case, so "ivrshome" also selects the loan request titles; any other
        // value leaves the layout's titles as they are.
        if (activity.equalsIgnoreCase("IvrsHome")) {
            title1.setText("Loan");
            title2.setText("Request.");
            saveContinueBtn.setText("Proceed");
        } else if (activity.equalsIgnoreCase("aadhaarVerify")) {
            title1.setText("Aadhar");
            title2.setText("Verification.");
            saveContinueBtn.setText("Proceed");
        }

        // managerId and sessionId are read once here; later changes to the file are not seen by
        // this screen except for the user id check in onResume.
        sharedpreferences = getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        // fetch manager id and session id from shared preferences
        managerId = sharedpreferences.getString("appUSERID", "");
        sessionId = sharedpreferences.getString("SESSIONID", "");
        //*********************************************************************************************************************//
        loadDistrictDetails();
        // Position 0 is the placeholder that the loan type listener treats as "no type"; the three
        // names at positions 1 to 3 are sent to the server as the chosen type.
        loanTypeList.add("Select Loan Type");
        loanTypeList.add("CONSUMPTION");
        loanTypeList.add("IG");
        loanTypeList.add("PRODUCER");

         BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        // Marks Home as selected while this screen is open.
        bottomNavigationView.setSelectedItemId(R.id.home);
        bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()){

                    // Returning true marks the tapped item as selected even though only a toast
                    // appears.
                    case R.id.loan:{
                       Toast.makeText(getApplicationContext(),"Disabled",Toast.LENGTH_SHORT).show();
                        return true;
                    }

                    // The break falls through to return false, so the Profile item is not shown as
                    // selected.
                    case R.id.profile:{

                         Toast.makeText(getApplicationContext(),"Disabled",Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // Opens HomeActivity without a transition animation; this screen is not
                    // finished here.
                    case R.id.home:{
                        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                        overridePendingTransition(0,0);
                        return true;
                    }

                    // Asks for confirmation first; only the OK button runs logout(), and
                    // dismissing the dialog in any other way leaves the session active.
                    case R.id.logout:{
                        AlertDialog alertDialog = new AlertDialog.Builder(LoanRequestActivity.this)
                                .setTitle(LoanRequestActivity.this.getResources().getString(R.string.warning))
                                .setIcon(R.drawable.ic_alerticon)
                                .setMessage(getResources().getString(R.string.areyousurelogout))
                                .setPositiveButton(LoanRequestActivity.this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        logout();
                                    }
                                }).create();
                        alertDialog.show();
                        alertDialog.getWindow().getAttributes();
                        // The message view exists only once the dialog is shown, so show() must
                        // come first. The same applies to every dialog below.
                        TextView mtextView = (TextView) alertDialog.findViewById(android.R.id.message);
                        mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                        return true;
                    }

                }
                return false;
            }
        });

        //for proceed
        saveContinueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The proceed button needs district, block, CLF and VO chosen in both flows and
                // stores the VO id in GlobalState before moving on.
                if (activity.equalsIgnoreCase("IvrsHome")) {
                    if (validateLoadSHGBtn()) {
                        gs.setVOID(voId);
                        // In the loan flow the next step is the loan type chooser, whose General
                        // Loan button loads the SHGs for voId.
                        showAlertDialogButtonClicked();
                    }


                } else if (activity.equalsIgnoreCase("aadhaarVerify")) {

                    if (validateLoadSHGBtn()) {
                        gs.setVOID(voId);
                        // In the Aadhaar flow this screen only gathers the VO;
                        // AadharQRSeedingActivity is expected to read it from GlobalState.
                        Intent intent = new Intent(LoanRequestActivity.this, AadharQRSeedingActivity.class);
                        startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * Checks the upper cascade from the top down and reports only the first missing level, e.g.
     * with a district but no block chosen it shows "Please select Block".
     */
    private boolean validateLoadSHGBtn() {
        // The length test adds nothing to equals(""), so this is simply an empty check on
        // districtName.
        if (districtName.equals("") && districtName.length() < 1) {
            Helper.AlertBox(LoanRequestActivity.this, "Please select district", getResources().getString(R.string.message), getResources().getString(R.string.ok));
            return false;

        } else if (mandalName.equals("") && mandalName.length() < 1) {
            Helper.AlertBox(LoanRequestActivity.this, "Please select Block", getResources().getString(R.string.message), getResources().getString(R.string.ok));
            return false;

        } else if (clfName.equals("")) {
            Helper.AlertBox(LoanRequestActivity.this, "Please select CLF", getResources().getString(R.string.message), getResources().getString(R.string.ok));
            return false;

        } else if (voName.equals("")) {
            Helper.AlertBox(LoanRequestActivity.this, "Please select VO", getResources().getString(R.string.message), getResources().getString(R.string.ok));
            return false;

        }
        return true;
    }

    /**
     * Checks the lower cascade in screen order and stops at the first failure; the amount tests
     * come last because they read the EditText instead of the stored fields.
     */
    private boolean validateFields() {

        if (shgName.equals("")) {
            Helper.AlertBox(LoanRequestActivity.this, "Please select SHG", getResources().getString(R.string.message), getResources().getString(R.string.ok));
            return false;

        } else if (shgAcNo.equals("") && shgIfscCodename.equals("")) {
            Helper.AlertBox(LoanRequestActivity.this, "Account number/IFSC code not available for this SHG.Please select different SHG", getResources().getString(R.string.message), getResources().getString(R.string.ok));
            return false;

        } else if (memberName.equals("")) {
            Helper.AlertBox(LoanRequestActivity.this, "Please select member", getResources().getString(R.string.message), getResources().getString(R.string.ok));
            return false;

        } else if (memberMobileNo.equals("") || memberMobileNo.equals("0")) {
            Helper.AlertBox(LoanRequestActivity.this, "This member doesn't have mobile number. Please select another member", getResources().getString(R.string.message), getResources().getString(R.string.ok));
            return false;

        } else if (loanType.equals("")) {
            Helper.AlertBox(LoanRequestActivity.this, "Please select loan type", getResources().getString(R.string.message), getResources().getString(R.string.ok));
            return false;

        } else if (loanreason.equals("")) {
            Helper.AlertBox(LoanRequestActivity.this, "Please select loan purpose", getResources().getString(R.string.message), getResources().getString(R.string.ok));
            return false;

        } else if (loanAmount.getText().toString().trim().length() == 0) {
            setFocus(loanAmount, "Please enter loan amount");
            return false;

        } else if (Integer.parseInt(loanAmount.getText().toString().trim()) < 1000 || Integer.parseInt(loanAmount.getText().toString().trim()) > 40000) {
            setFocus(loanAmount, "Please enter loan amount between 1000-40000");
            return false;

        }
        return true;
    }

    /**
     * Moves focus to the field and shows the message as a red inline error, so an amount problem
     * appears on the field rather than as a dialog.
     */
    private void setFocus(EditText editText, String msg) {
        editText.requestFocus();
        editText.setError(Html.fromHtml("<font color='red'>" + msg + "</font>"));
    }



    /**
     * Loads blocks for the current districtId; with no network it shows a non-cancelable alert
     * that only closes through OK.
     */
    public void getMandalDetails() {
        if (checkInternetConnectivity()) {
            new mandalDetailsTask(LoanRequestActivity.this)
                    .execute("");
        } else {

            AlertDialog alertDialog = new AlertDialog.Builder(LoanRequestActivity.this)
                    .setTitle(LoanRequestActivity.this.getResources().getString(R.string.alert))
                    .setIcon(R.drawable.ic_alerticon)
                    .setMessage(getResources().getString(R.string.plzCheckInternet))
                    .setCancelable(false)
                    .setPositiveButton(LoanRequestActivity.this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).create();
            alertDialog.show();
            alertDialog.getWindow().getAttributes();
            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);


        }
    }

    //Call function for CLF detail response
    public void downLoadClf() {
        // Loads CLFs for the chosen mandalId and districtId; clfDetailsTask reads those fields
        // when it runs, not when it is created.
        if (checkInternetConnectivity()) {
            new clfDetailsTask(LoanRequestActivity.this)
                    .execute("");
        } else {
            Helper.AlertBox(LoanRequestActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert), getResources().getString(R.string.ok));
        }
    }


    /**
     * Loads members of the SHG in shgId; the member task clears the previous member lists before
     * parsing.
     */
    public void downLoadMemberList() {
        if (checkInternetConnectivity()) {
            new memberDetailsTask(LoanRequestActivity.this)
                    .execute("");
        } else {
            Helper.AlertBox(LoanRequestActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert), getResources().getString(R.string.ok));
        }
    }

    //get vo details
    public void downLoadVOList() {
        // Loads VOs for the chosen districtId and clfId.
        if (checkInternetConnectivity()) {
            new voDetailsTask(LoanRequestActivity.this)
                    .execute("");
        } else {
            Helper.AlertBox(LoanRequestActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert), getResources().getString(R.string.ok));
        }
    }

    //get loan type details
    public void getLoanType() {
        // Goes through the same connectivity check as the other loaders, although
        // loanTypeDetailsTask only rebuilds the spinner from loanTypeList.
        if (checkInternetConnectivity()) {
            new loanTypeDetailsTask(LoanRequestActivity.this)
                    .execute("");
        } else {
            Helper.AlertBox(LoanRequestActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert), getResources().getString(R.string.ok));
        }
    }

    //set data on member spinner
    public void populateMemberSpinner() {
        // Member selection decides whether the loan can go ahead: the flag and message stored in
        // the SelectItem for the chosen member pick one of five branches.
        memberSpinnerId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder clears the member and amount but still reloads loan types, so
                // the type spinner stays filled.
                if (position == 0) {
                    mobNumEdtTxt.setText("");
                    memberId = "";
                    memberName = "";
                    loanreason = "";
                    loanAmount.setText("");
                    singleDataForLoanType.clear();
                    getLoanType();
                } else {
                    // The list is cleared before any branch runs, so the "F" and "RM" branches
                    // rebuild it from empty when they call getLoanType.
                    singleDataForLoanType.clear();
                    loanAmount.setText("");
                    // Text and Value come from the same SelectItem built by memberDetailsTask, so
                    // the position lookup matches the placeholder-offset lists.
                    memberName = singleDataForMember.get(position).Text;
                    memberId = singleDataForMember.get(position).Value;
                    // memberMobileList shares the placeholder offset with singleDataForMember, so
                    // one position indexes both.
                    memberMobileNo = memberMobileList.get(position);
                    String flag = singleDataForMember.get(position).flag;
                    String loan_reason=singleDataForMember.get(position).loanReason;


                    // A stored "0" means no number; the field is cleared and a toast names the
                    // member, and validateFields later blocks submission for that member.
                    if(!memberMobileNo.equals("0")){
                        mobNumEdtTxt.setText(memberMobileNo);
                    }else {
                        mobNumEdtTxt.setText("");
                        Toast.makeText(LoanRequestActivity.this, "Mobile No is not available for "+singleDataForMember.get(position).Text, Toast.LENGTH_LONG).show();
                        }

                    // Flag "F" re-enables the apply button, which an earlier member's warning may
                    // have disabled, and loads the loan types.
                    if(flag.equalsIgnoreCase("F")){
                        applyLoan.setEnabled(true);
                        singleDataForLoanType.clear();
                        getLoanType();}

                     else if(flag.equalsIgnoreCase("A")){
                        // For "A" the server's message is shown and its OK button disables
                        // applying; loan types are not reloaded on this path.
                        ShowAlert(LoanRequestActivity.this,loan_reason,"Warning!!","Ok",applyLoan);
                    }else if(flag.equalsIgnoreCase("RM")){

                        // "RM" lets the user choose: OK enables applying and loads loan types, and
                        // Cancel disables the apply button.
                        AlertDialog loanDialog =new AlertDialog.Builder(LoanRequestActivity.this).setTitle("Warning!!").setMessage(loan_reason)
                                .setCancelable(false).setPositiveButton("OK",new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        applyLoan.setEnabled(true);
                                        dialogInterface.dismiss();
                                        singleDataForLoanType.clear();
                                        getLoanType();
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        applyLoan.setEnabled(false);
                                        dialogInterface.dismiss();
                                    }
                                }).create();

                        loanDialog.setIcon(android.R.drawable.ic_dialog_alert);
                        loanDialog.show();
                        // Made non-cancelable after show() as well as in the builder, so back or
                        // outside taps cannot close it without a choice.
                        loanDialog.setCancelable(false);
                        loanDialog.getWindow().getAttributes();
                        TextView mtextView = (TextView) loanDialog.findViewById(android.R.id.message);
                        mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

                    }else if(flag.equalsIgnoreCase("RS")){
                        // "RS" and "P" take the same path as "A": the message is shown, and its OK
                        // button disables applying.
                        ShowAlert(LoanRequestActivity.this,loan_reason,"Warning!!","Ok",applyLoan);
                    }
                    else if(flag.equalsIgnoreCase("P")){
                        ShowAlert(LoanRequestActivity.this,loan_reason,"Warning!!","Ok",applyLoan);
                    }


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Shows a non-cancelable warning whose only button disables the given button, so a blocked
     * member cannot be submitted until another member re-enables it.
     */
    public static void ShowAlert(Context context, String memberlonres, String title,
                                 String buttonName, Button disbleButton) {

        AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(memberlonres)
                .setCancelable(false).setPositiveButton(buttonName,new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Runs only when the user confirms; until then the button keeps its
                        // earlier enabled state.
                        disbleButton.setEnabled(false);
                        dialogInterface.dismiss();
                    }
                }).create();

        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();
        alertDialog.setCancelable(false);
        alertDialog.getWindow().getAttributes();
        TextView mtextView = (TextView) alertDialog.findViewById(android.R.id.message);
        mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

    }

    //set data on loan type spinner
    public void populateLoanType() {
        // Keeps the loan type's display text, because that text is what the reason lookup and the
        // application send.
        loanTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    // Removing the adapter clears the reason spinner, so a reason picked for an
                    // earlier type cannot stay on screen.
                    loanReasonSpinner.setAdapter(null);
                    loanreason = "";
                    loanType = "";
                } else {
                    // With loanTypeList fixed, position 1 gives "CONSUMPTION", 2 "IG" and 3
                    // "PRODUCER".
                    loanType = singleDataForLoanType.get(position).Text;

                    // Each non-placeholder pick fetches fresh reasons from the server for that
                    // loan type.
                    downloadLoanReson();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    // set data on loan reason spinner
    public void populateLoanReasonSpinner() {
        // Stores the reason's display text, not its id, because applyLoanTask sends loanreason as
        // it stands.
        loanReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    loanreason = "";
                } else {
                    loanreason = singleDataForLoanReason.get(position).Text;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    // set data on vo name  spinner
    public void populateVoSpinner() {
        // Every VO change, placeholder included, empties the SHG list and hides the SHG panel, so
        // SHG data from another VO is never shown.
        voSpinnerId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    voName = "";
                    voId = "";
                    singleDataForShg.clear();
                    // The spinner is disabled, emptied and re-enabled in a row, so it ends up
                    // enabled with no adapter.
                    shgSpinnerId.setEnabled(false);
                    llShgLoad.setVisibility(View.GONE);
                    shgSpinnerId.setAdapter(null);
                    shgSpinnerId.setEnabled(true);
                    mobNumEdtTxt.setText("");
                 } else {
                    singleDataForShg.clear();
                    shgSpinnerId.setEnabled(false);
                    llShgLoad.setVisibility(View.GONE);
                    shgSpinnerId.setAdapter(null);
                    shgSpinnerId.setEnabled(true);
                    mobNumEdtTxt.setText("");
                    // Only the VO name and id are stored here; SHGs load later, from the loan type
                    // dialog's General Loan button.
                    voName = singleDataForVO.get(position).Text;
                    voId = singleDataForVO.get(position).Value;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }

    //get loan reason data from webservice
    public void downloadLoanReson() {
        // Loads purposes for the loanType text currently stored; it runs again on each type
        // change.
        if (checkInternetConnectivity()) {
            new loanResonDetailsTask(LoanRequestActivity.this)
                    .execute("");
        } else {
            Helper.AlertBox(LoanRequestActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert), getResources().getString(R.string.ok));
        }

    }

    //get district details data from webservice
    public void loadDistrictDetails() {
        // Called once from onCreate; it is the entry point of the whole cascade.
        if (checkInternetConnectivity()) {
            new districtDetailsTask(LoanRequestActivity.this)
                    .execute("");
        } else {
            Helper.AlertBox(LoanRequestActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert), getResources().getString(R.string.ok));
        }

    }
    //get shg details data & member  from webservice
    public void loadShgMember() {
        // Fetches SHGs for voId; the reply also triggers a reset of the member lists before the
        // new SHG spinner is built.
        if (checkInternetConnectivity()) {
            new shgDetailsTask(LoanRequestActivity.this)
                    .execute("");
        } else {
            Helper.AlertBox(LoanRequestActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert), getResources().getString(R.string.ok));
        }

    }

    // populate shg details data
    public void populateShgSpinner() {
        // SHG selection stores the account and IFSC carried in its SelectItem and starts the
        // member download.
        shgSpinnerId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // Clearing the placeholder choice resets everything below the SHG level,
                    // including bank fields and amount, so no member data from the previous SHG
                    // remains.
                    singleDataForMember.clear();
                    memberSpinnerId.setEnabled(false);
                    memberSpinnerId.setAdapter(null);
                    loanTypeSpinner.setAdapter(null);
                    loanReasonSpinner.setAdapter(null);
                    shgName = "";
                    shgId = "";
                    shgAcNo = "";
                    shgIfscCodename = "";
                    mobNumEdtTxt.setText("");
                    loanAmount.setText("");
                    etShgIfsccode.setText(""); //set ifsc code
                    etShgAccontNo.setText(""); //set account number

                } else {
                    memberSpinnerId.setEnabled(true);
                    shgName = singleDataForShg.get(position).Text;
                    shgId = singleDataForShg.get(position).Value;
                    // acno and ifsccode were set to "" by shgDetailsTask when the server sent an
                    // empty or "NULL" value.
                    shgAcNo = singleDataForShg.get(position).acno;
                    shgIfscCodename = singleDataForShg.get(position).ifsccode;

                   // With both bank fields empty the user is warned, but the members still load;
                   // validateFields blocks the submission later.
                   if (shgAcNo.equals("") && shgIfscCodename.equals("")){
                       Helper.AlertBox(LoanRequestActivity.this, "Account number/IFSC code is not available for this SHG. Please select different SHG", "Warning", "OK");

                   }else {
                       etShgIfsccode.setText(shgIfscCodename); //set ifsc code
                       etShgAccontNo.setText(shgAcNo); //set account number

                   }


                    // The member download starts after the SHG id is stored, because
                    // memberDetailsTask reads shgId.
                    downLoadMemberList();
                    // Clears any loan types built for a previous member, so the member listener
                    // starts from an empty list.
                    singleDataForLoanType.clear();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }

    // populate clf spinner
    public void populateClfSpinner() {
        // Every CLF change first empties the VO spinner, because its VOs belong to the previous
        // CLF.
        clfSpinnerId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                voSpinnerId.setAdapter(null);
                // The placeholder clears CLF, VO and SHG state and disables the VO spinner until a
                // real CLF is picked.
                if (position == 0) {
                    voSpinnerId.setEnabled(false);
                    voName = "";
                    voId = "";
                    clfId = "";
                    clfName = "";
                    singleDataForShg.clear();
                    llShgLoad.setVisibility(View.GONE);
                    shgId = "";
                    shgName = "";
                    shgSpinnerId.setAdapter(null);
                    shgSpinnerId.setEnabled(true);

                } else {
                    // A real pick enables the VO spinner and downloads its VOs with the new clfId.
                    voSpinnerId.setEnabled(true);
                    clfName = singleDataForClf.get(position).Text;
                    clfId = singleDataForClf.get(position).Value;
                    singleDataForShg.clear();
                    llShgLoad.setVisibility(View.GONE);
                    shgSpinnerId.setAdapter(null);
                    downLoadVOList();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    // populate Disttrict spinner
    public void populateDistrictSpinner() {
        // District selection stores the name and id and loads its blocks; the placeholder clears
        // the district and everything below it.
        showDistrictSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Only the stored fields are reset here; the mandal, CLF and VO spinners keep
                // their adapters until a new district reply or a lower listener replaces them.
                if (position == 0) {
                    districtName = "";
                    districtId = "";
                    voName = "";
                    voId = "";
                    mandalName = "";
                    mandalId = "";
                    clfId = "";
                    clfName = "";
                    llShgLoad.setVisibility(View.GONE);
                } else {
                    districtName = singleDataForDistrict.get(position).Text;
                    districtId = singleDataForDistrict.get(position).Value;

                    // The mandal task reads districtId when it runs, so the fields above must be
                    // set before this call.
                    getMandalDetails();

                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    // populate mandal spinner
    public void populateMandalSpinner() {
        // Each block change empties the CLF and VO spinners before the new CLF list arrives.
        mandalSpinnerId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                clfSpinnerId.setAdapter(null);
                voSpinnerId.setAdapter(null);
                if (position == 0) {
                    voName = "";
                    voId = "";
                    mandalName = "";
                    mandalId = "";
                    clfId = "";
                    clfName = "";
                    llShgLoad.setVisibility(View.GONE);
                } else {
                    // Mandal rows carry the id at index 1 and the name at index 2, which gives
                    // these Text and Value entries.
                    mandalName = singleDataForMandal.get(position).Text;
                    mandalId = singleDataForMandal.get(position).Value;
                    downLoadClf();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    //used to split Member details response
    public void splitResponseMember(String response) {
        // Splits rows on "$" and fields on "+"; Pattern.quote is needed because both are regex
        // metacharacters. "5+Ann+x+987" gives one row of four fields.
        dataListMember = new ArrayList<String[]>();
        // String.split drops trailing empty strings, so a reply ending in "$" yields no empty last
        // row.
        String[] credits = response.split(Pattern.quote("$"));
        for (int i = 0; i < credits.length; i++) {
            String[] membersItems = credits[i].split(Pattern.quote("+"));
            dataListMember.add(membersItems);
        }
    }

    /**
     * used to split SHG Details response
     *
     * @param response response from Server
     */
    public void splitResponseShg(String response) {
        // Same "$" and "+" split as the member reply; shgDetailsTask reads fields 0 to 3 of each
        // row.
        dataListShg = new ArrayList<String[]>();
        String[] credits = response.split(Pattern.quote("$"));
        for (int i = 0; i < credits.length; i++) {
            String[] membersItems = credits[i].split(Pattern.quote("+"));
            dataListShg.add(membersItems);
        }
    }

    /**
     * Reason rows use "-" between fields, so "7-Goods$8-Tools" gives [7, Goods] and [8, Tools]; a
     * name that itself holds "-" is cut, and only field 1 is kept.
     */
    public void splitResponseLoanReason(String response) {
        dataListLoanReason = new ArrayList<String[]>();
        String[] credits = response.split(Pattern.quote("$"));
        for (int i = 0; i < credits.length; i++) {
            String[] loanReason = credits[i].split(Pattern.quote("-"));
            dataListLoanReason.add(loanReason);
        }
    }

    /**
     * Splits VO rows; field 0 becomes the id and field 1 the name in voDetailsTask.
     */
    public void splitResponseVO(String response) {

        dataListVO = new ArrayList<String[]>();
        String[] credits = response.split(Pattern.quote("$"));
        for (int i = 0; i < credits.length; i++) {
            String[] oldme = credits[i].toString()
                    .split(Pattern.quote("+"));
            dataListVO.add(oldme);
        }

    }

    //used to split Mandal Details response
    public void splitResponseMandal(String response) {
        // Mandal rows are split the same way; mandalDetailsTask reads fields 1 and 2.
        dataListMandal = new ArrayList<String[]>();
        String[] credits = response.split(Pattern.quote("$"));
        for (int i = 0; i < credits.length; i++) {
            String[] oldme = credits[i].toString()
                    .split(Pattern.quote("+"));
            dataListMandal.add(oldme);
        }

    }

    //used to split District Details response
    public void splitResponseDistrict(String response) {
        // District rows are split the same way; field 0 is the id and field 1 the name.
        dataListDistrict = new ArrayList<String[]>();
        String[] credits = response.split(Pattern.quote("$"));
        for (int i = 0; i < credits.length; i++) {
            String[] oldme = credits[i].toString()
                    .split(Pattern.quote("+"));
            dataListDistrict.add(oldme);
        }
    }

    //used to split CLF Details response
    public void splitResponseClf(String response) {
        // CLF rows are split the same way; field 0 is the id and field 1 the name.
        dataListClf = new ArrayList<String[]>();
        String[] credits = response.split(Pattern.quote("$"));
        for (int i = 0; i < credits.length; i++) {
            String[] oldme = credits[i].toString()
                    .split(Pattern.quote("+"));
            dataListClf.add(oldme);
        }
    }

    @Override
    public void onBackPressed() {

        // Back opens HomeActivity and finishes this screen, so the selections made here are
        // discarded.
        startActivity(new Intent(LoanRequestActivity.this, HomeActivity.class));
        this.finish();
    }

    /**
     * Treats null, blank text and the literal word "null" (spaces around it allowed) as empty; "
     * null " returns true.
     */
    public static boolean isEmptyString(String text) {
        return (text == null || text.trim().equals("null") || text.trim()
                .length() <= 0);
    }

    /**
     * Uses the active network only; connecting also counts, so a link still being set up passes
     * this check.
     */
    public boolean checkInternetConnectivity() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }

    @Override
    protected void onDestroy() {
        // Calls Helper.deleteCache with the application context before the superclass teardown.
        Helper.deleteCache(getApplicationContext());
        super.onDestroy();
    }

    /**
     * Logs out through the server only when a network is present; offline it shows an alert and
     * the session stays.
     */
    public void logout() {

        if (checkInternetConnectivity()) {
            new logoutTask(LoanRequestActivity.this)
                    .execute("");
        } else {
            Helper.AlertBox(LoanRequestActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert), getResources().getString(R.string.ok));
        }
    }

    //-----------------------------IPC------------
    SharedPreferences.Editor editor;

    /**
     * Stops BroadcastService, the timer service that handleStartTimer starts.
     */
    public void handleCancelTimer() {
        Intent serviceIntent = new Intent(this, BroadcastService.class);
        stopService(serviceIntent);
    }

    /**
     * Closes this activity and every activity below it in the same task.
     */
    public void exitApplication() {
        finishAffinity();
    }

    @Override
    protected void onResume() {
        // Registered here and unregistered in onPause, so timer broadcasts reach this screen only
        // while it is in the foreground.
        super.onResume();
        registerReceiver(broadcastReceiver, new IntentFilter("com.rj.mahilanidhi"));
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String abc = sharedpreferences.getString("appUSERID", "");
        // An empty user id sends the user to LoginActivity; this screen is not finished.
        if (abc.equals("")) {
            Intent i = new Intent(LoanRequestActivity.this, LoginActivity.class);
            startActivity(i);
        }
        sharedPreferences = getSharedPreferences("Timer", Context.MODE_PRIVATE);
        // After the first run the remaining session time is checked on each resume: below 2 the
        // expiry dialog appears, and strictly between 2 and 300 the continue prompt appears.
        if (!(sharedPreferences.getBoolean("firstRun", true))) {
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
        // Pairs with registerReceiver in onResume; both must stay in these two methods to keep the
        // calls balanced.
        unregisterReceiver(broadcastReceiver);
        Log.i("TAG", "Unregistered broadcast receiver");
    }

    /**
     * Starts BroadcastService with the countdown passed as a string extra; ExtendSessionTime uses
     * it to restart the timer with more time.
     */
    public void handleStartTimer(String counter_time) {
        Intent intent = new Intent(this, BroadcastService.class);
        intent.putExtra("inputExtra", "");
        intent.putExtra("counter_time", counter_time);
        startService(intent);
        Log.i("TAG", "timerStarted");
    }
    /**
     * Reacts to each timer broadcast: exactly 300 shows the continue prompt and exactly 0 shows
     * the expiry dialog, both read from GlobalState.leftTime.
     */
    private void startSessionTimer(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            long countdownInMillis = intent.getLongExtra("countdown", 0);
            if (GlobalState.leftTime == 300) {
                showAlerttocontinue();
            }
            if (GlobalState.leftTime == 0) {
                showAlertlogout();
            }
            // Splits the extra into clock parts, e.g. 3725000 gives 3725 seconds, so 1 hour, 2
            // minutes and 5 seconds, formatted as "1 : 2 : 5".
            long hours = (countdownInMillis / 1000 / 60 / 60) % 60;
            long minutes = (countdownInMillis / 1000 / 60) % 60;
            long seconds = (countdownInMillis / 1000) % 60;
            String durationLeft = "" + hours + " : " + minutes + " : " + seconds;
            boolean countdownTimerFinished = intent.getBooleanExtra("countdownTimerFinished", false);
        }
    }
    /**
     * Forwards each broadcast that matches the filter from onResume to startSessionTimer.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startSessionTimer(intent);
        }
    };

    /**
     * Non-cancelable prompt: Cancel only closes it, and Continue asks the server to extend the
     * session.
     */
    public void showAlerttocontinue() {
        AlertDialog alertDialog = new AlertDialog.Builder(LoanRequestActivity.this).setTitle("Warning!!!").setCancelable(false).setMessage("Your session is going to expire.Do you want to continue with this session?")
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // The extension goes through ExtendSessionTime, which restarts the timer
                        // on success.
                        hitApiToExtendSession();
                    }
                }).create();
        alertDialog.show();
        alertDialog.getWindow().getAttributes();
        TextView mtextView = (TextView) alertDialog.findViewById(android.R.id.message);
        mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
    }
    /**
     * Needs a network; offline it shows an alert and the timer keeps running unchanged.
     */
    private void hitApiToExtendSession() {

        if (checkInternetConnectivity()) {
            new ExtendSessionTime(LoanRequestActivity.this)
                    .execute("");
        } else {
            Helper.AlertBox(LoanRequestActivity.this, getResources().getString(R.string.plzCheckInternet), getResources().getString(R.string.alert), getResources().getString(R.string.ok));

        }
    }
    /**
     * The only button both dismisses the dialog and logs out, so an expired session cannot be
     * continued from here.
     */
    public void showAlertlogout() {
        AlertDialog alertDialog = new AlertDialog.Builder(
                LoanRequestActivity.this)
                .setTitle("Warning!!!")
                .setCancelable(false)
                .setMessage(
                        "Your session is expired. Please login again.")

                .setNegativeButton("Logout", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        logout();
                    }
                }).create();
        alertDialog.show();
        alertDialog.getWindow().getAttributes();
        TextView mtextView = (TextView) alertDialog.findViewById(android.R.id.message);
        mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
    }

    /**
     * Offers the same two loan paths as the custom dialog in showAlertDialogButtonClicked, using
     * standard dialog buttons.
     */
    public void selectLoanType() {

        AlertDialog alertDialog = new AlertDialog.Builder(LoanRequestActivity.this)
                .setTitle(getResources().getString(R.string.alert))
                .setMessage("Please select loan type")
                .setCancelable(true)
                .setNegativeButton("HLP Loan", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The HLP path hides the SHG panel and clears the shown names and SHG
                        // inputs before opening HlpHomeActivity.
                        llShgLoad.setVisibility(View.GONE);
                        txtDistname.setText("");
                        txtMandalName.setText("");
                        txtVOId.setText("");
                        txtVOName.setText("");
                        singleDataForShg.clear();
                        shgSpinnerId.setEnabled(true);
                        shgSpinnerId.setAdapter(null);
                        mobNumEdtTxt.setText("");

                        Intent intent=new Intent(getApplicationContext(), HlpHomeActivity.class);
                        startActivity(intent);

                    }
                })
                .setPositiveButton("General Loan", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        // The General Loan path shows the chosen district, block and VO in the
                        // panel, renames the proceed button and loads the VO's SHGs.
                        llShgLoad.setVisibility(View.VISIBLE);
                        saveContinueBtn.setText("Change loan type");
                        txtDistname.setText(districtName);
                        txtMandalName.setText(mandalName);
                        txtVOId.setText(voId);
                        txtVOName.setText(voName);
                        loadShgMember();
                    }
                }).create();
        alertDialog.show();
        alertDialog.getWindow().getAttributes();
        TextView mtextView = (TextView) alertDialog.findViewById(android.R.id.message);
        mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
    }

    /**
     * Builds the loan type chooser from a custom layout with two image buttons; each button
     * dismisses the dialog through loanTypeDialog.
     */
    public void showAlertDialogButtonClicked() {

        // Create an alert builder
        AlertDialog.Builder builder
                = new AlertDialog.Builder(this);

        builder.setCancelable(true);

        // set the custom layout
        final View customLayout
                = getLayoutInflater()
                .inflate(
                        R.layout.activity_loan_type,
                        null);

        builder.setView(customLayout);

        final ImageButton webloanbutton = customLayout
                .findViewById(
                R.id.webloanBtn);

        webloanbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loanTypeDialog is assigned after these listeners are made, but only before
                // show(), so it is set before any click.
                loanTypeDialog.dismiss();
                llShgLoad.setVisibility(View.VISIBLE);
                saveContinueBtn.setText("Change loan type");
                txtDistname.setText(districtName);
                txtMandalName.setText(mandalName);
                txtVOId.setText(voId);
                txtVOName.setText(voName);
                // Loads the SHGs for voId, which validateLoadSHGBtn checked before this dialog
                // opened.
                loadShgMember();
                    }
        });


        final ImageButton hlpLoanbutton = customLayout
                .findViewById(
                        R.id.hlpBtn);

        hlpLoanbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The HLP button clears the SHG panel state so that returning here shows no stale
                // SHG, then opens HlpHomeActivity.
                loanTypeDialog.dismiss();
                llShgLoad.setVisibility(View.GONE);
                txtDistname.setText("");
                txtMandalName.setText("");
                txtVOId.setText("");
                txtVOName.setText("");
                singleDataForShg.clear();
                shgSpinnerId.setEnabled(true);
                shgSpinnerId.setAdapter(null);
                mobNumEdtTxt.setText("");

                Intent intent=new Intent(getApplicationContext(), HlpHomeActivity.class);
                startActivity(intent);

            }
        });


        // create and show
        // the alert dialog
        loanTypeDialog = builder.create();
        // The dialog can be cancelled, which leaves the screen at the VO level with the panel
        // hidden.
        loanTypeDialog.show();
    }

    /**
     * Fetches SHGs of the chosen VO. Its reply is "NoData", the session-timeout text,
     * "+"-delimited rows, or anything else, which counts as a failure.
     */
    private class shgDetailsTask extends AsyncTask<String, Integer, String> {
        private Context context;

        public shgDetailsTask(Context context) {
            this.context = context;

        }
        @Override
        protected void onPreExecute() {
            // Non-cancelable, so the user cannot use the form until onPostExecute dismisses it.
            progressBar.setMessage("Loading...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setIndeterminate(true);
            progressBar.setCancelable(false);
            progressBar.show();

        }
        @Override
        protected String doInBackground(String... params) {
            WebserviceCall webserviceCall = new WebserviceCall();
            try {
                // Runs on the background thread; the fetched text is kept in a field that
                // onPostExecute reads after this returns.
                shgDetailsResponse = webserviceCall.getShg("GetSHGMembersOnLoadSHGButton", voId, managerId,
                        sessionId);
            } catch (Exception e) {
                Helper.AlertBox(LoanRequestActivity.this, getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
            }
            return "";
        }
        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();
            Log.i("RRR",shgDetailsResponse);
            // "NoData" is tested first; the other replies clear the old SHG and member lists
            // before being handled further.
            if (!shgDetailsResponse.equalsIgnoreCase("NoData")) {
                //clean all lists contents
                if (dataListShg != null && dataListShg.size() > 0) {
                    // Member lists are cleared here as well, because they belong to an SHG of the
                    // previous VO.
                    dataListShg.clear();
                    shgNameList.clear();
                    shglIdList.clear();
                    singleDataForShg.clear();
                    memberNameList.clear();
                    memberIdList.clear();
                    singleDataForMember.clear();
                    shgIfscCode.clear();
                    shgAccountNo.clear();
                }

                // The timeout text includes its trailing "$" and must match in full, ignoring
                // case; OK goes to login and finishes this screen.
                if (shgDetailsResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(LoanRequestActivity.this)
                            .setTitle(getResources().getString(R.string.warning))
                            .setIcon(R.drawable.ic_alerticon)
                            .setCancelable(false)
                            .setMessage("Session timed out, please login again.")
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent i = new Intent(LoanRequestActivity.this, LoginActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                            })
                            .create();
                    alertDialog.show();
                    alertDialog.getWindow().getAttributes();
                    TextView mtextView = (TextView) alertDialog.findViewById(android.R.id.message);
                    mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                } else if (shgDetailsResponse.contains("+")) {

                    // Only replies with a "+" are parsed; SHG rows carry the id, name, account
                    // number and IFSC in fields 0 to 3.
                    splitResponseShg(shgDetailsResponse);
                    if (dataListShg != null && dataListShg.size() > 0) {


                        // The placeholder row has "0" for id, account and IFSC, so all four lists
                        // share one index with the spinner.
                        shgNameList.add("Select SHG");
                        shglIdList.add("0");
                        shgAccountNo.add("0");
                        shgIfscCode.add("0");
                        for (int i1 = 0; i1 < dataListShg.size(); i1++) {
                            shgNameList.add(dataListShg.get(i1)[1]);
                            shglIdList.add(dataListShg.get(i1)[0]);
                            // Blank or "NULL" bank values are stored as "", so the SHG listener
                            // can detect missing details with equals("").
                            if (!dataListShg.get(i1)[2].equals("") && !dataListShg.get(i1)[2].equalsIgnoreCase("NULL") && !dataListShg.get(i1)[2].isEmpty()) {
                                shgAccountNo.add(dataListShg.get(i1)[2]);
                            } else {
                                shgAccountNo.add("");
                            }
                            if (!dataListShg.get(i1)[3].equals("") && !dataListShg.get(i1)[3].equalsIgnoreCase("NULL") && !dataListShg.get(i1)[3].isEmpty()) {
                                shgIfscCode.add(dataListShg.get(i1)[3]);
                            } else {
                                shgIfscCode.add("");
                            }

                        }

                        // Builds one SelectItem per row from the four parallel lists, placeholder
                        // first.
                        for (int i1 = 0; i1 < shgNameList.size(); i1++) {
                            SelectItem sp = new SelectItem(shgNameList
                                    .get(i1), shglIdList.get(i1), shgAccountNo
                                    .get(i1), shgIfscCode.get(i1));
                            singleDataForShg.add(sp);
                        }
                        if (shgNameList != null && shgNameList.size() > 0) {
                            aSpinnerAdapter = new MySpinnerAdapter1(
                                    getApplicationContext(), 0,
                                    singleDataForShg);
                            shgSpinnerId.setAdapter(aSpinnerAdapter);
                        }

                        // The listener is attached only after the adapter is set, so it always
                        // reads lists that match the current adapter.
                        populateShgSpinner();

                    }
                } else {
                    // Any other reply counts as a failure: OK opens HomeActivity, and this screen
                    // stays on the stack.
                    AlertDialog alertDialog = new AlertDialog.Builder(LoanRequestActivity.this)
                            .setTitle(getResources().getString(R.string.warning))
                            .setIcon(R.drawable.ic_alerticon)
                            .setMessage(getResources().getString(R.string.plstryaftersometime))
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    Intent i = new Intent(LoanRequestActivity.this, HomeActivity.class);
                                    startActivity(i);
                                }
                            })


                            .create();
                    alertDialog.show();
                    alertDialog.getWindow().getAttributes();
                    TextView mtextView = (TextView) alertDialog.findViewById(android.R.id.message);
                    mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                }
            } else {
                // On "NoData" the OK button resets SHG, bank and member state, so the user has to
                // pick another VO.
                AlertDialog alertDialog = new AlertDialog.Builder(LoanRequestActivity.this)
                        .setTitle(getResources().getString(R.string.warning))
                        .setIcon(R.drawable.ic_alerticon)
                        .setCancelable(false)
                        .setMessage("Data not available. Please select different VO")
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                singleDataForShg.clear();
                                shgSpinnerId.setEnabled(false);
                                llShgLoad.setVisibility(View.GONE);
                                shgSpinnerId.setAdapter(null);
                                shgName="";
                                etShgIfsccode.setText("");
                                etShgAccontNo.setText("");
                                memberSpinnerId.setAdapter(null);
                                memberMobileNo = "";
                                shgSpinnerId.setEnabled(true);

                            }
                        }).create();
                alertDialog.show();
                alertDialog.getWindow().getAttributes();
                TextView mtextView = (TextView) alertDialog.findViewById(android.R.id.message);
                mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            }
        }
    }

    /**
     * Loads the districts available to the manager; it is the first task of the cascade, started
     * from onCreate.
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
            WebserviceCall webserviceCall = new WebserviceCall();
            try {
                // Only managerId and sessionId are sent, so the district list does not depend on
                // any selection.
                districtDetailResponse = webserviceCall.getDistrict("GetDistrictsForManagerTab",
                        managerId,
                        sessionId);
            } catch (Exception e) {
                Helper.AlertBox(LoanRequestActivity.this, getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();
            // The old lists are cleared only when a previous parse exists; on the first call
            // dataListDistrict is still null.
            if (!districtDetailResponse.equalsIgnoreCase("NoData")) {
                if (dataListDistrict != null && dataListDistrict.size() > 0) {
                    dataListDistrict.clear();
                    districtNameList.clear();
                    districtIdList.clear();
                    singleDataForDistrict.clear();
                }
                if (districtDetailResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(LoanRequestActivity.this)
                            .setTitle(getResources().getString(R.string.warning))
                            .setIcon(R.drawable.ic_alerticon)
                            .setCancelable(false)
                            .setMessage("Session timed out, please login again.")
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent i = new Intent(LoanRequestActivity.this, LoginActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                            })
                            .create();
                    alertDialog.show();
                    alertDialog.getWindow().getAttributes();
                    TextView mtextView = (TextView) alertDialog.findViewById(android.R.id.message);
                    mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                } else if (districtDetailResponse.contains("+")) {

                    splitResponseDistrict(districtDetailResponse);
                    if (dataListDistrict != null && dataListDistrict.size() > 0) {


                        // Placeholder first with id "0", then field 1 as the name and field 0 as
                        // the id, e.g. "4+North" adds "North" with id "4".
                        districtNameList.add("Select District");
                        districtIdList.add("0");
                        for (int i1 = 0; i1 < dataListDistrict.size(); i1++) {
                            districtNameList.add(dataListDistrict.get(i1)[1]);
                            districtIdList.add(dataListDistrict.get(i1)[0]);
                        }

                        for (int i1 = 0; i1 < districtNameList.size(); i1++) {
                            SelectItem sp = new SelectItem(districtNameList.get(i1),districtIdList.get(i1));
                            singleDataForDistrict.add(sp);
                        }
                        if (districtNameList != null && districtNameList.size() > 0) {
                            aSpinnerAdapter = new MySpinnerAdapter1(
                                    getApplicationContext(), 0,
                                    singleDataForDistrict);
                            showDistrictSpinner.setAdapter(aSpinnerAdapter);
                        }

                        // Attaching the listener starts the chain: each real district pick calls
                        // getMandalDetails.
                        populateDistrictSpinner();
                    }
                } else {
                    // Any reply that is not "NoData", the timeout text or "+" rows counts as a
                    // failure, and OK opens HomeActivity.
                    AlertDialog alertDialog = new AlertDialog.Builder(LoanRequestActivity.this)
                            .setTitle(getResources().getString(R.string.warning))
                            .setIcon(R.drawable.ic_alerticon)
                            .setMessage(getResources().getString(R.string.plstryaftersometime))
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent i = new Intent(LoanRequestActivity.this, HomeActivity.class);
                                    startActivity(i);
                                }
                            })
                            .create();
                    alertDialog.show();
                    alertDialog.getWindow().getAttributes();
                    TextView mtextView = (TextView) alertDialog.findViewById(android.R.id.message);
                    mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                }
            } else {
                // On "NoData" the alert's button does nothing, and the district spinner keeps its
                // earlier contents.
                AlertDialog alertDialog = new AlertDialog.Builder(LoanRequestActivity.this)
                        .setTitle(getResources().getString(R.string.warning))
                        .setIcon(R.drawable.ic_alerticon)
                        .setCancelable(false)
                        .setMessage(getResources().getString(R.string.nodataerror))
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {}
                        }).create();
               alertDialog.show();
               alertDialog.getWindow().getAttributes();
               TextView mtextView = (TextView) alertDialog.findViewById(android.R.id.message);
               mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            }
        }
    }

    /**
     * Loads blocks for districtId; it is started each time a real district is picked.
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
            WebserviceCall webserviceCall = new WebserviceCall();
            try {
                // The call sends managerId, sessionId and districtId, in that order.
                mandalDetailsResponse = webserviceCall.getBlock("GetMandalsManagerInfo", managerId,
                        sessionId, districtId);
                Log.i("MMM",mandalDetailsResponse);
            } catch (Exception e) {
                Helper.AlertBox(LoanRequestActivity.this, getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {

            progressBar.dismiss();
            if (!mandalDetailsResponse.equalsIgnoreCase("NoData")) {
                //if mandal details not equal null
                if (dataListMandal != null && dataListMandal.size() > 0) {

                    //intially clear all data that is available before
                    dataListMandal.clear();
                    mandalNameList.clear();
                    mandalIdList.clear();
                    singleDataForMandal.clear();
                }
                if (mandalDetailsResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {

                    AlertDialog alertDialog = new AlertDialog.Builder(LoanRequestActivity.this)
                            .setTitle(getResources().getString(R.string.warning))
                            .setIcon(R.drawable.ic_alerticon)
                            .setCancelable(false)
                            .setMessage("Session timed out, please login again.")
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent i = new Intent(LoanRequestActivity.this, LoginActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                            })
                            .create();
                    alertDialog.show();
                    alertDialog.getWindow().getAttributes();
                    TextView mtextView = (TextView) alertDialog.findViewById(android.R.id.message);
                    mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                } else if (mandalDetailsResponse.contains("+")) {

                    splitResponseMandal(mandalDetailsResponse);
                    if (dataListMandal != null && dataListMandal.size() > 0) {

                        //add list name and id
                        mandalNameList.add("Select Block");
                        mandalIdList.add("0");
                        for (int i1 = 0; i1 < dataListMandal.size(); i1++) {
                            // The name is taken from field 2 and the id from field 1, unlike the
                            // district, CLF and VO rows, which use fields 1 and 0.
                            mandalNameList.add(dataListMandal.get(i1)[2]);
                            mandalIdList.add(dataListMandal.get(i1)[1]);
                        }

                        //set data into mandal model and mandalSpinnerId also
                        for (int i1 = 0; i1 < mandalNameList.size(); i1++) {
                            SelectItem sp = new SelectItem(mandalNameList.get(i1),
                                    mandalIdList.get(i1));
                            singleDataForMandal.add(sp);
                        }
                        if (mandalNameList != null && mandalNameList.size() > 0) {
                            aSpinnerAdapter = new MySpinnerAdapter1(
                                    getApplicationContext(), 0,
                                    singleDataForMandal);
                            mandalSpinnerId.setAdapter(aSpinnerAdapter);
                        }

                        // The new listener calls downLoadClf for each real block pick.
                        populateMandalSpinner();
                    }
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(LoanRequestActivity.this)
                            .setTitle(getResources().getString(R.string.warning))
                            .setIcon(R.drawable.ic_alerticon)
                            .setMessage(getResources().getString(R.string.plstryaftersometime))
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent i = new Intent(LoanRequestActivity.this, HomeActivity.class);
                                    startActivity(i);
                                }
                            }).create();
                    alertDialog.show();
                    alertDialog.getWindow().getAttributes();
                    TextView mtextView = (TextView) alertDialog.findViewById(android.R.id.message);
                    mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                }
            } else {
                // On "NoData" the alert only closes; the stored district stays selected.
                AlertDialog alertDialog = new AlertDialog.Builder(LoanRequestActivity.this)
                        .setTitle(getResources().getString(R.string.warning))
                        .setIcon(R.drawable.ic_alerticon)
                        .setCancelable(false)
                        .setMessage(getResources().getString(R.string.nodataerror))
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        }).create();
                alertDialog.show();
                alertDialog.getWindow().getAttributes();
                TextView mtextView = (TextView) alertDialog.findViewById(android.R.id.message);
                mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            }
        }
    }


    /**
     * Loads CLFs for the chosen block and district; it runs after each real block pick.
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
            WebserviceCall webserviceCall = new WebserviceCall();
            try {
                // The call sends mandalId and districtId along with managerId and sessionId.
                clfResponse = webserviceCall.getClf("GetCLFManagerInfo", managerId, mandalId,
                        districtId,sessionId);
            } catch (Exception e) {
                Helper.AlertBox(LoanRequestActivity.this, getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning), getResources().getString(R.string.ok));

            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();
            if (!clfResponse.equalsIgnoreCase("NoData")) {
                //if clf details not equal null
                if (dataListClf != null && dataListClf.size() > 0) {

                    //intially clear all data that is available before
                    dataListClf.clear();
                    clfNameList.clear();
                    clflIdList.clear();
                    singleDataForClf.clear();
                }
                if (clfResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(LoanRequestActivity.this)
                            .setTitle(getResources().getString(R.string.warning))
                            .setIcon(R.drawable.ic_alerticon)
                            .setCancelable(false)
                            .setMessage("Session timed out, please login again.")
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    Intent i = new Intent(LoanRequestActivity.this, LoginActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                            })
                            .create();
                    alertDialog.show();
                    alertDialog.getWindow().getAttributes();
                    TextView mtextView = (TextView) alertDialog.findViewById(android.R.id.message);
                    mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                } else if (clfResponse.contains("+")) {

                    splitResponseClf(clfResponse);
                    if (dataListClf != null && dataListClf.size() > 0) {

                        // Same placeholder scheme: "Select CLF" with id "0", then field 1 as the
                        // name and field 0 as the id.
                        clfNameList.add("Select CLF");
                        clflIdList.add("0");
                        for (int i1 = 0; i1 < dataListClf.size(); i1++) {
                            clfNameList.add(dataListClf.get(i1)[1]);
                            clflIdList.add(dataListClf.get(i1)[0]);
                        }

                        //set data into clf model and clfSpinnerId also
                        for (int i1 = 0; i1 < clfNameList.size(); i1++) {
                            SelectItem sp = new SelectItem(clfNameList.get(i1),
                                    clflIdList.get(i1));
                            singleDataForClf.add(sp);
                        }
                        if (clfNameList != null && clfNameList.size() > 0) {
                            aSpinnerAdapter = new MySpinnerAdapter1(getApplicationContext(), 0, singleDataForClf);
                            clfSpinnerId.setAdapter(aSpinnerAdapter);
                        }
                        populateClfSpinner();
                    }
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(LoanRequestActivity.this)
                            .setTitle(getResources().getString(R.string.warning))
                            .setIcon(R.drawable.ic_alerticon)
                            .setMessage(getResources().getString(R.string.plstryaftersometime))
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent i = new Intent(LoanRequestActivity.this, HomeActivity.class);
                                    startActivity(i);

                                }
                            }).create();
                    alertDialog.show();
                    alertDialog.getWindow().getAttributes();
                    TextView mtextView = (TextView) alertDialog.findViewById(android.R.id.message);
                    mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                }
            } else {
                // On "NoData" the user is asked to pick another block; nothing else is reset here.
                AlertDialog alertDialog = new AlertDialog.Builder(LoanRequestActivity.this)
                        .setTitle(getResources().getString(R.string.warning))
                        .setIcon(R.drawable.ic_alerticon)
                        .setMessage("Details are not available. Please select different Block")
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        }).create();
                alertDialog.show();
                alertDialog.getWindow().getAttributes();
                TextView mtextView = (TextView) alertDialog.findViewById(android.R.id.message);
                mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            }
        }
    }

    /**
     * Loads the members of the chosen SHG along with each member's mobile number, flag and
     * message, which the member listener uses to allow or block the loan.
     */
    private class memberDetailsTask extends AsyncTask<String, Integer, String> {
        private Context context;

        public memberDetailsTask(Context context) {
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
            WebserviceCall webserviceCall = new WebserviceCall();

            try {
                // Sends shgId, which the SHG listener sets before it starts this task.
                memberDetailsResponse = webserviceCall.getMemberList("GetSNRPSHGALLMembersInfo", shgId, managerId,
                        sessionId);

                Log.i("MEMB", "doInBackground: " + memberDetailsResponse);

            } catch (Exception e) {
                Helper.AlertBox(LoanRequestActivity.this, getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();

            // Unlike the other tasks, this one clears the old member lists before checking for
            // "NoData", so an empty reply also drops the previous SHG's members.
            if (dataListMember != null && dataListMember.size() > 0) {
                dataListMember.clear();
                memberNameList.clear();
                memberNameList = new ArrayList<String>();
                memberIdList.clear();
                memberIdList = new ArrayList<String>();
                singleDataForMember.clear();
                memberFatherHusbandList.clear();
                memberMobileList.clear();
                memberFlag.clear();
                memberLoanReason.clear();

            }

            // "NoData" skips parsing and shows the generic no-data alert.
            if (!memberDetailsResponse.equalsIgnoreCase("NoData")) {

                if (memberDetailsResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {

                    AlertDialog alertDialog = new AlertDialog.Builder(
                            LoanRequestActivity.this)
                            .setTitle(
                                    getResources()
                                            .getString(R.string.warning))
                            .setIcon(R.drawable.ic_alerticon)
                            .setCancelable(false)
                            .setMessage("Session timed out, please login again.")
                            .setPositiveButton(
                                    getResources().getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int whichButton) {
                                            Intent i = new Intent(
                                                    LoanRequestActivity.this,
                                                    LoginActivity.class);
                                            startActivity(i);
                                            finish();
                                        }
                                    }).create();
                    alertDialog.show();
                    alertDialog.getWindow()
                            .getAttributes();
                    TextView mtextView = (TextView) alertDialog
                            .findViewById(android.R.id.message);
                    mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                } else if (memberDetailsResponse.contains("+")) {

                    splitResponseMember(memberDetailsResponse);
                    if (dataListMember != null && dataListMember.size() > 0) {

                        // The placeholder's mobile is "0" and its flag and message are empty, so
                        // validateFields rejects it even if the position 0 branch were bypassed.
                        memberNameList.add("Select Member");
                        memberIdList.add("0");
                        memberMobileList.add("0");
                        memberFatherHusbandList.add("");
                        memberFlag.add("");
                        memberLoanReason.add("");



                        for (int i1 = 0; i1 < dataListMember.size(); i1++) {

                            // Fields 0, 1, 3, 4, 5 and 6 of each row feed six parallel lists;
                            // field 2 is not read.
                            if (dataListMember.get(i1)[0] != null) {
                                memberIdList.add(dataListMember.get(i1)[0]);
                            } else {
                                Toast.makeText(context, "Data not found", Toast.LENGTH_SHORT).show();
                            }

                            if (dataListMember.get(i1)[1] != null) {
                                memberNameList.add(dataListMember.get(i1)[1]);
                            } else {
                                Toast.makeText(context, "Data not found", Toast.LENGTH_SHORT).show();
                            }

                            // Field 3 becomes the mobile number that the member listener shows and
                            // validateFields checks for "0".
                            if (dataListMember.get(i1)[3] != null) {
                                memberMobileList.add(dataListMember.get(i1)[3]);
                            } else {
                                Toast.makeText(context, "Data not found", Toast.LENGTH_SHORT).show();

                            }

                            if (dataListMember.get(i1)[4] != null) {
                                memberFatherHusbandList.add(dataListMember.get(i1)[4]);
                            } else {
                                Toast.makeText(context, "Data not found", Toast.LENGTH_SHORT).show();

                            }

                            if (dataListMember.get(i1)[5] != null) {
                                memberFlag.add(dataListMember.get(i1)[5]);
                            } else {
                                Toast.makeText(context, "Data not found", Toast.LENGTH_SHORT).show();

                            }

                            if (dataListMember.get(i1)[6] != null) {
                                memberLoanReason.add(dataListMember.get(i1)[6]);
                            } else {
                                Toast.makeText(context, "Data not found", Toast.LENGTH_SHORT).show();
                            }

                        }

                        // Each SelectItem gets the name, id, father or husband name, flag and
                        // message; the mobile number stays in its own list.
                        for (int i1 = 0; i1 < memberNameList.size(); i1++) {
                            SelectItem sp = new SelectItem(memberNameList.get(i1), memberIdList.get(i1), memberFatherHusbandList.get(i1), memberFlag.get(i1), memberLoanReason.get(i1));
                            singleDataForMember.add(sp);
                        }
                        if (memberNameList != null && memberNameList.size() > 0) {
                            // Members use HUsbandFatherSpinnerAdapter instead of
                            // MySpinnerAdapter1, so each row can show the extra relation field.
                            HUsbandFatherSpinnerAdapter aSpinnerAdapter = new HUsbandFatherSpinnerAdapter(
                                    getApplicationContext(), 0,
                                    singleDataForMember);
                            memberSpinnerId.setAdapter(aSpinnerAdapter);
                        }

                        // The listener is attached after the adapter, so the flag checks run on
                        // the freshly loaded member rows.
                        populateMemberSpinner();
                    }
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            LoanRequestActivity.this)
                            .setTitle(
                                    getResources()
                                            .getString(R.string.warning))
                            .setIcon(R.drawable.ic_alerticon)
                            .setMessage(
                                    getResources()
                                            .getString(R.string.plstryaftersometime))
                            .setPositiveButton(
                                    getResources().getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int whichButton) {
                                            Intent i = new Intent(
                                                    LoanRequestActivity.this,
                                                    HomeActivity.class);
                                            startActivity(i);
                                        }
                                    }).create();
                    alertDialog.show();
                    alertDialog.getWindow()
                            .getAttributes();
                    TextView mtextView = (TextView) alertDialog
                            .findViewById(android.R.id.message);
                    mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                }
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        LoanRequestActivity.this)
                        .setTitle(
                                LoanRequestActivity.this.getResources()
                                        .getString(R.string.warning))
                        .setIcon(R.drawable.ic_alerticon)
                        .setMessage(
                                getResources().getString(R.string.nodataerror))
                        .setPositiveButton(
                                LoanRequestActivity.this.getResources()
                                        .getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int whichButton) {
                                    }
                                }).create();
                alertDialog.show();
                alertDialog.getWindow().getAttributes();
                TextView mtextView = (TextView) alertDialog
                        .findViewById(android.R.id.message);
                mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

            }

        }
    }

    /**
     * Loads VOs under the chosen CLF; it is started by the CLF listener for each real pick.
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
            WebserviceCall webserviceCall = new WebserviceCall();
            try {
                // The call sends districtId and clfId along with managerId and sessionId.
                voDetailsResponse = webserviceCall.getVOListLoanApply("GetVOsManagerInfo",districtId,clfId, managerId, sessionId);

            } catch (Exception e) {
                Helper.AlertBox(LoanRequestActivity.this, getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning), getResources().getString(R.string.ok));

            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();
            //clear data already exit
            if (dataListVO != null && dataListVO.size() > 0) {

                // The old VO lists are cleared before the reply is checked, so a "NoData" reply
                // also leaves them empty.
                dataListVO.clear();
                voNameList.clear();
                voIdList.clear();
                singleDataForVO.clear();
            }

            // "NoData" means the CLF has no VOs, and the alert asks for a different CLF.
            if (!voDetailsResponse.equalsIgnoreCase("NoData")) {
                if (voDetailsResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {

                    AlertDialog alertDialog = new AlertDialog.Builder(
                            LoanRequestActivity.this)
                            .setTitle(
                                    getResources()
                                            .getString(R.string.warning))
                            .setIcon(R.drawable.ic_alerticon)
                            .setCancelable(false)
                            .setMessage("Session timed out, please login again.")
                            .setPositiveButton(
                                    getResources().getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(
                                                DialogInterface dialog,
                                                int whichButton) {
                                            Intent i = new Intent(
                                                    LoanRequestActivity.this,
                                                    LoginActivity.class);
                                            startActivity(i);
                                            finish();
                                        }
                                    }).create();
                    alertDialog.show();
                    alertDialog.getWindow()
                            .getAttributes();
                    TextView mtextView = (TextView) alertDialog
                            .findViewById(android.R.id.message);
                    mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

                } else if (voDetailsResponse.contains("+")) {

                    splitResponseVO(voDetailsResponse);
                    if (dataListVO != null && dataListVO.size() > 0) {
                        // Same placeholder scheme: "Select VO" with id "0", then the name from
                        // field 1 and the id from field 0.
                        voNameList.add("Select VO");
                        voIdList.add("0");
                        for (int i1 = 0; i1 < dataListVO.size(); i1++) {
                            voNameList.add(dataListVO.get(i1)[1]);
                            voIdList.add(dataListVO.get(i1)[0]);
                        }
                        for (int i = 0; i < voNameList.size(); i++) {
                            SelectItem voSelectItem = new SelectItem(voNameList.get(i), voIdList.get(i));
                            singleDataForVO.add(voSelectItem);
                        }
                        if (voNameList != null && voNameList.size() > 0) {
                            aSpinnerAdapter = new MySpinnerAdapter1(
                                    getApplicationContext(), 0,
                                    singleDataForVO);
                            voSpinnerId.setAdapter(aSpinnerAdapter);
                        }

                        populateVoSpinner();
                    }
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            LoanRequestActivity.this)
                            .setTitle(
                                    getResources()
                                            .getString(R.string.warning))
                            .setIcon(R.drawable.ic_alerticon)
                            .setMessage(
                                    getResources()
                                            .getString(R.string.plstryaftersometime))
                            .setPositiveButton(
                                    getResources().getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(
                                                DialogInterface dialog,
                                                int whichButton) {
                                            Intent i = new Intent(
                                                    LoanRequestActivity.this,
                                                    HomeActivity.class);
                                            startActivity(i);

                                        }
                                    }).create();
                    alertDialog.show();
                    alertDialog.getWindow()
                            .getAttributes();
                    TextView mtextView = (TextView) alertDialog
                            .findViewById(android.R.id.message);
                    mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                }
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        LoanRequestActivity.this)
                        .setTitle(
                                LoanRequestActivity.this.getResources()
                                        .getString(R.string.warning))
                        .setIcon(R.drawable.ic_alerticon)
                        .setMessage(
                                "Details are not available. Please select different CLF")
                        .setPositiveButton(
                                LoanRequestActivity.this.getResources()
                                        .getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int whichButton) {
                                    }
                                }).create();

                alertDialog.show();
                alertDialog.getWindow().getAttributes();
                TextView mtextView = (TextView) alertDialog
                        .findViewById(android.R.id.message);
                mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

            }
        }


    }

    //loan type details
    private class loanTypeDetailsTask extends AsyncTask<String, Integer, String> {
        /**
         * Shares the AsyncTask shape of the other loaders, but its work happens in onPostExecute
         * on the UI thread.
         */
        private Context context;

        public loanTypeDetailsTask(Context context) {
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

        /**
         * No server call is made; the loan types come from the fixed loanTypeList.
         */
        @Override
        protected String doInBackground(String... params) {


            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();
            // Appends the four entries to singleDataForLoanType, which is why every caller clears
            // that list first.
            for (int j = 0; j < loanTypeList.size(); j++) {
                SelectItem sp = new SelectItem(loanTypeList.get(j));
                singleDataForLoanType.add(sp);
            }
            if (loanTypeList.size() != 0) {
                aSpinnerAdapter = new MySpinnerAdapter1(
                        getApplicationContext(), 0,
                        singleDataForLoanType);
                loanTypeSpinner.setAdapter(aSpinnerAdapter);
            }
            // The listener is attached again after each rebuild, so later type picks still fetch
            // the matching reasons.
            populateLoanType();
        }
    }
    /**
     * Submits the loan application with the stored selections and the amount text; the server's
     * reply text is shown to the user unchanged.
     */
    private class applyLoanTask extends AsyncTask<String, Integer, String> {
        private Context context;

        public applyLoanTask(Context context) {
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
            WebserviceCall webserviceCall = new WebserviceCall();
            try {
                // Reads loanAmount from the background thread; the value was already checked by
                // validateFields before this task started. "1" and "MANG" are sent as fixed
                // literals.
                applyLoanResponse = webserviceCall.applyLoanRequest("Apply_loan_click", districtId, mandalId, shgId, memberId,
                        voId, loanAmount.getText().toString(), loanType, loanreason, "1", "MANG", managerId, sessionId);
                Log.i("EEE", applyLoanResponse);
            } catch (Exception e) {
                Helper.AlertBox(LoanRequestActivity.this, getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();
            // Any reply other than the timeout text counts as the result and is shown as is.
            if (applyLoanResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {

                AlertDialog alertDialog = new AlertDialog.Builder(
                        LoanRequestActivity.this)
                        .setTitle(
                                getResources()
                                        .getString(R.string.warning))
                        .setIcon(R.drawable.ic_alerticon)
                        .setCancelable(false)
                        .setMessage("Session timed out, please login again.")
                        .setPositiveButton(
                                getResources().getString(R.string.ok),
                                new DialogInterface.OnClickListener() {

                                    public void onClick(
                                            DialogInterface dialog,
                                            int whichButton) {
                                        Intent i = new Intent(
                                                LoanRequestActivity.this,
                                                LoginActivity.class);
                                        startActivity(i);
                                        finish();
                                    }
                                }).create();
                alertDialog.show();
                alertDialog.getWindow()
                        .getAttributes();
                TextView mtextView = (TextView) alertDialog
                        .findViewById(android.R.id.message);
                mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

            } else {
                // OK opens HomeActivity; this screen is not finished, so its filled form stays on
                // the back stack.
                AlertDialog alertDialog = new AlertDialog.Builder(
                        LoanRequestActivity.this)
                        .setIcon(R.drawable.done)
                        .setMessage(applyLoanResponse)
                        .setCancelable(false)
                        .setPositiveButton(
                                getResources().getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int whichButton) {

                                        Intent i = new Intent(
                                                LoanRequestActivity.this,
                                                HomeActivity.class);
                                        startActivity(i);
                                    }
                                }).create();

                alertDialog.show();
                alertDialog.getWindow().getAttributes();
                TextView mtextView = (TextView) alertDialog
                        .findViewById(android.R.id.message);
                mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            }
        }
    }
    /**
     * Fetches the purposes for the selected loan type; a valid reply contains "-" rather than "+".
     */
    private class loanResonDetailsTask extends AsyncTask<String, Integer, String> {
        private Context context;

        public loanResonDetailsTask(Context context) {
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
            WebserviceCall webserviceCall = new WebserviceCall();
            try {
                // Sends the loan type's display text, the same text that applyLoanTask later
                // submits.
                loanResonDetailsResponse = webserviceCall.getLoanReason("Getloantype_reason",loanType, managerId, sessionId);

            } catch (Exception e) {
                Helper.AlertBox(LoanRequestActivity.this, getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();
            if (!loanResonDetailsResponse.equalsIgnoreCase("NoData")) {
                //if loan reason details not equal null
                if (dataListLoanReason != null && dataListLoanReason.size() > 0) {

                    //intially clear all data that is available before
                    dataListLoanReason.clear();
                    loanReasonNameList.clear();
                    loanreasonIdList.clear();
                    singleDataForLoanReason.clear();
                }
                if (loanResonDetailsResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {

                    AlertDialog alertDialog = new AlertDialog.Builder(LoanRequestActivity.this)
                            .setTitle(getResources().getString(R.string.warning))
                            .setIcon(R.drawable.ic_alerticon)
                            .setCancelable(false)
                            .setMessage("Session timed out, please login again.")
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent i = new Intent(LoanRequestActivity.this, LoginActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                            }).create();
                    alertDialog.show();
                    alertDialog.getWindow().getAttributes();
                    TextView mtextView = (TextView) alertDialog.findViewById(android.R.id.message);
                    mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                } else if (loanResonDetailsResponse.contains("-")) {

                    // Rows split into [id, name] on "-", giving id "0" for the placeholder and
                    // server ids for the rest.
                    splitResponseLoanReason(loanResonDetailsResponse);
                    if (dataListLoanReason != null && dataListLoanReason.size() > 0) {

                        // Placeholder first, so the reason listener treats position 0 as no
                        // reason.
                        loanReasonNameList.add("Select Loan Reason");
                        loanreasonIdList.add("0");
                        for (int i1 = 0; i1 < dataListLoanReason.size(); i1++) {
                            loanReasonNameList.add(dataListLoanReason.get(i1)[1]);
                            loanreasonIdList.add(dataListLoanReason.get(i1)[0]);
                        }
                        for (int i1 = 0; i1 < loanReasonNameList.size(); i1++) {
                            SelectItem sp = new SelectItem(loanReasonNameList.get(i1),loanreasonIdList.get(i1));
                            singleDataForLoanReason.add(sp);
                        }
                        if (loanReasonNameList != null && loanReasonNameList.size() > 0) {
                            aSpinnerAdapter = new MySpinnerAdapter1(
                                    getApplicationContext(), 0,
                                    singleDataForLoanReason);
                            loanReasonSpinner.setAdapter(aSpinnerAdapter);
                        }
                        populateLoanReasonSpinner();
                    }
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(LoanRequestActivity.this)
                            .setTitle(getResources().getString(R.string.warning))
                            .setIcon(R.drawable.ic_alerticon)
                            .setMessage(getResources().getString(R.string.plstryaftersometime))
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent i = new Intent(LoanRequestActivity.this, HomeActivity.class);
                                    startActivity(i);
                                }
                            }).create();
                    alertDialog.show();
                    alertDialog.getWindow().getAttributes();
                    TextView mtextView = (TextView) alertDialog.findViewById(android.R.id.message);
                    mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                }
            } else {
                // On "NoData" the reason spinner keeps whatever it held before.
                AlertDialog alertDialog = new AlertDialog.Builder(LoanRequestActivity.this)
                        .setTitle(getResources().getString(R.string.warning))
                        .setIcon(R.drawable.ic_alerticon)
                        .setMessage(getResources().getString(R.string.nodataerror))
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create();
                alertDialog.show();
                alertDialog.getWindow().getAttributes();
                TextView mtextView = (TextView) alertDialog.findViewById(android.R.id.message);
                mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            }
        }
    }


    /**
     * Asks the server to extend the session and, if it agrees, restarts the countdown service with
     * more time.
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

            WebserviceCall webserviceCall = new WebserviceCall();

            try {
                // Note that this call sends sessionId before managerId, unlike the logout call.
                increaseSessionResponse = webserviceCall.updateSessionTimeTask("extendSessionTime",sessionId, managerId);
                Log.i("CAP", increaseSessionResponse);

            } catch (Exception e) {
                // "E" signals a failed call to onPostExecute, which then alerts the user and
                // closes the app.
                return "E";
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();
            // A failed call shows an alert and then closes every activity of the app through
            // finishAffinity.
            if (result.equals("E")) {
                Helper.AlertBoxNew(LoanRequestActivity.this, getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
                exitApplication();
                return;
            }

            // Only this exact, case-sensitive text restarts the timer; any other reply leaves the
            // running timer unchanged.
            if (increaseSessionResponse.equals("Session Time was extended")) {
                Intent serviceIntent = new Intent(LoanRequestActivity.this, BroadcastService.class);
                stopService(serviceIntent);
                // The remaining time times 1000 plus the fixed 1200000, e.g. leftTime 250 gives
                // 250000 + 1200000 = 1450000 passed to the new timer.
                long effectiveTime = (GlobalState.leftTime *1000) + Long.parseLong("1200000");
                handleStartTimer(String.valueOf(effectiveTime));
            }

        }
    }

    //------------------Logout------------------------------------
    private class logoutTask extends AsyncTask<String, Integer, String> {
        /**
         * Context is kept, though the dialogs here use the outer activity instead.
         */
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

            WebserviceCall webserviceCall = new WebserviceCall();

            try {
                // The reply is stored in logoutResponse, and onPostExecute branches on its text.
                logoutResponse = webserviceCall.logoutTask("logout", managerId, sessionId);

            } catch (Exception e) {
                Helper.AlertBoxNew(LoanRequestActivity.this, getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning), getResources().getString(R.string.ok));
                exitApplication();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();

            // Success stops the timer service, opens login, clears every stored preference and
            // finishes this screen.
            if (logoutResponse.equalsIgnoreCase("Logged out successfully")) {
                handleCancelTimer();
                Intent i = new Intent(LoanRequestActivity.this, LoginActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing LoginActivity
                // in the task.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                // Clearing the file removes "appUSERID", so a later onResume on another screen
                // that checks it sends the user to login.
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.clear();
                editor.commit();
                finish();
            } else if (logoutResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {

                AlertDialog alertDialog = new AlertDialog.Builder(
                        LoanRequestActivity.this)
                        .setTitle(
                                getResources()
                                        .getString(R.string.warning))
                        .setIcon(R.drawable.ic_alerticon)
                        .setCancelable(false)
                        .setMessage("Session timed out, please login again.")
                        .setPositiveButton(
                                getResources().getString(R.string.ok),
                                new DialogInterface.OnClickListener() {

                                    public void onClick(
                                            DialogInterface dialog,
                                            int whichButton) {


                                        Intent i = new Intent(
                                                LoanRequestActivity.this,
                                                LoginActivity.class);
                                        startActivity(i);
                                        finish();

                                    }
                                }).create();
                alertDialog.show();
                alertDialog.getWindow()
                        .getAttributes();
                TextView mtextView = (TextView) alertDialog
                        .findViewById(android.R.id.message);
                mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

            } else {
                // Any other reply is shown as is; OK opens LoginActivity without clearing
                // preferences or finishing this screen.
                AlertDialog alertDialog = new AlertDialog.Builder(
                        LoanRequestActivity.this)
                        .setTitle(
                                LoanRequestActivity.this.getResources()
                                        .getString(R.string.warning))
                        .setIcon(R.drawable.ic_alerticon)
                        .setCancelable(false)
                        .setMessage(logoutResponse)
                        .setPositiveButton(
                                LoanRequestActivity.this.getResources()
                                        .getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int whichButton) {
                                        Intent i = new Intent(
                                                LoanRequestActivity.this,
                                                LoginActivity.class);
                                        startActivity(i);
                                        dialog.dismiss();
                                    }
                                }).create();

                alertDialog.show();
                alertDialog.getWindow().getAttributes();
                TextView mtextView = (TextView) alertDialog
                        .findViewById(android.R.id.message);
                mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            }
        }
    }
    /**
     * Returns "abcd" when the argument is null or the very same object as the "" literal; any
     * other string, including a blank one built at runtime, is returned as it is.
     */
    public String validateSentString(String string) {
        String validatedString = "";
        if (string == "" || string == null) {
            validatedString = "abcd";

        } else {
            validatedString = string;
        }
        return validatedString;
    }
}
