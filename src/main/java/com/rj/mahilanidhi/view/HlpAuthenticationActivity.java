/*
 * Lets a user narrow a chain of spinners (district, mandal, CLF, VO, SHG) and then lists the
 * pending loan rows of the chosen SHG. Each level is filled by an AsyncTask that fetches a string
 * of "$"-separated rows with "+"-separated fields, splits it, builds a placeholder-first item list
 * and binds it to a spinner. The task then attaches that spinner's listener, and the listener
 * fetches the next level. The pending rows fill mySet and the leader and witness lists, which the
 * save button copies into GlobalState before opening LeaderandWitnessActivity. A countdown
 * broadcast, received only between onResume and onPause, prompts the user to extend the session or
 * to log out.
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.rj.mahilanidhi.R;
import com.rj.mahilanidhi.adapters.MySpinnerAdapter1;
import com.rj.mahilanidhi.adapters.MySpinnerAdapter2;
import com.rj.mahilanidhi.common.BroadcastService;
import com.rj.mahilanidhi.common.GlobalState;
import com.rj.mahilanidhi.common.Helper;
import com.rj.mahilanidhi.common.SelectItem;
import com.rj.mahilanidhi.common.SelectItemNew;
import com.rj.mahilanidhi.model.LoanDetails;
import com.rj.mahilanidhi.webcall.WebserviceCall;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Each selection level keeps three structures in step: a raw dataList of split rows, name and id
 * lists that start with a placeholder at index 0, and a singleDataFor list of items built from
 * those two lists. Spinner position i therefore maps to singleDataFor.get(i), which is how every
 * listener reads the chosen name and id. The per-SHG collections (mySet, lMcheckmemberIDList, and
 * the leader and witness lists) are cleared and refilled together, and the save button depends on
 * that.
 */
public class HlpAuthenticationActivity extends AppCompatActivity {

    ActionBar actionBar;
    GlobalState gs;
    /**
     * Holds the current name and id for each level. Picking a placeholder, or changing a level
     * above, resets them to empty strings. validateSubmitDetails checks the names in the order
     * district, mandal, CLF, VO, SHG. receivedID holds the "$"-joined loan ids built on save.
     */
    String clfResponse, increaseSessionResponse = "", mandalName="", voId="",districtName="",voName="",shgName="", shgMemberId,
            shgMemberName = "",pendingDetailsResponse = "",logoutResponse = "", clfName="",districtId, mandalId,clfId,receivedID = "",finalamt="";
    SharedPreferences sharedPreferences = null;
    Spinner voSpinnerId, shgGroupSpinnerId, mandalSpinnerId, showDistrictSpinner;
    private Spinner clfSpinnerId;
    private ArrayList<SelectItem> singleDataForVO = new ArrayList<SelectItem>();
    private ArrayList<SelectItem> singleDataForMandal = new ArrayList<SelectItem>();
    private ArrayList<SelectItemNew> singleDataForSHG = new ArrayList<SelectItemNew>();
    private ArrayList<SelectItemNew> singleDataForSHGMember = new ArrayList<SelectItemNew>();
    private ArrayList<SelectItem> singleDataForClf = new ArrayList<SelectItem>();
    private ArrayList<SelectItem> singleDataForDistrict = new ArrayList<SelectItem>();
    /**
     * Split responses, one String[] of fields per "$"-separated row. Each list is replaced
     * wholesale by its splitResponse method, so a field index such as [1] or [13] depends on the
     * column order of that particular call's response.
     */
    private ArrayList<String[]> dataListVO, dataListMandal, dataListSHG, dataListSHGMember, dataListClf,dataListLoanDetails,dataListPending,dataListDistrict;
    private ArrayList<String> getMemberDetails = new ArrayList<String>();
    private ArrayList<String> voNameList = new ArrayList<String>();
    private ArrayList<String> clfNameList = new ArrayList<String>();
    private ArrayList<String> mandalNameList = new ArrayList<String>();
    private ArrayList<String> voIdList = new ArrayList<String>();
    private ArrayList<String> clflIdList = new ArrayList<String>();
    private ArrayList<String> mandalIdList = new ArrayList<String>();
    private ArrayList<String> shgNameList = new ArrayList<String>();
    private ArrayList<String> districtNameList = new ArrayList<String>();
    private ArrayList<String> districtIdList = new ArrayList<String>();
    private ArrayList<String> shgIdList = new ArrayList<String>();
    private ArrayList<String> shgSCList = new ArrayList<String>();
    private ArrayList<String> shgMemberNameList = new ArrayList<String>();
    private ArrayList<String> shgMemberloanDetailList = new ArrayList<String>();
    private ArrayList<String> shgMemberIdList = new ArrayList<String>();
    private ArrayList<String> shgMemberSCList = new ArrayList<String>();
    private ArrayList<ArrayList<String>> vgoData;
    private ArrayList<String> memberLoanDetails = new ArrayList<String>();
    TextView aadharbiometric,captbiometric,aadID,captureid,capturephoto,capturesign,title,vomember,shgmember,lamount,loantype,purpose,lreqdate,shggroupmember;
    private TextView loanAmountEdtTxt,dateEdtTxt, projectNameEdtTxt, projectTypeEdtTxt;
    private Button saveContinueBtn;
    LinearLayout showListView;
    ListView listView;
    MyCustomAdapter dataAdapter = null;
    private TextView fingerPrintCapturedTV, idCapturedTV, photoCapturedTV, signatureCapturedTV, FingerprintResponseTV,SignatureResponseTV,blank;
    private TextView signatureANDthumb, aadharAuthResponseTV, aadharIRISAuthResponseTV;
    private EditText aadharIdEdtTxt;
    private String aadhaarResponseCode, aadhaarResponseMessage, aadhaartid, imeiNumber, returnCode, uidToken, userName;
    private String[] columnData, serData;
    private Context myContext;
    String districtDetailResponse,voDetailsResponse,mandalDetailsResponse ;
    /**
     * A single dialog shared by every AsyncTask in this screen. Each task shows it in onPreExecute
     * and dismisses it in onPostExecute, so tasks that overlap share one spinner, and the first
     * task to finish hides it.
     */
    private ProgressDialog progressBar;
    String userClicked = "NO";
    String requestDate,loanType,loanPurpose,shgMemberLoanDetailsResponse,shgDetailsResponse,shgMemberDetailsResponse,loanAmt;
    private MySpinnerAdapter1 aSpinnerAdapter;
    private MySpinnerAdapter2 aSpinnerAdapter2;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    /**
     * Name of the preferences file that holds appUSERID and SESSIONID. onCreate reads these into
     * managerId and sessionId, and a successful logout clears the file.
     */
    public static final String MyPREFERENCES = "SNMNGRPrefs";
    String snrpLoginID,shgId,aadharId;
    private String loanSelType = "";
    private String  managerId = "",sessionId = "";
    /**
     * Loan ids (field 0) of the pending rows for the chosen SHG. Because this is a HashSet,
     * duplicate ids collapse, and its iteration order sets the order of the ids in receivedID.
     */
    Set<String> mySet = new HashSet<String>();
    /**
     * Filled once per pending row: this list takes field 6, and leader1List, leader2List,
     * witness1List and witness2List take fields 9 to 12. All five are filled in the same loop as
     * mySet, so whenever mySet is non-empty each of them has at least one entry.
     */
    private ArrayList<String> lMcheckmemberIDList = new ArrayList<>();
    private ArrayList<String> leader1List = new ArrayList<>();
    private ArrayList<String> leader2List = new ArrayList<>();
    private ArrayList<String> witness1List = new ArrayList<>();
    private ArrayList<String> witness2List = new ArrayList<>();

