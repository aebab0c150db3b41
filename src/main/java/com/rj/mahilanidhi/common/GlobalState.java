/*
 * Holds app-wide values for the running process. Static fields hold the user, session, countdown
 * seconds and device number, and can be read without an instance. Instance fields with getters and
 * setters let screens share selections through the application object. onCreate stores the
 * application context in a static for classes that have no Context of their own, such as
 * LogoutHandler. It also registers LifeCycle, so every activity's resume, pause and stop feed the
 * idle-logout timer. Nothing here is persisted; all values are lost when the process ends.
 */
package com.rj.mahilanidhi.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class GlobalState extends Application {
    public static String userId;
    public static String sessionId;
    /**
     * Whole seconds left in the countdown, written on every tick by BroadcastService.
     */
    public static long leftTime;
    /**
     * Starts as an empty string rather than null, so callers can use it before it is set.
     */
    public static String IMEI_NUMBER = "";
    /**
     * Set in onCreate; getAppContext returns null if it is called before that.
     */
    private static Context context;
    public String districtId = null;
    public String mandalId = null;
     public  String OB1AadhaarId = null;
     public  String OB1CHCSHG = null;
     public  String OB1Id = null;
     public  String OB1Name = null;
     String shgID  =null;
     /**
      * Read and written through getLoanValue and setLoanValue. It starts empty, unlike most of the
      * other string fields here, which start null.
      */
     String hlpValue = "";

    String receivedID = null;
     Boolean aadharFlag = false;
     String witness1 = null;
     String witness2 = null;
     String leaderID = null;
     String leaderID2 = null;
     String voID,voName;
     String shgAcctNum = null, shgAmount = null;
     /**
      * setlMcheckmemberIDListglobal stores the caller's list itself, so later changes made through
      * either reference are seen by both.
      */
     ArrayList<String> lMcheckmemberIDListglobal = new ArrayList<String>();

    Boolean enableWitnessFlag = false;
    Boolean enableSubmitFlag = false;

    Boolean enableWitnessFlag2 = false;
    Boolean enableSubmitFlag2 = false;

    String leaderPosition = null;
    Boolean setlockscreenWP = false;

    /**
     * The enable states for the two leaders and two witnesses are strings defaulting to "0", not
     * Booleans like the flags above.
     */
    String enableordisableleader1 = "0";
    String enableordisableleader2 = "0";
    String enableordisablewitness1 = "0";
    String enableordisablewitness2 = "0";

    public void setMandalId(String value){this.mandalId = value;}
    public String getMandalId(){return mandalId;}

    public void setDistrictId(String value) {this.districtId = value;}
    public String getDistrictId(){return districtId;}


    public void setOB1CHCSHG(String value){this.OB1CHCSHG = value;}
    public String getOB1CHCSHG(){return OB1CHCSHG;}

    public String getOB1AadhaarId() {
        return OB1AadhaarId;
    }

    public String getOB1Name() {
        return OB1Name;
    }
    public void setOB1Name(String value){this.OB1Name = value;}

    public void setOB1AadhaarId(String value){this.OB1AadhaarId = value;}
    public String getOB1Id() {
        return OB1Id;
    }
    public void setOB1Id(String value){this.OB1Id = value;}

    public String getLoanValue() {
        return hlpValue;
    }
    public void setLoanValue(String val){this.hlpValue = val;}

    public ArrayList<String> getlMcheckmemberIDListglobal() {
        return lMcheckmemberIDListglobal;
    }

    public void setlMcheckmemberIDListglobal(ArrayList<String> membersel) {
        this.lMcheckmemberIDListglobal = membersel;
    }

    public  String getWitness2() {
        return witness2;
    }
    public  void setWitness2(String value){this.witness2 = value;}

    public  String getLeaderID2() {
        return leaderID2;
    }

    public  void setLeaderID2(String value){this.leaderID2 = value;}

    public void setVOID(String value) {this.voID = value;}
    public  void setVOName(String value){this.voName = value;}
    public String getVOName(){return voName;}
    public String getVOId() { return voID; }

    public String getShgAmount() {
        return shgAmount;
    }

    public void setShgAmount(String shgAmount) {
        this.shgAmount = shgAmount;
    }

    public String getShgAcctNum() {
        return shgAcctNum;
    }

    public void setShgAcctNum(String shgAcctNum) {
        this.shgAcctNum = shgAcctNum;
    }

    public Boolean getEnableWitnessFlag() {
        return enableWitnessFlag;
    }

    public void setEnableWitnessFlag(Boolean enableWitnessFlag) {
        this.enableWitnessFlag = enableWitnessFlag;
    }

    public Boolean getEnableSubmitFlag() {
        return enableSubmitFlag;
    }

    public void setEnableSubmitFlag(Boolean enableSubmitFlag) {
        this.enableSubmitFlag = enableSubmitFlag;
    }

    public Boolean getEnableWitnessFlag2() {
        return enableWitnessFlag2;
    }

    public void setEnableWitnessFlag2(Boolean enableWitnessFlag2) {
        this.enableWitnessFlag2 = enableWitnessFlag2;
    }

    public Boolean getEnableSubmitFlag2() {
        return enableSubmitFlag2;
    }

    public void setEnableSubmitFlag2(Boolean enableSubmitFlag2) {
        this.enableSubmitFlag2 = enableSubmitFlag2;
    }

    public String getLeaderPosition() {
        return leaderPosition;
    }

    public String getLeaderID() { return leaderID; }

    public void setLeaderID(String leaderID) { this.leaderID = leaderID; }

    public void setLeaderPosition(String leaderPosition) {
        this.leaderPosition = leaderPosition;
    }

    public String getReceivedID() {
        return receivedID;
    }

    public void setReceivedID(String receivedID) {
        this.receivedID = receivedID;
    }

    public Boolean getAadharFlag() {
        return aadharFlag;
    }

    public void setAadharFlag(Boolean aadharFlag) {
        this.aadharFlag = aadharFlag;
    }

    public String getWitness1() {
        return witness1;
    }

    public void setWitness1(String witness1) {
        this.witness1 = witness1;
    }

    public String getShgID() {
        return shgID;
    }

    public void setShgID(String shgID) {
        this.shgID = shgID;
    }

    public Boolean getSetlockscreenWP() { return setlockscreenWP; }

    public void setSetlockscreenWP(Boolean setlockscreenWP) { this.setlockscreenWP = setlockscreenWP; }

    public String getEnableordisablewitness1() { return enableordisablewitness1; }

    public void setEnableordisablewitness1(String enableordisablewitness1) { this.enableordisablewitness1 = enableordisablewitness1; }

    public String getEnableordisableleader2() { return enableordisableleader2; }

    public void setEnableordisableleader2(String enableordisableleader2) { this.enableordisableleader2 = enableordisableleader2; }

    public String getEnableordisableleader1() { return enableordisableleader1; }

    public void setEnableordisableleader1(String enableordisableleader1) { this.enableordisableleader1 = enableordisableleader1; }

    public String getEnableordisablewitness2() { return enableordisablewitness2; }

    public void setEnableordisablewitness2(String enableordisablewitness2) { this.enableordisablewitness2 = enableordisablewitness2; }

    public static Context getAppContext(){
        return GlobalState.context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The context is stored before the callbacks are registered, so LogoutHandler's log calls,
        // reached through LifeCycle, can use getAppContext.
        GlobalState.context = getApplicationContext();
        // From here on, LifeCycle receives the callbacks for every activity in the app.
        registerActivityLifecycleCallbacks(new LifeCycle());
    }

    /**
     * Prints the trace, relaunches the app's launcher activity in a new task, and then ends the
     * process with status 1, so the failed process is not reused.
     */
    public void handleUncaughtException(Thread thread, Throwable e) {
        e.printStackTrace();

        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // required when starting from Application
        startActivity(intent);

        System.exit(1); // kill off the crashed app
    }
}
