/*
 * Runs static checks for developer options, root, an attached debugger and signing-certificate
 * tampering. Each public method returns true when its check passes. Public methods wrap private
 * helpers that report "yes" when a problem is found and "no" otherwise, and the wrappers compare
 * that result case-insensitively. The signature checks hash each signing certificate and compare
 * the Base64 digest with a key supplied by the caller.
 */
package com.tcs.mylibrary;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Debug;
import android.provider.Settings;
import android.util.Base64;

import com.scottyab.rootbeer.RootBeer;

import java.security.MessageDigest;

public class AndroidLibrary {

    /**
     * Result of the most recent root check, written by executeShellCommand and overwritten on
     * every call.
     */
    private static String rootedOrNot;

    // Returns true when developer options are not enabled.
    public static boolean checkDeveloperOption(Context ctx) {
        // Reads the development-settings flag with a default of 0, so a missing setting counts as
        // disabled and any value other than 1 passes.
        if (Settings.Secure.getInt(ctx.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 1) {
            return true;

        }
        return false;
    }

    // Returns true when the device is not rooted.
    public static boolean checkRootDetection(Context ctx) {
        if (!executeShellCommand(ctx).equalsIgnoreCase("yes")) {
            return true;
        }

        return false;
    }

    // Returns true when no tampering (debugger or signature mismatch) is detected.
    public static boolean tamperedDetection(Context ctx, String securitykey) {
        if (!securityTamperedDetection(ctx, securitykey).equalsIgnoreCase("yes")) {
            return true;
        }
        return false;
    }

    /**
     * Passes only when no debugger is attached or awaited and the SHA-256 digest of the signature
     * matches securitykey.
     */
    public static boolean tamperedDetectionforSHA256(Context ctx, String securitykey) {
        if (!securityTamperedDetectionwithSHA256(ctx, securitykey).equalsIgnoreCase("yes")) {
            return true;
        }
        return false;
    }


    private static String securityTamperedDetection(Context ctx, String securitykey) {

        String tamper = checkAppSignature(ctx, securitykey);
        // The signature check runs before the debugger tests, so it runs on every call; any one of
        // the three conditions yields "yes".
        if (Debug.isDebuggerConnected() || Debug.waitingForDebugger() || tamper.equalsIgnoreCase("yes")) {

            return "yes";
        } else {
            return "no";
        }


    }

    private static String securityTamperedDetectionwithSHA256(Context ctx, String securitykey) {

        String tamper = checkAppSignatureWithSHA256(ctx, securitykey);
        if (Debug.isDebuggerConnected() || Debug.waitingForDebugger() || tamper.equalsIgnoreCase("yes")) {

            return "yes";
        } else {
            return "no";
        }


    }


    // Uses RootBeer to decide whether the device is rooted; returns "yes" or "no".
    private static String executeShellCommand(Context ctx) {

        RootBeer rootBeer = new RootBeer(ctx);
        if (rootBeer.isRooted()) {
            rootedOrNot = "yes";
        } else {
            rootedOrNot = "no";
        }

        return rootedOrNot;
    }

    // Returns "no" when the app signature's Base64 SHA-1 digest matches the key, "yes" otherwise.
    private static String checkAppSignature(Context context, String securitykey) {
        String value = "yes";

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Each signature overwrites value, so when there are several signers only the last
            // one's comparison decides the result.
            for (Signature signature : packageInfo.signatures) {
                byte[] signatureBytes = signature.toByteArray();

                MessageDigest sha = MessageDigest.getInstance("SHA");
                sha.update(signature.toByteArray());
                // Base64.DEFAULT ends the encoded text with a newline, which is why both sides are
                // trimmed before the case-insensitive comparison.
                String currentSignature = Base64.encodeToString(sha.digest(), Base64.DEFAULT);
                if (securitykey.trim().equalsIgnoreCase(currentSignature.trim())) {
                    value = "no";
                } else {
                    value = "yes";
                }
            }
        } catch (Exception e) {
            // Any exception, such as a failed package lookup or a null securitykey once a
            // signature is compared, leaves the result "yes", counted as tampered.
            value = "yes";
        }


        return value;

    }

    // Same as checkAppSignature, using a SHA-256 digest.
    private static String checkAppSignatureWithSHA256(Context context, String securitykey) {
        String value = "yes";

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                byte[] signatureBytes = signature.toByteArray();
                MessageDigest sha = MessageDigest.getInstance("SHA-256");
                sha.update(signature.toByteArray());
                String currentSignature = Base64.encodeToString(sha.digest(), Base64.DEFAULT);
                // Same trimmed, case-insensitive match as the SHA-1 variant, so securitykey must
                // be the Base64 SHA-256 digest.
                if (securitykey.trim().equalsIgnoreCase(currentSignature.trim())) {
                    value = "no";
                } else {
                    value = "yes";
                }
            }
        } catch (Exception e) {
            // As in the SHA-1 variant, a failure here reports tampering.
            value = "yes";
        }


        return value;

    }

}
