package com.rj.mahilanidhi.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner rows showing one text an item, in list order, both in the closed spinner and in the
 * drop-down. The text is dark because callers pass the application context, which carries no app
 * theme.
 */
abstract class TextSpinnerAdapter<T> extends ArrayAdapter<T> {

    TextSpinnerAdapter(Context context, List<T> values) {
        super(context, android.R.layout.simple_spinner_item, values);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    abstract String text(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return show((TextView) super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return show((TextView) super.getDropDownView(position, convertView, parent), position);
    }

    private TextView show(TextView label, int position) {
        label.setTextColor(Color.BLACK);
        label.setText(text(getItem(position)));
        return label;
    }
}