    /**
     * Registered in onResume for the action "com.rj.mahilanidhi" and unregistered in onPause.
     * Countdown ticks therefore reach startSessionTimer only while this screen is in the
     * foreground.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startSessionTimer(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hlp_authentication);
        actionBar = getSupportActionBar();
        // Hides the action bar so the layout's own title view is the only header.
        actionBar.hide();

        vomember = findViewById(R.id.vomember);
        title = findViewById(R.id.title);
        shgmember = findViewById(R.id.shgmember);

        voSpinnerId = (Spinner) findViewById(R.id.voSpinnerId);
        shgGroupSpinnerId = (Spinner) findViewById(R.id.shgGroupSpinnerId);
        mandalSpinnerId = (Spinner) findViewById(R.id.mandalSpinnerId);

        showListView = findViewById(R.id.tableselection);


        saveContinueBtn = (Button) findViewById(R.id.saveContinueBtn);
        // This listener runs at click time, after onCreate has assigned gs further down, so
        // reading gs here works even though gs is set later in the method. On a valid form with
        // pending loans, it joins the loan ids with "$" and stores the SHG id, the joined ids and
        // the first leader and witness values in GlobalState, then opens LeaderandWitnessActivity.
        // If there are no pending loans, it shows the select-loan alert instead.
        saveContinueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateSubmitDetails()) {
                    if(!mySet.isEmpty()) {
                        // mySet is known to be non-empty at this point, which sepearatorwith$
                        // requires. The get(0) calls below also find an entry, because those lists
                        // are filled in the same loop as mySet.
                        receivedID = sepearatorwith$(mySet);

                        gs.setShgID(shgId);
                        gs.setReceivedID(receivedID);
                        gs.setWitness1(witness1List.get(0));
                        gs.setWitness2(witness2List.get(0));
                        gs.setLeaderID(leader1List.get(0));
                        gs.setLeaderID2(leader2List.get(0));
                        Intent wModeActivity = new Intent(HlpAuthenticationActivity.this, LeaderandWitnessActivity.class);
                        startActivity(wModeActivity);
                    }
                    else {
                        Helper.AlertBox(HlpAuthenticationActivity.this,getResources().getString(R.string.selectloan),getResources().getString(R.string.alert),
                                getResources().getString(R.string.ok));
                    }

                }
            }
        });
        progressBar = new ProgressDialog(this);

        clfSpinnerId = (Spinner) findViewById(R.id.clfSpinnerId);
        showDistrictSpinner = findViewById(R.id.showDistrictSpinner);
        gs = (GlobalState) getApplication();
        // Resets the shared enable flags and the leader and witness ids, so values left by an
        // earlier visit do not carry over. GetpendingVerificationTask later sets these from the
        // fetched rows.
        gs.setEnableWitnessFlag(false);
        gs.setEnableSubmitFlag(false);
        gs.setEnableWitnessFlag2(false);
        gs.setEnableSubmitFlag2(false);
        gs.setLeaderID("");
        gs.setLeaderID2("");
        gs.setWitness1("");
        gs.setWitness2("");

        listView = findViewById(R.id.listView1);
        // Starts with no rows and sizes the list for that. displayListView calls
        // Helper.getListViewSize again after every new adapter.
        listView.setAdapter(null);
        Helper.getListViewSize(listView);
        lMcheckmemberIDList.clear();
        mySet.clear();
        // Empties the per-SHG collections at creation, matching the clearing the SHG listener does
        // on each pick.
        leader1List.clear();leader2List.clear();witness1List.clear();witness2List.clear();
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Credentials sent with every web service call in this screen. A missing key gives an
        // empty string.
        managerId = sharedpreferences.getString("appUSERID", "");
        sessionId = sharedpreferences.getString("SESSIONID", "");
        // Only the district list is fetched at start. Each lower level is fetched from the
        // selection listener of the level above it.
        loadDistrictDetails();
    }

    /**
     * Returns true only when there is an active network and it is connected or connecting; a null
     * active network gives false. Every fetch calls this first and shows an alert instead of
     * starting its task when it returns false.
     */
    public boolean checkInternetConnectivity() {
        boolean connected = false;
        ConnectivityManager connec = (ConnectivityManager) HlpAuthenticationActivity.this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connec.getActiveNetworkInfo();
        if (info != null) {
            connected = info != null && info.isConnectedOrConnecting();
        }
        return connected;
    }

    public void loadDistrictDetails() {
        if (checkInternetConnectivity()) {
            new districtDetailsTask(HlpAuthenticationActivity.this).execute("");
        } else {
            Helper.AlertBox(HlpAuthenticationActivity.this, getResources().getString(R.string.plzCheckInternet),
                    getResources().getString(R.string.alert),
                    getResources().getString(R.string.ok));
        }
    }

    /**
     * Splits the response into rows on a literal "$", then each row into fields on a literal "+".
     * Pattern.quote is needed because both characters are regex metacharacters. For example,
     * "11+North$12+South" gives [["11","North"],["12","South"]]. A trailing "$" adds no empty row,
     * because String.split drops trailing empty strings.
     */
    public void splitResponseDistrict(String response) {
        dataListDistrict = new ArrayList<String[]>();

        String[] temp;

        String[] rows = response.split(Pattern.quote("$"));

        for (int i = 0; i < rows.length; i++) {
            temp = rows[i].toString().split(Pattern.quote("+"));
            dataListDistrict.add(temp);
        }
    }

