package com.rj.mahilanidhi.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rj.mahilanidhi.common.SelectItem;

import java.util.ArrayList;

/**
 * Member spinner adapter: each row shows the member's name (Text) followed by the husband's or
 * father's name (gethFName()) in brackets, so members with the same name can be told apart. A
 * missing husband/father name shows the member's name alone. Rows follow the list order.
 */
public class HUsbandFatherSpinnerAdapter extends ArrayAdapter<SelectItem> {

    private final LayoutInflater inflater;

    public HUsbandFatherSpinnerAdapter(Context context, int textViewResourceId, ArrayList<SelectItem> values) {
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
        SelectItem item = getItem(position);
        String hFName = item.gethFName();
        if (TextUtils.isEmpty(hFName)) {
            label.setText(item.Text);
        } else {
            label.setText(item.Text + " (" + hFName + ")");
        }
        return label;
    }
}
