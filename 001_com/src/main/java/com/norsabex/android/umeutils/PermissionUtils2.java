/*
 * Wraps Android runtime permission checks and requests for an Activity, and can show a dialog that
 * sends the user to the app's page in system settings. On API levels below 23 every check and
 * request method returns true without asking, because permissions there are granted at install
 * time. The request methods ask only for permissions not yet granted and return false when they
 * fire a request. The outcome of that request reaches the Activity's onRequestPermissionsResult
 * under the given request code.
 */
package com.norsabex.android.umeutils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils2 {
    // **************************运行时权限申请****************************//
    public static boolean requestPermissions(Activity av, String[] permision, int permisionCode) {
        // Returns true when every listed permission is already held. Otherwise it requests just
        // the missing ones in a single call and returns false, so a caller should go on only on
        // true or from the result callback.
        boolean ret = true;
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> prems = new ArrayList<>();
            for (int i = 0; i < permision.length; i++) {
                String p = permision[i];
                // Only ungranted permissions are collected, so held ones are not asked for again.
                // For example, with {A, B} where A is held, only B is requested.
                if (ContextCompat.checkSelfPermission(av, p) != PackageManager.PERMISSION_GRANTED) {
                    prems.add(p);
                }
            }
            if (prems.size() > 0) {
                ActivityCompat.requestPermissions(av,
                                                  prems.toArray(new String[prems.size()]),
                                                  permisionCode); // 第三个参数为requestCode
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Single-permission form of requestPermissions. The grant check uses
     * ContextProvider.getContext() instead of av, while the request itself goes through av.
     */
    public static boolean requestPermission(Activity av, String permission, int permisionCode) {
        boolean ret = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(ContextProvider.getContext(),
                                                  permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(av,
                                                  new String[]{permission},
                                                  permisionCode);
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Requests the app's whole permission list under request code 1001, so the result callback
     * must match that code. Only entries not yet granted are actually requested.
     */
    public static boolean requestAppPermissions(Activity av) {
        return requestPermissions(av, new String[]{
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.INTERNET",
            "android.permission.RECEIVE_BOOT_COMPLETED",
            "com.android.launcher.permission.INSTALL_SHORTCUT",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.WAKE_LOCK",
            "android.permission.FLASHLIGHT",
            "com.android.launcher.permission.READ_SETTINGS",
            "com.android.launcher.permission.UNINSTALL_SHORTCUT",
            "android.permission.GET_TASKS",
            //---------nfc相关权限------
            "android.permission.NFC",
            "org.simalliance.openmobileapi.SMARTCARD",
            //---------System相关权限------
            "android.permission.VIBRATE",
        }, 1001);
    }

    /**
     * Reports whether the four network and storage permissions below are all held and never
     * requests anything. The loop returns false at the first missing permission.
     */
    public static boolean hasBasicPermissions(Activity av) {
        boolean fCanReadPhone = true;
        if (Build.VERSION.SDK_INT >= 23) {
            String[] prems = {
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.INTERNET",
            };

            for (String p : prems) {
                fCanReadPhone = ContextCompat.checkSelfPermission(av, p) == PackageManager.PERMISSION_GRANTED;
                if (!fCanReadPhone) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A plain check with no request. Below API 23 it reports true for any permission string.
     */
    public static boolean isPermissionGranted(final Activity av, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            return ContextCompat.checkSelfPermission(av, permission) == PackageManager.PERMISSION_GRANTED;
        }else {
            return true;
        }
    }

    /** Same as isPermissionGranted. */
    public static boolean hasPermission(final Activity av, String permission) {
        return isPermissionGranted(av, permission);
    }

    /** Same as showSettingsDialog. */
    public static void showPermissionTip(final Activity av, String permission, String tip) {
        showSettingsDialog(av, permission, tip);
    }

    /**
     * Returns true for an empty array or when all are held, and stops at the first denied
     * permission.
     */
    public static boolean arePermissionsGranted(final Activity av, String[] permissions) {
        boolean r = true;
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissions) {
                r = ContextCompat.checkSelfPermission(av, permission) == PackageManager.PERMISSION_GRANTED;
                if (!r) {
                    return false;
                }
            }
        }
        return r;
    }

    /**
     * The dialog appears only when shouldShowRequestPermissionRationale is false, which on Android
     * is the case both before the first request and after the user chose not to be asked again.
     * When a rationale is due, nothing is shown.
     */
    public static void showSettingsDialog(final Activity av, String permssion, String tip) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(av, permssion)) {

        }else {
            // The positive button leads to settings. Cancel and back-dismissal only close the
            // dialog and report nothing to the caller.
            new AlertDialog.Builder(av)
                .setMessage(tip)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's own details page in system settings, addressed by a
                        // package: URI built from av's package name, where the permission can be
                        // granted by hand. The intent is passed to ActivityLauncher.start.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", av.getPackageName(), null);
                        intent.setData(uri);
                        ActivityLauncher.start(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener(){
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }

                })
                .show();
        }
    }
}
