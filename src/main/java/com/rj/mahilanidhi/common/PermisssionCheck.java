/*
 * Checks one runtime permission. If it is denied, the permission is requested from the user with
 * requestCode and the method returns false at once; the user's answer arrives later in the
 * activity's onRequestPermissionsResult. If it is already granted, a toast is shown and the method
 * returns true.
 */
package com.rj.mahilanidhi.common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermisssionCheck
{
    public static Boolean checkPermission(String strPermission, int requestCode, Activity _c)
    {
        int result = ContextCompat.checkSelfPermission(_c, strPermission);

        if (result == PackageManager.PERMISSION_DENIED)
        {
            // Ask for permission
            ActivityCompat.requestPermissions(_c, new String[]{strPermission}, requestCode);
        }
        else
        {
// Permission already granted
            Toast.makeText(_c,"Permission Already granted",Toast.LENGTH_LONG).show();
            return true;

        }
        // Also reached right after the request is sent, before the user has answered.
        return false;
    }
}
