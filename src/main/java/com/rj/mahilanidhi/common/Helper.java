/*
 * Static UI and device helpers shared by the screens. They show alert dialogs with enlarged
 * message text, show custom success and failure dialogs, and size a ListView so that every row
 * shows. They also delete the cache directory recursively, run a short blink animation, check for
 * an active network and clear WebView cookies. Only fpcount and photoFinishBitmap keep values
 * between calls; they are static, so every screen sees the same values.
 */
package com.rj.mahilanidhi.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.CookieManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rj.mahilanidhi.R;

import java.io.File;
import java.lang.reflect.Field;

public class Helper {

    /**
     * Shared static counter with plain accessors; it starts at 0 and lasts as long as the process.
     */
    public static int fpcount;

    public static int getFpcount() {
        return fpcount;
    }

    public static void setFpcount(int fpcount) {
        Helper.fpcount = fpcount;
    }
    /**
     * A static bitmap shared across screens; it stays in memory until it is replaced or cleared.
     */
    public static Bitmap photoFinishBitmap;



    /**
     * The back key and outside touches cannot close this dialog. The button's listener is empty,
     * but the dialog still closes, because AlertDialog buttons dismiss the dialog after their
     * listener runs.
     */
    public static void AlertBoxNew(Context c, String mymessage, String title,String button) {
        AlertDialog alertDialog = new AlertDialog.Builder(c)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(mymessage)
                .setPositiveButton(button,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

        // The message TextView exists only after show() builds the dialog's content, so the text
        // is enlarged after showing, at 22 dip.
        alertDialog.show();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
    }

    /**
     * Works like AlertBoxNew, but the dialog is made non-cancelable only after it is shown, and
     * the button dismisses it explicitly.
     */
    public static void AlertBox(Context c, String mymessage, String title,String button) {
        AlertDialog alertDialog = new AlertDialog.Builder(c).setTitle(title).setMessage(mymessage).setPositiveButton(button,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

        alertDialog.show();
        alertDialog.setCancelable(false);
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
    }

    /**
     * Shows the dialogfail layout as a dialog; that layout needs a view with id okButton, which
     * closes it.
     */
    public static void AlertBoxFailure(Context c) {

        final Dialog dialog = new Dialog(c);
        dialog.setContentView(R.layout.dialogfail);
        dialog.show();
        View dialogButton = dialog.findViewById(R.id.okButton);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Works like AlertBoxFailure, using the dialog layout.
     */
    public static void AlertBoxSuccess(Context c) {

        final Dialog dialog = new Dialog(c);
        dialog.setContentView(R.layout.dialog);
        dialog.show();
        View dialogButton = dialog.findViewById(R.id.okButton);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sets the ListView's height to the sum of its rows plus the dividers between them, so the
     * list shows every row without scrolling itself; with no adapter the height becomes 0.
     */
    public static void getListViewSize(ListView myListView) {
        ListAdapter myListAdapter = myListView.getAdapter();
        if (myListAdapter == null) {
            ViewGroup.LayoutParams params = myListView.getLayoutParams();
            params.height = 0;
            myListView.setLayoutParams(params);
            return;
        }
        // measure every item to get the total height
        int totalHeight = 0;
        for (int size = 0; size < myListAdapter.getCount(); size++) {
            View listItem = myListAdapter.getView(size, null, myListView);
            // Passing 0 for both measure specs means UNSPECIFIED, so each row reports its natural
            // height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        // For example, three 100 px rows with a 2 px divider give 300 + 2 × 2 = 304 px; an empty
        // adapter gives 0 because max keeps the divider count from going negative.
        params.height = totalHeight + (myListView.getDividerHeight() * Math.max(0, myListAdapter.getCount() - 1));
        myListView.setLayoutParams(params);
    }




    /**
     * Any exception thrown while deleting is swallowed, so callers get no sign of failure.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) { }
    }

    /**
     * Deletes depth first, because File.delete fails on a non-empty directory. It returns false at
     * the first failure, which leaves the remaining entries in place. A null path, or one that is
     * neither file nor directory, returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }


    public static void setBlinkingAnimation(TextView textView) {
        // Fades from invisible to visible over 30 ms after a 20 ms offset. With REVERSE and 10
        // repeats it plays 11 times in all, alternating fade in and fade out.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(30);
        anim.setStartOffset(20);
        anim.setBackgroundColor(Color.GREEN);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(10);
        textView.startAnimation(anim);
    }

    /**
     * Returns true when there is an active network that is connected or connecting, which does not
     * prove the internet can be reached. Any exception, such as a missing service, gives false.
     */
    public static boolean isConnectedToInternet(Context mContext) {
        boolean isInternet;
        try {
            final ConnectivityManager conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
            isInternet = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        } catch (Exception e){
            e.printStackTrace();
            isInternet = false;
        }
        return isInternet;
    }

    public static void clearCookies(Context context)
    {
        CookieManager cookieManager = CookieManager.getInstance();
        // Passing null means no callback is told when removal ends. flush then writes the cookie
        // store to storage so the removal persists.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    // Changes the marquee scroll speed of a TextView through reflection
    private void setMarqueeSpeed(TextView textView, float speed, boolean relativeSpeed) {
        try {
            final Field mMarqueeField = textView.getClass().getDeclaredField("mMarquee");
            mMarqueeField.setAccessible(true);
            final Object m = mMarqueeField.get(textView);
            if (m != null) {
                final Field mPixelsPerSecondField = m.getClass().getDeclaredField("mPixelsPerSecond");
                mPixelsPerSecondField.setAccessible(true);
                mPixelsPerSecondField.setFloat(m, relativeSpeed ? mPixelsPerSecondField.getFloat(m) * speed : speed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