    public void populateDistrictSpinner() {
        // Position 0 is the "Select District" placeholder. Picking it empties the district,
        // mandal, VO and CLF values and hides the loan list. Any other position reads the name and
        // id from singleDataForDistrict and fetches mandals. In both cases the four lower spinners
        // lose their adapters first, so choices from another district cannot stay on screen.
        showDistrictSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                voSpinnerId.setAdapter(null);
                mandalSpinnerId.setAdapter(null);
                shgGroupSpinnerId.setAdapter(null);
                clfSpinnerId.setAdapter(null);
                if (i == 0) {
                    districtName = "";
                    districtId = "";
                    voName = "";
                    voId = "";
                    mandalName="";
                    mandalId="";
                    clfId="";clfName="";
                    showListView.setVisibility(View.GONE);
                }
                else {
                    districtName = singleDataForDistrict.get(i).Text;
                    districtId = singleDataForDistrict.get(i).Value;
                    getMandalDetails();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Uses the same connectivity guard as the other fetches. On failure it builds its own
     * non-cancelable dialog with larger message text, rather than calling Helper.AlertBox.
     */
    public void getMandalDetails() {
        if (checkInternetConnectivity()) {
            new mandalDetailsTask(HlpAuthenticationActivity.this).execute("");
        }else{
            AlertDialog dialog = new AlertDialog.Builder(HlpAuthenticationActivity.this)
                    .setTitle(getResources().getString(R.string.alert))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(getResources().getString(R.string.plzCheckInternet))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            dialog.show();
            dialog.getWindow().getAttributes();
            // The dialog's android.R.id.message view exists only after show(), so the text size
            // can be set only at this point. The same order is used for every dialog in this
            // class.
            TextView textView = (TextView) dialog.findViewById(android.R.id.message);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        }
    }

    /**
     * Same "$"/"+" split as the other levels. Mandal rows carry three fields: field 0 is read back
     * as districtId, field 1 is the mandal id and field 2 is the name.
     */
    public void splitResponseMandal(String response) {
        dataListMandal = new ArrayList<String[]>();

        String[] temp;

        String[] rows = response.split(Pattern.quote("$"));

        for (int i = 0; i < rows.length; i++) {
            temp = rows[i].toString().split(Pattern.quote("+"));
            dataListMandal.add(temp);
        }
    }


    public void populateMandalSpinner() {
        // Position 0 disables the VO and SHG spinners and empties every value from mandal down to
        // the SHG member. Any other position re-enables them, stores the mandal name and id, and
        // fetches CLFs. The VO, SHG and CLF spinners lose their adapters before either branch
        // runs.
        mandalSpinnerId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                voSpinnerId.setAdapter(null);
                shgGroupSpinnerId.setAdapter(null);
                clfSpinnerId.setAdapter(null);
                if (i == 0) {
                    voSpinnerId.setEnabled(false);
                    shgGroupSpinnerId.setEnabled(false);
                    clfName="";
                    clfId="";
                    voName="";
                    voId="";
                    shgName="";
                    shgId="";
                    shgMemberId = "";
                    shgMemberName="";
                    mandalName="";
                    mandalId="";
                    userClicked = "NO";
                    showListView.setVisibility(View.GONE);
                } else{
                    voSpinnerId.setEnabled(true);
                    shgGroupSpinnerId.setEnabled(true);
                    userClicked = "NO";
                    mandalName = singleDataForMandal.get(i).Text;
                    mandalId = singleDataForMandal.get(i).Value;
                    downLoadClf();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Expects districtId and mandalId to be set already by the two listeners above, because
     * clfDetailsTask sends both of them.
     */
    public void downLoadClf() {
        if (checkInternetConnectivity()) {
            new clfDetailsTask(HlpAuthenticationActivity.this).execute("");
        } else {
            Helper.AlertBox(HlpAuthenticationActivity.this, getResources().getString(R.string.plzCheckInternet),
                    getResources().getString(R.string.alert),
                    getResources().getString(R.string.ok));
        }
    }


    /**
     * Same split as the other levels. CLF rows give the id at field 0 and the name at field 1.
     */
    public void splitResponseClf(String response) {
        dataListClf = new ArrayList<String[]>();

        String[] temp;

        String[] rows = response.split(Pattern.quote("$"));

        for (int i = 0; i < rows.length; i++) {
            temp = rows[i].toString().split(Pattern.quote("+"));
            dataListClf.add(temp);
        }

    }

    public void populateClfSpinner() {
        // A placeholder pick here leaves the mandal values alone and clears only the CLF, VO, SHG
        // and member values. A real pick stores the CLF and fetches VOs. Both branches drop the VO
        // and SHG adapters first.
        clfSpinnerId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                voSpinnerId.setAdapter(null);
                shgGroupSpinnerId.setAdapter(null);
                userClicked = "NO";
                if (i == 0) {
                    voSpinnerId.setEnabled(false);
                    voName="";
                    voId="";
                    clfName="";clfId="";shgName="";shgId="";shgMemberId = "";shgMemberName = "";
                    showListView.setVisibility(View.GONE);
                } else{
                    voSpinnerId.setEnabled(true);
                    clfName = singleDataForClf.get(i).Text;
                    clfId = singleDataForClf.get(i).Value;
                    downLoadVOList();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * voDetailsTask sends districtId and clfId. mandalId is not part of this call.
     */
    public void downLoadVOList() {
        if (checkInternetConnectivity()) {
            new voDetailsTask(HlpAuthenticationActivity.this).execute("");
        } else {
            Helper.AlertBox(HlpAuthenticationActivity.this, getResources().getString(R.string.plzCheckInternet),
                    getResources().getString(R.string.alert),
                    getResources().getString(R.string.ok));
        }
    }


    /**
     * Same split as the other levels. VO rows give the id at field 0 and the name at field 1.
     */
    public void splitResponseVO(String response) {
        dataListVO = new ArrayList<String[]>();

        String[] temp;

        String[] rows = response.split(Pattern.quote("$"));

        for (int i = 0; i < rows.length; i++) {
            temp = rows[i].toString().split(Pattern.quote("+"));
            dataListVO.add(temp);
        }
    }


    public void populateVoSpinner() {
        // A placeholder pick disables the SHG spinner and empties the VO, SHG and member values. A
        // real pick stores the VO and starts ShgDetailsTask directly, with its own connectivity
        // check, instead of going through a separate method as the higher levels do.
        voSpinnerId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                shgGroupSpinnerId.setAdapter(null);
                userClicked = "NO";
                if (i == 0) {
                    voName="";
                    voId="";
                    shgName="";
                    shgId="";
                    shgMemberId = "";
                    shgMemberName = "";
                    shgGroupSpinnerId.setEnabled(false);
                    showListView.setVisibility(View.GONE);
                } else {
                    shgGroupSpinnerId.setEnabled(true);
                    voName = singleDataForVO.get(i).Text;
                    voId = singleDataForVO.get(i).Value;
                    if (checkInternetConnectivity()) {
                        new ShgDetailsTask(HlpAuthenticationActivity.this).execute("");
                    } else {
                        Helper.AlertBox(HlpAuthenticationActivity.this, getResources().getString(R.string.plzCheckInternet),
                                getResources().getString(R.string.alert),
                                getResources().getString(R.string.ok));
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Fetches the mandals for districtId and rebuilds the mandal spinner. The shape of the
     * response decides what the user sees next.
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
        protected String doInBackground(String... strings) {
            WebserviceCall webserviceCall;
            webserviceCall = new WebserviceCall();
            try {
                // The call runs off the main thread. Its result goes into the
                // mandalDetailsResponse field, which onPostExecute reads; the empty string
                // returned here is ignored.
                mandalDetailsResponse = webserviceCall.getMandal("GetAppliedManagerInfo_HLP", managerId, sessionId,districtId);
            } catch (Exception e) {
                Helper.AlertBox(HlpAuthenticationActivity.this, getResources().getString(R.string.plstryaftersometime),
                        getResources().getString(R.string.warning),
                        getResources().getString(R.string.ok));
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            progressBar.dismiss();

            // There are four cases: "NoData" gives a no-data dialog that opens HomeActivity; the
            // session-timeout text sends the user to LoginActivity; text containing "+" is parsed
            // into the spinner; anything else gives a try-later dialog that opens HomeActivity.
            if (!mandalDetailsResponse.equalsIgnoreCase("NoData")) {
                // Old entries are cleared before rebuilding, so a second district does not append
                // to the first one's mandals. On the first run dataListMandal is still null, and
                // the lists start empty anyway.
                if (dataListMandal != null && dataListMandal.size() > 0) {
                    dataListMandal.clear();
                    mandalNameList.clear();
                    mandalIdList.clear();
                    singleDataForMandal.clear();
                }
                // The comparison includes the trailing "$", because the timeout reply arrives in
                // the same row-terminated form as data. The same literal is checked in every task.
                if (mandalDetailsResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {
                    AlertDialog dialog = new AlertDialog.Builder(HlpAuthenticationActivity.this)
                            .setTitle(getResources().getString(R.string.warning))
                            .setIcon(R.drawable.ic_alerticon)
                            .setCancelable(false)
                            .setMessage("Session timed out, please login again.")
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(HlpAuthenticationActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            })
                            .create();
                    dialog.show();
                    dialog.getWindow().getAttributes();
                    TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                } else {
                    if (mandalDetailsResponse.contains("+")) {
                        splitResponseMandal(mandalDetailsResponse);
                        if (dataListMandal != null && dataListMandal.size() > 0) {
                            mandalNameList.add("Select Block");
                            mandalIdList.add("0");
                            // districtId is replaced with field 0 of the first mandal row, so
                            // later calls send the id that this response reports.
                            districtId = dataListMandal.get(0)[0];
                            // Each row maps to one spinner position after the placeholder. For
                            // example, row ["5","51","Alpha"] becomes position 1 with text "Alpha"
                            // and value "51".
                            for (int i = 0; i < dataListMandal.size(); i++) {
                                mandalNameList.add(dataListMandal.get(i)[2]);
                                mandalIdList.add(dataListMandal.get(i)[1]);
                            }
                            for (int i = 0; i < mandalNameList.size(); i++) {
                                SelectItem aData = new SelectItem(mandalNameList.get(i), mandalIdList.get(i));
                                singleDataForMandal.add(aData);
                            }
                            if (mandalNameList != null && mandalNameList.size() > 0) {
                                aSpinnerAdapter = new MySpinnerAdapter1(getApplicationContext(), 0, singleDataForMandal);
                                mandalSpinnerId.setAdapter(aSpinnerAdapter);
                            }
                            // The listener is attached after the adapter is set, so the first
                            // selection event it sees is for the new list.
                            populateMandalSpinner();
                        }
                    } else {
                        AlertDialog dialog = new AlertDialog.Builder(HlpAuthenticationActivity.this)
                                .setTitle(getResources().getString(R.string.warning))
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setMessage(getResources().getString(R.string.plstryaftersometime))
                                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        Intent homeintent = new Intent(HlpAuthenticationActivity.this, HomeActivity.class);
                                        startActivity(homeintent);
                                    }
                                }).create();
                        dialog.show();
                        dialog.getWindow().getAttributes();
                        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                    }
                }
            } else {
                AlertDialog dialog = new AlertDialog.Builder(HlpAuthenticationActivity.this)
                        .setTitle(getResources().getString(R.string.warning))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setCancelable(false)
                        .setMessage("No data for member authentication.")
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {

                                Intent homeintent = new Intent(HlpAuthenticationActivity.this, HomeActivity.class);
                                startActivity(homeintent);
                            }
                        }).create();
                dialog.show();
                dialog.getWindow().getAttributes();
                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            }
        }
    }

    /**
     * Fetches the districts available to managerId. It is the first task started in onCreate and
     * the root of the whole selection chain.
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
        protected String doInBackground(String... strings) {
            WebserviceCall webserviceCall;
            webserviceCall = new WebserviceCall();
            try {
                districtDetailResponse = webserviceCall.getDistrict("GetDistrictsForMemberAuthentication_HLP", managerId, sessionId);
                Log.i("MMM", districtDetailResponse);
            } catch (Exception e) {
                Helper.AlertBox(HlpAuthenticationActivity.this, getResources().getString(R.string.plstryaftersometime),
                        getResources().getString(R.string.warning),
                        getResources().getString(R.string.ok));
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            progressBar.dismiss();
            // If the reply is "NoData", the user sees a no-data dialog whose OK does nothing,
            // leaving the district spinner empty. Otherwise the same timeout, parse and try-later
            // branches as the mandal task apply.
            if (!districtDetailResponse.equalsIgnoreCase("NoData")) {
                if (dataListDistrict != null && dataListDistrict.size() > 0) {
                    dataListDistrict.clear();
                    districtNameList.clear();
                    districtIdList.clear();
                    singleDataForDistrict.clear();
                }
                if (districtDetailResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {
                    AlertDialog dialog = new AlertDialog.Builder(HlpAuthenticationActivity.this)
                            .setTitle(getResources().getString(R.string.warning))
                            .setIcon(R.drawable.ic_alerticon)
                            .setCancelable(false)
                            .setMessage("Session timed out, please login again.")
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(HlpAuthenticationActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            })
                            .create();
                    dialog.show();
                    dialog.getWindow().getAttributes();
                    TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                } else {
                    if (districtDetailResponse.contains("+")) {
                        splitResponseDistrict(districtDetailResponse);
                        if (dataListDistrict != null && dataListDistrict.size() > 0) {
                            // The placeholder takes id "0". District rows give the id at field 0
                            // and the name at field 1, so "11+North" becomes position 1 with text
                            // "North" and value "11".
                            districtNameList.add("Select District");
                            districtIdList.add("0");
                            for (int i = 0; i < dataListDistrict.size(); i++) {
                                districtNameList.add(dataListDistrict.get(i)[1]);
                                districtIdList.add(dataListDistrict.get(i)[0]);
                            }
                            for (int i = 0; i < districtNameList.size(); i++) {
                                SelectItem aData = new SelectItem(districtNameList.get(i), districtIdList.get(i));
                                singleDataForDistrict.add(aData);
                            }
                            if (districtNameList != null && districtNameList.size() > 0) {
                                aSpinnerAdapter = new MySpinnerAdapter1(getApplicationContext(), 0, singleDataForDistrict);
                                showDistrictSpinner.setAdapter(aSpinnerAdapter);
                            }
                            populateDistrictSpinner();
                        }
                    } else {
                        AlertDialog dialog = new AlertDialog.Builder(HlpAuthenticationActivity.this)
                                .setTitle(getResources().getString(R.string.warning))
                                .setIcon(R.drawable.ic_alerticon)
                                .setMessage(getResources().getString(R.string.plstryaftersometime))
                                .setCancelable(false)
                                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        Intent homeintent = new Intent(HlpAuthenticationActivity.this, HomeActivity.class);
                                        startActivity(homeintent);
                                    }
                                }).create();
                        dialog.show();
                        dialog.getWindow().getAttributes();
                        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                    }
                }
            } else {
                // OK on this dialog only closes it. The user stays on this screen with no
                // districts to choose from.
                AlertDialog dialog = new AlertDialog.Builder(HlpAuthenticationActivity.this)
                        .setTitle(getResources().getString(R.string.warning))
                        .setIcon(R.drawable.ic_alerticon)
                        .setCancelable(false)
                        .setMessage(getResources().getString(R.string.nodataerror))
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                dialog.show();
                dialog.getWindow().getAttributes();
                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            }
        }
    }


    /**
     * Fetches the VOs for the chosen district and CLF. Unlike the district, mandal and CLF tasks,
     * it clears the old VO lists before examining the response, so a "NoData" reply still leaves
     * the lists empty.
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
        protected String doInBackground(String... strings) {
            WebserviceCall webserviceCall;
            webserviceCall = new WebserviceCall();
            try {
                // Sends districtId and clfId together with the credentials. The reply goes into
                // voDetailsResponse for onPostExecute.
                voDetailsResponse = webserviceCall.getAppliedVOList("GetAppliedVOsManagerInfo_GEN_HLP ", districtId,clfId,managerId, sessionId);
            } catch (Exception e) {
                Helper.AlertBox(HlpAuthenticationActivity.this, getResources().getString(R.string.plstryaftersometime),
                        getResources().getString(R.string.warning),
                        getResources().getString(R.string.ok));
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            progressBar.dismiss();
            if (dataListVO != null && dataListVO.size() > 0) {
                dataListVO.clear();
                voNameList.clear();
                voIdList.clear();
                singleDataForVO.clear();
            }
            // The branches follow the same pattern as the other tasks, except for "NoData": it
            // shows a message asking for a different CLF and keeps the user on this screen.
            if (!voDetailsResponse.equalsIgnoreCase("NoData")) {
                if (voDetailsResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {
                    AlertDialog dialog = new AlertDialog.Builder(HlpAuthenticationActivity.this)
                            .setTitle(getResources().getString(R.string.warning))
                            .setIcon(R.drawable.ic_alerticon)
                            .setCancelable(false)
                            .setMessage("Session timed out, please login again.")
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(HlpAuthenticationActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            })
                            .create();
                    dialog.show();
                    dialog.getWindow().getAttributes();
                    TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                } else {
                    if (voDetailsResponse.contains("+")) {
                        splitResponseVO(voDetailsResponse);
                        if (dataListVO != null && dataListVO.size() > 0) {
                            voNameList.add("Select VO");
                            voIdList.add("0");
                            for (int i = 0; i < dataListVO.size(); i++) {
                                voNameList.add(dataListVO.get(i)[1]);
                                voIdList.add(dataListVO.get(i)[0]);
                            }
                            for (int i = 0; i < voNameList.size(); i++) {
                                SelectItem aData = new SelectItem(voNameList.get(i), voIdList.get(i));
                                singleDataForVO.add(aData);
                            }
                            if (voNameList != null && voNameList.size() > 0) {
                                aSpinnerAdapter = new MySpinnerAdapter1(getApplicationContext(), 0, singleDataForVO);
                                voSpinnerId.setAdapter(aSpinnerAdapter);
                            }
                            populateVoSpinner();
                        }
                    } else {
                        AlertDialog dialog = new AlertDialog.Builder(HlpAuthenticationActivity.this)
                                .setTitle(getResources().getString(R.string.warning))
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setMessage(getResources().getString(R.string.plstryaftersometime))
                                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        Intent homeintent = new Intent(HlpAuthenticationActivity.this, HomeActivity.class);
                                        startActivity(homeintent);
                                    }
                                }).create();
                        dialog.show();
                        dialog.getWindow().getAttributes();
                        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                    }
                }
            } else {
                AlertDialog dialog = new AlertDialog.Builder(HlpAuthenticationActivity.this)
                        .setTitle(getResources().getString(R.string.warning))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage("Details are not available, please try with different CLF")
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        }).create();
                dialog.show();
                dialog.getWindow().getAttributes();
                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            }
        }
    }


    /**
     * Fetches the CLFs for the chosen district and mandal and rebuilds the CLF spinner, with the
     * same reply branches as the mandal task.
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
        protected String doInBackground(String... strings) {
            WebserviceCall webserviceCall;
            webserviceCall = new WebserviceCall();
            try {
                clfResponse = webserviceCall.getAppliedClf("GetAppliedCLFForManagerTab_HLP", districtId, mandalId, managerId, sessionId);
            } catch (Exception e) {
                Helper.AlertBox(HlpAuthenticationActivity.this, getResources().getString(R.string.plstryaftersometime),
                        getResources().getString(R.string.warning),
                        getResources().getString(R.string.ok));
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            progressBar.dismiss();
            // "NoData" here gives a no-data dialog with an empty OK handler. The timeout, parse
            // and try-later branches match the other tasks.
            if (!clfResponse.equalsIgnoreCase("NoData")) {
                if (dataListClf != null && dataListClf.size() > 0) {
                    dataListClf.clear();
                    clfNameList.clear();
                    clflIdList.clear();
                    singleDataForClf.clear();
                }
                if (clfResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {
                    AlertDialog dialog = new AlertDialog.Builder(HlpAuthenticationActivity.this)
                            .setTitle(getResources().getString(R.string.warning))
                            .setIcon(R.drawable.ic_alerticon)
                            .setCancelable(false)
                            .setMessage("Session timed out, please login again.")
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(HlpAuthenticationActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            })
                            .create();
                    dialog.show();
                    dialog.getWindow().getAttributes();
                    TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                } else {
                    if (clfResponse.contains("+")) {
                        splitResponseClf(clfResponse);
                        if (dataListClf != null && dataListClf.size() > 0) {
                            // The placeholder id is "0". Each CLF row adds its field 1 as text and
                            // field 0 as value, so spinner positions stay aligned with
                            // singleDataForClf.
                            clfNameList.add("Select CLF");
                            clflIdList.add("0");
                            for (int i = 0; i < dataListClf.size(); i++) {
                                clfNameList.add(dataListClf.get(i)[1]);
                                clflIdList.add(dataListClf.get(i)[0]);
                            }
                            for (int i = 0; i < clfNameList.size(); i++) {
                                SelectItem aData = new SelectItem(clfNameList.get(i), clflIdList.get(i));
                                singleDataForClf.add(aData);
                            }
                            if (clfNameList != null && clfNameList.size() > 0) {
                                aSpinnerAdapter = new MySpinnerAdapter1(getApplicationContext(), 0, singleDataForClf);
                                clfSpinnerId.setAdapter(aSpinnerAdapter);
                            }
                            populateClfSpinner();
                        }
                    } else {
                        AlertDialog dialog = new AlertDialog.Builder(HlpAuthenticationActivity.this)
                                .setTitle(getResources().getString(R.string.warning))
                                .setIcon(R.drawable.ic_alerticon)
                                .setMessage(getResources().getString(R.string.plstryaftersometime))
                                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        Intent homeintent = new Intent(HlpAuthenticationActivity.this, HomeActivity.class);
                                        startActivity(homeintent);
                                    }
                                }).create();
                        dialog.show();
                        dialog.getWindow().getAttributes();
                        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                    }
                }
            } else {
                AlertDialog dialog = new AlertDialog.Builder(HlpAuthenticationActivity.this)
                        .setTitle(getResources().getString(R.string.warning))
                        .setIcon(R.drawable.ic_alerticon)
                        .setMessage(getResources().getString(R.string.nodataerror))
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                dialog.show();
                dialog.getWindow().getAttributes();
                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            }
        }
    }


    /**
     * Fetches the SHGs of voId. It checks the reply for "+" first, then "NoData", then the timeout
     * text, and otherwise shows the try-later dialog.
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
        protected String doInBackground(String... strings) {
            WebserviceCall webserviceCall;
            webserviceCall = new WebserviceCall();
            try {
                shgDetailsResponse = webserviceCall.getSNRPSHGInfoDetailsMemberAuth("GetSNRPAppliedSHGInfoTab ",  voId, managerId, sessionId);
            } catch (Exception e) {
                Helper.AlertBox(HlpAuthenticationActivity.this, getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning),
                        getResources().getString(R.string.ok));
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            progressBar.dismiss();
            // Clears the old SHG lists before parsing, as the VO task does for its lists.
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
                    // The SHG placeholder id is an empty string rather than "0". Items are
                    // SelectItemNew objects, bound through MySpinnerAdapter2 instead of
                    // MySpinnerAdapter1.
                    shgIdList.add("");
                    for (int i = 0; i < dataListSHG.size(); i++) {
                        shgNameList.add(dataListSHG.get(i)[1]);
                        shgIdList.add(dataListSHG.get(i)[0]);
                    }
                    for (int i = 0; i < shgNameList.size(); i++) {
                        SelectItemNew aData = new SelectItemNew(shgNameList.get(i), shgIdList.get(i));
                        singleDataForSHG.add(aData);
                    }
                    if (shgNameList != null && shgIdList.size() > 0) {
                        aSpinnerAdapter2 = new MySpinnerAdapter2(getApplicationContext(), 0, singleDataForSHG);
                        shgGroupSpinnerId.setAdapter(aSpinnerAdapter2);
                    }
                    // Attaches the SHG listener, which drives the pending-loan fetch.
                    populateSHGMemberSpinner();
                }
            } else if (shgDetailsResponse.equalsIgnoreCase("NoData")) {
                AlertDialog dialog = new AlertDialog.Builder(HlpAuthenticationActivity.this)
                        .setTitle(getResources().getString(R.string.warning))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage(getResources().getString(R.string.nodata))
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                Intent homeintent = new Intent(HlpAuthenticationActivity.this, HomeActivity.class);
                                startActivity(homeintent);
                            }
                        }).create();
                dialog.show();
                dialog.getWindow().getAttributes();
                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            } else if (shgDetailsResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {
                AlertDialog dialog = new AlertDialog.Builder(HlpAuthenticationActivity.this)
                        .setTitle(getResources().getString(R.string.warning))
                        .setIcon(R.drawable.ic_alerticon)
                        .setCancelable(false)
                        .setMessage("Session timed out, please login again.")
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(HlpAuthenticationActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .create();
                dialog.show();
                dialog.getWindow().getAttributes();
                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            } else {
                AlertDialog dialog = new AlertDialog.Builder(HlpAuthenticationActivity.this)
                        .setTitle(getResources().getString(R.string.warning))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage(getResources().getString(R.string.plstryaftersometime))
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                Intent homeintent = new Intent(HlpAuthenticationActivity.this, HomeActivity.class);
                                startActivity(homeintent);
                            }
                        }).create();
                dialog.show();
                dialog.getWindow().getAttributes();
                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            }
        }
    }

    /**
     * Same split as the other levels. SHG rows give the id at field 0 and the name at field 1.
     */
    public void splitResponseSHG(String response) {
        dataListSHG = new ArrayList<String[]>();

        String[] temp;

        String[] rows = response.split(Pattern.quote("$"));

        for (int i = 0; i < rows.length; i++) {
            temp = rows[i].toString().split(Pattern.quote("+"));
            dataListSHG.add(temp);
        }
    }

    public void populateSHGMemberSpinner() {
        // Every pick first drops the list adapter and clears mySet and the member, leader and
        // witness lists, so loans from a previously chosen SHG never reach the save button.
        // Position 0 also empties the SHG values and hides the list. Any other position stores the
        // SHG, shows the list and fetches the pending loans for shgId.
        shgGroupSpinnerId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                userClicked = "NO";
                if (i == 0) {
                    shgName="";
                    shgId="";
                    shgMemberId = "";
                    shgMemberName="";
                    listView.setAdapter(null);
                    lMcheckmemberIDList.clear();
                    mySet.clear();
                    leader1List.clear();leader2List.clear();witness1List.clear();witness2List.clear();
                    showListView.setVisibility(View.GONE);
                } else {
                    listView.setAdapter(null);
                    mySet.clear();
                    lMcheckmemberIDList.clear();
                    leader1List.clear();leader2List.clear();witness1List.clear();witness2List.clear();

                    shgName = singleDataForSHG.get(i).Text;
                    shgId = singleDataForSHG.get(i).Value;
                    showListView.setVisibility(View.VISIBLE);
                    if (checkInternetConnectivity()) {
                        new GetpendingVerificationTask(HlpAuthenticationActivity.this).execute("");
                    } else {
                        Helper.AlertBox(HlpAuthenticationActivity.this, getResources().getString(R.string.plzCheckInternet),
                                getResources().getString(R.string.alert),
                                getResources().getString(R.string.ok));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fetches the pending loan rows for shgId. It fills the list view and sets, in GlobalState,
     * the enable flags and ids for both leaders and both witnesses.
     */
    private class GetpendingVerificationTask extends AsyncTask<String, Integer, String> {
        private Context context;

        public GetpendingVerificationTask(Context context) {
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
        protected String doInBackground(String... strings) {
            WebserviceCall webserviceCall;
            webserviceCall = new WebserviceCall();
            try {
                pendingDetailsResponse = webserviceCall.getSNRPSHGMembersPendingVerificationcall("GetSNRPSHGMembersPendingVerification_HLP",shgId ,managerId, sessionId);
            } catch (Exception e) {
                Helper.AlertBox(HlpAuthenticationActivity.this, getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning),
                        getResources().getString(R.string.ok));
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            // Clears the previous rows and the per-row lists when an earlier result exists, so a
            // second fetch for the same SHG does not add duplicate entries.
            if ((dataListPending != null) && (dataListPending.size() > 0)) {
                dataListPending.clear();
                lMcheckmemberIDList.clear();
                leader1List.clear(); leader2List.clear(); witness1List.clear(); witness2List.clear();
            }
            // A reply without "+" (which includes "NoData") shows the no-data dialog, and its OK
            // hides the list area.
            if (pendingDetailsResponse.contains("+")) {
                splitResponsePending(pendingDetailsResponse);
                displayListView();
                // If any row's leader1 value is "0", the flag is "0" and the leader id is left
                // unchanged. Otherwise the flag is "1" and the first row's value becomes the
                // leader id. For example, ["7","7"] gives flag "1" and id "7", while ["7","0"]
                // gives flag "0". The three blocks below apply the same rule to leader2 and the
                // two witnesses.
                if (leader1List.contains("0")) {
                    gs.setEnableordisableleader1("0");
                } else {
                    gs.setEnableordisableleader1("1");
                    gs.setLeaderID(leader1List.get(0));
                }
                if (leader2List.contains("0")) {
                    gs.setEnableordisableleader2("0");
                } else {
                    gs.setEnableordisableleader2("1");
                    gs.setLeaderID2(leader2List.get(0));
                }
                if (witness1List.contains("0")) {
                    gs.setEnableordisablewitness1("0");
                } else {
                    gs.setEnableordisablewitness1("1");
                    gs.setWitness1(witness1List.get(0));
                }
                if (witness2List.contains("0")) {
                    gs.setEnableordisablewitness2("0");
                } else {
                    gs.setEnableordisablewitness2("1");
                    gs.setWitness2(witness2List.get(0));
                }
            } else {
                AlertDialog dialog = new AlertDialog.Builder(HlpAuthenticationActivity.this)
                        .setTitle(getResources().getString(R.string.warning))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage(getResources().getString(R.string.nodata))
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showListView.setVisibility(View.GONE);
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
                dialog.getWindow().getAttributes();
                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            }
            // The progress dialog is dismissed last, after the list and the shared values are set.
            progressBar.dismiss();
        }
    }

    /**
     * Same "$"/"+" split as the other levels. The exact text "NoData" instead shows a no-data
     * alert and leaves dataListPending as it was.
     */
    public void splitResponsePending(String response) {
        if (!response.equalsIgnoreCase("NoData")) {
            dataListPending = new ArrayList<String[]>();

            String[] temp;

            String[] rows = response.split(Pattern.quote("$"));

            for (int i = 0; i < rows.length; i++) {
                temp = rows[i].toString().split(Pattern.quote("+"));
                dataListPending.add(temp);
            }
        } else {
            Helper.AlertBox(HlpAuthenticationActivity.this, getResources().getString(R.string.nodata),
                    getResources().getString(R.string.warning),
                    getResources().getString(R.string.ok));
        }

    }
    /**
     * Builds one LoanDetails per pending row, binds the rows to the list view, and fills mySet and
     * the member, leader and witness lists from the same rows.
     */
    private void displayListView() {

        //array list of objects to bind to the adapter

        ArrayList<LoanDetails> pendingLoansList = new ArrayList<LoanDetails>();

        if ((dataListPending != null) && (dataListPending.size() > 0)) {
            // Field 13 of the first row becomes the shared account number only when it is
            // non-empty. An empty field leaves any stored value in place.
            if(!TextUtils.isEmpty(dataListPending.get(0)[13])) {
                gs.setShgAcctNum(dataListPending.get(0)[13]);
            }
            for (int i = 0; i < dataListPending.size(); i++) {
                // A LoanDetails is built from the loan id (field 0), the name (field 7) lowercased
                // with spaces removed, the amount (field 1) with a trailing dot and zeros removed,
                // true, and field 6. For example, "2500.00" and "Test Name" become "2500" and
                // "testname". "2500.50" stays unchanged, because the regex only removes a dot
                // followed by nothing but zeros to the end.
                pendingLoansList.add(new LoanDetails(dataListPending.get(i)[0],
                        dataListPending.get(i)[7].toLowerCase().replaceAll(" ", ""),
                        dataListPending.get(i)[1].replaceAll("\\.0*$", ""),
                        true,dataListPending.get(i)[6]));
                mySet.add(dataListPending.get(i)[0]);
                lMcheckmemberIDList.add(dataListPending.get(i)[6]);
                // Passes the same list object on every pass, so after the loop GlobalState refers
                // to a list holding every row's field 6.
                gs.setlMcheckmemberIDListglobal(lMcheckmemberIDList);
                leader1List.add(dataListPending.get(i)[9]);
                leader2List.add(dataListPending.get(i)[10]);
                witness1List.add(dataListPending.get(i)[11]);
                witness2List.add(dataListPending.get(i)[12]);

                String value = dataListPending.get(i)[1].replaceAll("\\.0*$", "");
                // Called once per row with finalamt plus that row's amount. Each call overwrites
                // the previous one, so after the loop the stored amount is the last row's.
                gs.setShgAmount( finalamt + value);


            }
        } else {
            // With no rows, the user gets an alert, and the code below still binds an adapter over
            // the empty list.
            Helper.AlertBox(HlpAuthenticationActivity.this, getResources().getString(R.string.nopendingloans),
                    getResources().getString(R.string.alert),
                    getResources().getString(R.string.ok));
        }
        Log.i("pendingLoansList", pendingLoansList.toString());
         // The adapter is rebuilt on every fetch, then the list view is resized to fit its new
         // rows.
         dataAdapter = new MyCustomAdapter(this, R.layout.pending_info, pendingLoansList);
        listView.setAdapter(dataAdapter);
        Helper.getListViewSize(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LoanDetails pi = (LoanDetails) parent.getItemAtPosition(position);

            }
        });

    }




    /**
     * Keeps its own copy of the rows in stateList, filled once in the constructor. getView reads
     * from that copy.
     */
    private class MyCustomAdapter extends ArrayAdapter<LoanDetails> {

        private ArrayList<LoanDetails> stateList = new ArrayList<LoanDetails>();

        public MyCustomAdapter(Context context, int textViewResourceId,
                               ArrayList<LoanDetails> stateList) {
            super(context, textViewResourceId, stateList);
            this.stateList.addAll(stateList);
        }

        private class ViewHolder {
            TextView code;
            TextView amount;
            TextView name;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Log.v("ConvertView", String.valueOf(position));

            ViewHolder holder = null;

            // Inflates pending_info only when there is no recycled view, and caches the three text
            // views in a ViewHolder tag. Recycled rows reuse the cached views instead of calling
            // findViewById again.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater)getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.pending_info, null);

                holder = new ViewHolder();
                holder.code = (TextView) convertView.findViewById(R.id.code);
                holder.name = (TextView) convertView.findViewById(R.id.cname);
                holder.amount = (TextView) convertView.findViewById(R.id.loanamt);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            LoanDetails state = stateList.get(position);
            holder.code.setText("LoanID: " + state.getCode());
            // Names longer than 14 characters are cut to their first 15 characters, so a
            // 17-character name shows its first 15. A 15-character name prints whole either way.
            if(state.getName().length() > 14) {
                holder.name.setText(state.getName().substring(0,15));
            }else {
                holder.name.setText(state.getName());
            }
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            holder.amount.setText("Amount: " + state.getAmount());
            // Stores the row's LoanDetails on the name view, so the item can be fetched from the
            // view later.
            holder.name.setTag(state);

            return convertView;

        }

    }
    /**
     * Joins the items with "$" and no leading or trailing separator: {"A","B"} gives "A$B", in the
     * set's iteration order. The capacity is one separator per item plus the item lengths; the
     * leading "$" is then dropped by substring(1), which throws on an empty set, so callers check
     * the set first.
     */
    public String sepearatorwith$(Set<String> stringList) {
        int len = 1 * stringList.size();
        for (String item : stringList)
            len += item.length();
        StringBuilder builder = new StringBuilder(len);
        for (String item : stringList)
            builder.append("$").append(item);
        return builder.substring(1);
    }

    /**
     * Asks the web service to extend the session. On success it restarts the countdown service
     * with more time.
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
        protected String doInBackground(String... strings) {
            WebserviceCall webserviceCall;
            webserviceCall = new WebserviceCall();
            try {
                increaseSessionResponse = webserviceCall.updateSessionTimeTask("extendSessionTime", sessionId, managerId);
                Log.i("CAP", increaseSessionResponse);
            } catch (Exception e) {
                // "E" marks a failed call. onPostExecute turns it into an alert followed by
                // exitApplication.
                return "E";
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            progressBar.dismiss();
            if (s.equals("E")) {
                Helper.AlertBoxNew(HlpAuthenticationActivity.this, getResources().getString(R.string.plstryaftersometime),
                        getResources().getString(R.string.warning),
                        getResources().getString(R.string.ok));
                exitApplication();
                return;
            }
            // Exact, case-sensitive match on the success text. Any other reply leaves the timer
            // running unchanged.
            if (increaseSessionResponse.equals("Session Time was extended")) {
                stopService(new Intent(HlpAuthenticationActivity.this, BroadcastService.class));
                // The running service is stopped before a new one starts. The new count is
                // GlobalState.leftTime times 1000, plus 1200000: with leftTime 250, counter_time
                // is "1450000".
                handleStartTimer(String.valueOf(GlobalState.leftTime * 1000L + Long.parseLong("1200000")));
            }
        }
    }

    /**
     * finishAffinity closes this activity and the activities below it in the task that share its
     * affinity.
     */
    public void exitApplication() {
        finishAffinity();
    }

    /**
     * Logs the manager out through the web service, then routes to LoginActivity according to the
     * reply.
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
        protected String doInBackground(String... strings) {
            WebserviceCall webserviceCall;

            webserviceCall = new WebserviceCall();

            try {
                logoutResponse = webserviceCall.logoutTask("logout", managerId, sessionId);
            } catch (Exception e) {
                Helper.AlertBoxNew(HlpAuthenticationActivity.this, getResources().getString(R.string.plstryaftersometime), getResources().getString(R.string.warning),
                        getResources().getString(R.string.ok));
                finishAffinity();
            }

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            progressBar.dismiss();
            // On success it stops the countdown service, opens LoginActivity with
            // FLAG_ACTIVITY_CLEAR_TOP, clears the SNMNGRPrefs file and finishes. The "Timer"
            // preferences are not cleared here.
            if (logoutResponse.equalsIgnoreCase("Logged out successfully")) {
                handleCancelTimer();
                Intent loginIntent = new Intent(HlpAuthenticationActivity.this, LoginActivity.class);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(loginIntent);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.clear();
                editor.commit();
                finish();
            } else if (logoutResponse.equalsIgnoreCase("Session Timed Out, Please login again$")) {
                AlertDialog dialog = new AlertDialog.Builder(HlpAuthenticationActivity.this)
                        .setTitle(getResources().getString(R.string.warning))
                        .setIcon(R.drawable.ic_alerticon)
                        .setCancelable(false)
                        .setMessage("Session timed out, please login again.")
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(HlpAuthenticationActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .create();
                dialog.show();
                dialog.getWindow().getAttributes();
                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            } else {
                // Any other reply is shown as the dialog text, and OK opens LoginActivity without
                // finishing this screen.
                AlertDialog dialog = new AlertDialog.Builder(HlpAuthenticationActivity.this)
                        .setTitle(getResources().getString(R.string.warning))
                        .setIcon(R.drawable.ic_alerticon)
                        .setCancelable(false)
                        .setMessage(logoutResponse).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent loginIntent = new Intent(HlpAuthenticationActivity.this, LoginActivity.class);
                                startActivity(loginIntent);
                                dialogInterface.dismiss();
                            }
                        }).create();
                dialog.show();
                dialog.getWindow().getAttributes();
                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            }
        }
    }

    /**
     * Re-registers the countdown receiver, then checks the remaining time when the "Timer"
     * preference firstRun is false. leftTime below 2 shows the logout prompt; between 3 and 299 it
     * offers to continue; exactly 2, or 300 and above, shows nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(broadcastReceiver, new IntentFilter("com.rj.mahilanidhi"));
        sharedPreferences = getSharedPreferences("Timer", Context.MODE_PRIVATE);
        boolean firstRun = sharedPreferences.getBoolean("firstRun", true);
        if (!firstRun) {
            if(GlobalState.leftTime < 2) {
                showAlertlogout();
            } else if (GlobalState.leftTime < 300 && GlobalState.leftTime > 2){
                showAlerttocontinue();
            }
        }
    }

    /**
     * Unregisters the receiver that onResume registered, keeping the two calls paired for each
     * foreground period.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
        Log.i("TAG", "Unregistered broadcast receiver");
    }

    /**
     * Starts BroadcastService with the remaining time as the string extra "counter_time" and an
     * empty "inputExtra". It does not stop an earlier instance itself; ExtendSessionTime calls
     * stopService before calling this.
     */
    public void handleStartTimer(String remainingTime) {
        final Intent intent = new Intent(this, BroadcastService.class);
        intent.putExtra("inputExtra", "");
        intent.putExtra("counter_time", remainingTime);
        startService(intent);
        Log.i("TAG", "timerStarted");
    }


    /**
     * Stops the countdown service. Only a successful logout calls this.
     */
    public void handleCancelTimer() {
        stopService(new Intent(this, BroadcastService.class));
    }

    /**
     * Runs for each broadcast that carries extras. It acts only on exact values of
     * GlobalState.leftTime: 300 offers to continue and 0 prompts logout. Any other value just
     * formats the countdown.
     */
    private void startSessionTimer(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            long millisUntilFinished = intent.getLongExtra("countdown", 0);
            boolean timerHasFinished = intent.getBooleanExtra("countdownTimerFinished", false);
            if (GlobalState.leftTime == 300) {
                showAlerttocontinue();
            }
            if (GlobalState.leftTime == 0) {
                showAlertlogout();
            }
            // Splits the countdown milliseconds into hour, minute and second values: 3723000 ms
            // gives "1 : 2 : 3".
            long second = (millisUntilFinished / 1000) % 60;
            long minute = (millisUntilFinished / (1000 * 60)) % 60;
            long hour = (millisUntilFinished / (1000 * 60 * 60)) % 60;
            String remainingtime = hour + " : " + minute + " : " + second;
        }
    }

    /**
     * A non-cancelable prompt: Cancel only closes it and leaves the countdown running, while
     * Continue requests the session extension.
     */
    public void showAlerttocontinue() {
        AlertDialog dialog = new AlertDialog.Builder(HlpAuthenticationActivity.this)
                .setTitle("Warning!!!")
                .setCancelable(false)
                .setMessage("Your session is going to expire."+"Do you want to continue with this session?")
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        hitApiToExtendSession();
                    }
                }).create();
        dialog.show();
        dialog.getWindow().getAttributes();
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
    }

    /**
     * Starts ExtendSessionTime when a network is available; otherwise it shows the check-internet
     * alert and nothing is extended.
     */
    private void hitApiToExtendSession() {
        if (checkInternetConnectivity()) {
            new ExtendSessionTime(HlpAuthenticationActivity.this).execute("");
        } else {
            Helper.AlertBox(HlpAuthenticationActivity.this, getResources().getString(R.string.plzCheckInternet),
                    getResources().getString(R.string.alert),
                    getResources().getString(R.string.ok));
        }
    }

    /**
     * A non-cancelable dialog whose only button, Logout, dismisses it and starts the logout call.
     */
    public void showAlertlogout() {
        AlertDialog dialog = new AlertDialog.Builder(HlpAuthenticationActivity.this)
                .setTitle("Warning!!!")
                .setCancelable(false)
                .setMessage("Your session is expired. Please login again.")
                .setNegativeButton("Logout", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        logout();
                    }
                }).create();
        dialog.show();
        dialog.getWindow().getAttributes();
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
    }

