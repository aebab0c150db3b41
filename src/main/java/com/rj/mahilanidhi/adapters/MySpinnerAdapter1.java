package com.rj.mahilanidhi.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rj.mahilanidhi.common.SelectItem;

import java.util.ArrayList;

/**
 * Spinner adapter over SelectItem rows: each row shows the item's Text, in list order, both in the
 * closed spinner and in the drop-down. Callers pass 0 as the resource, so the platform's spinner
 * rows are inflated here. The text is dark because the application context carries no app theme.
 */
public class MySpinnerAdapter1 extends ArrayAdapter<SelectItem> {

    private final LayoutInflater inflater;

    public MySpinnerAdapter1(Context context, int textViewResourceId, ArrayList<SelectItem> values) {
        super(context, textViewResourceId, values);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bind(int position, View convertView, ViewGroup parent, int layout) {
        TextView label = (TextView) (convertView != null ? convertView : inflater.inflate(layout, parent, false));
        label.setTextColor(Color.BLACK);
        label.setText(getItem(position).Text);
        return label;
    }
}
