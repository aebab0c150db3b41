package com.rj.mahilanidhi.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.regex.Pattern;

/**
 * Bottom sheet shown when GetAadharValidationData answers with anything but "Invalid Aadhar No":
 * the Aadhaar number is already linked, and the reply names the member it is linked to. The reply
 * is "$"-separated rows of "+"-separated fields; every non-empty field is shown on its own line,
 * rows apart. The reply is kept in the arguments, so the framework can re-create the sheet with
 * the no-argument constructor.
 */
public class MemberDetailsBottomSheet extends BottomSheetDialogFragment {

    private static final String ARG_RESPONSE = "response";

    public MemberDetailsBottomSheet() {
    }

    public MemberDetailsBottomSheet(Context context, String response) {
        Bundle args = new Bundle();
        args.putString(ARG_RESPONSE, response);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        String response = getArguments() == null ? null : getArguments().getString(ARG_RESPONSE);
        int padding = dp(context, 16);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);

        TextView title = line(context, "Aadhaar number is already linked to:", 20);
        title.setTypeface(null, Typeface.BOLD);
        content.addView(title);

        if (response != null) {
            for (String row : response.split(Pattern.quote("$"))) {
                boolean first = true;
                for (String field : row.split(Pattern.quote("+"))) {
                    if (TextUtils.isEmpty(field.trim())) {
                        continue;
                    }
                    TextView text = line(context, field.trim(), 18);
                    if (first) {
                        text.setPadding(0, padding, 0, 0);
                        first = false;
                    }
                    content.addView(text);
                }
            }
        }

        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);
        return scroll;
    }

    private static TextView line(Context context, String text, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setPadding(0, dp(context, 4), 0, 0);
        return view;
    }

    private static int dp(Context context, int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
