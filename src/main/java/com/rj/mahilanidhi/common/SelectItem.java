/*
 * Pairs a display Text with a Value, and can carry extra fields set by its constructor overloads.
 * Text defaults to an empty string; every other field stays null unless a constructor sets it. The
 * four-string constructor sets acno and ifsccode, the three- and five-string ones set hFName, and
 * the five-string one also sets flag and loanReason. No constructor sets aadharId; it must be
 * assigned directly.
 */
package com.rj.mahilanidhi.common;

public class SelectItem {
    public String Text = "";

    /**
     * Returns null unless the three- or five-argument constructor was used or the field was set
     * directly.
     */
    public String gethFName() {
        return hFName;
    }

    public String hFName;
    public String Value;
    public String flag;
    public String loanReason;
    public String acno;
    public String ifsccode;
    public String aadharId;

    public SelectItem(String value_text, String value) {
        Text = value_text;
        Value = value;
    }

    public SelectItem(String value_text) {
        Text = value_text;
    }

    public SelectItem (String value_text, String value, String hFName){
        Text = value_text;
        Value = value;
        this.hFName = hFName;
    }

    public SelectItem (String value_text, String value, String hFName, String flag, String loanReason){
        Text = value_text;
        Value = value;
        this.hFName = hFName;
        this.flag = flag;
        this.loanReason = loanReason;
    }

    public SelectItem (String value_text, String value, String acno, String ifsccode){
        Text = value_text;
        Value = value;
        this.acno = acno;
        this.ifsccode = ifsccode;
    }

}
