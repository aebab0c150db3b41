package com.rj.mahilanidhi.adapters;

import android.content.Context;

import com.rj.mahilanidhi.common.SelectItem;

import java.util.ArrayList;

/** Spinner adapter over SelectItem rows, showing each item's Text. Callers pass 0 as the resource. */
public class MySpinnerAdapter1 extends TextSpinnerAdapter<SelectItem> {

    public MySpinnerAdapter1(Context context, int textViewResourceId, ArrayList<SelectItem> values) {
        super(context, values);
    }

    @Override
    String text(SelectItem item) {
        return item.Text;
    }
}
