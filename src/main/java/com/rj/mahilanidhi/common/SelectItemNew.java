/*
 * Pairs a display Text with a Value and an optional ShortCode; the two-argument constructor leaves
 * ShortCode null.
 */
package com.rj.mahilanidhi.common;

public class SelectItemNew {

    public String Text = "";
    public String Value;
    public String ShortCode;

    public SelectItemNew(String value_text, String value, String shortCode) {
        Text = value_text;
        Value = value;
        ShortCode = shortCode;
    }

    public SelectItemNew(String value_text, String value) {
        Text = value_text;
        Value = value;
    }
}