    /**
     * Starts logoutTask when a network is available. Without a network it only alerts, and the
     * user stays on this screen.
     */
    public void logout() {
        if (checkInternetConnectivity()) {
            new HlpAuthenticationActivity.logoutTask(HlpAuthenticationActivity.this).execute("");
        } else {
            Helper.AlertBox(HlpAuthenticationActivity.this, getResources().getString(R.string.plzCheckInternet),
                    getResources().getString(R.string.alert),
                    getResources().getString(R.string.ok));
        }
    }

    /**
     * Checks the selected names from the top level down and stops at the first empty one, so the
     * user sees one alert naming the first missing level. It returns true only when all five names
     * are non-empty. A placeholder pick counts as missing, because the listeners set the name to
     * "".
     */
    private boolean validateSubmitDetails() {
        boolean valid = false;

        if (districtName.equals("")) {
            Helper.AlertBox(HlpAuthenticationActivity.this, "Please select District",
                    "Warning", getResources().getString(R.string.ok));
        } else if (mandalName.equals("")) {
            Helper.AlertBox(HlpAuthenticationActivity.this, "Please select Block",
                    "Warning", getResources().getString(R.string.ok));
        }else if (clfName.equals("")) {
                Helper.AlertBox(HlpAuthenticationActivity.this, "Please select CLF",
                        "Warning", getResources().getString(R.string.ok));
        } else if (voName.equals("")) {
            Helper.AlertBox(HlpAuthenticationActivity.this, "Please select VO",
                    "Warning", getResources().getString(R.string.ok));
        } else if (shgName.equals("")) {
            Helper.AlertBox(HlpAuthenticationActivity.this, "Please select SHG",
                    "Warning", getResources().getString(R.string.ok));
        }
       else {
            valid = true;
        }

        return valid;
    }


}
