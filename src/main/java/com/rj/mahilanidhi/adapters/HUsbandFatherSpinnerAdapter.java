package com.rj.mahilanidhi.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.rj.mahilanidhi.common.SelectItem;

import java.util.ArrayList;

/**
 * Member spinner adapter: each row shows the member's name (Text) followed by the husband's or
 * father's name (gethFName()) in brackets, so members with the same name can be told apart. A
 * missing husband/father name shows the member's name alone.
 */
public class HUsbandFatherSpinnerAdapter extends MySpinnerAdapter1 {

    public HUsbandFatherSpinnerAdapter(Context context, int textViewResourceId, ArrayList<SelectItem> values) {
        super(context, textViewResourceId, values);
    }

    @Override
    String text(SelectItem item) {
        return TextUtils.isEmpty(item.gethFName()) ? item.Text : item.Text + " (" + item.gethFName() + ")";
    }
}
