package com.rj.mahilanidhi.adapters;

import android.content.Context;

import com.rj.mahilanidhi.common.SelectItemNew;

import java.util.ArrayList;

/** Spinner adapter over SelectItemNew rows, showing each item's Text. Callers pass 0 as the resource. */
public class MySpinnerAdapter2 extends TextSpinnerAdapter<SelectItemNew> {

    public MySpinnerAdapter2(Context context, int textViewResourceId, ArrayList<SelectItemNew> values) {
        super(context, values);
    }

    @Override
    String text(SelectItemNew item) {
        return item.Text;
    }
}
