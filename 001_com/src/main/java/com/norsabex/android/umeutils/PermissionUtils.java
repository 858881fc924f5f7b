/*
 * Checks Android runtime permissions and runs a request through a helper activity. Static helpers
 * read the app's manifest permissions and the current grant state. An instance held in sInstance
 * carries the pending request's lists and callbacks. PermissionActivity reads sInstance in
 * onCreate: it runs the pre-request hook, then either hands off to the rationale listener and
 * finishes, or asks the system for the permissions. The system's answer leads to classifying each
 * permission and firing the callbacks, which are then cleared.
 */
package com.norsabex.android.umeutils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class PermissionUtils {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    public interface ResultCallback {
        void onGranted(List<String> granted);

        void onResult(List<String> deniedForever, List<String> denied);
    }

    public interface RationaleListener {
        interface Rationale {
        }

        void onRationale(Rationale shouldRequest);
    }

    public interface PreRequestCallback {
        void onPreRequest(Activity activity);
    }

    /**
     * Filled once when the class initializes, so the package lookup runs on first use of
     * PermissionUtils.
     */
    private static final List<String> manifestPermissions = getManifestPermissions();

    public static List<String> getManifestPermissions() {
        return getRequestedPermissions(AppUtils.bitmapHelper().getPackageName());
    }

    public static List<String> getRequestedPermissions(String pkgName) {
        PackageManager pm = AppUtils.bitmapHelper().getPackageManager();
        List<String> permList;
        try {
            // GET_PERMISSIONS makes requestedPermissions hold the manifest's uses-permission
            // names; an unknown package yields an empty list.
            permList = Arrays.asList(pm.getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            permList = Collections.emptyList();
        }
        return permList;
    }

    /**
     * Stops at the first permission that is not granted; a call with no arguments returns true.
     */
    public static boolean checkPermissions(String... permissions) {
        for (String p : permissions) {
            if (!isPermissionGranted(p))
                return false;
        }
        return true;
    }

    private static boolean isPermissionGranted(String permission) {
        // Before API 23 permissions are granted at install time, so every permission counts as
        // granted.
        return Build.VERSION.SDK_INT < 23 ||
                ContextCompat.checkSelfPermission(AppUtils.bitmapHelper(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static PermissionUtils sInstance;
    private PermissionCallback grantedCallback;
    private ResultCallback resultCallback;
    private RationaleListener rationaleListener;
    private PreRequestCallback preRequestCallback;

    private Set<String> allPermissions;
    private List<String> requestedPermissions;
    private List<String> grantedPermissions;
    private List<String> notGrantedPermissions;
    private List<String> neverAskPermissions;

    /**
     * Returns true only when a listener is set and at least one requested permission wants a
     * rationale. In that case the lists are classified and the listener gets an empty Rationale.
     * The listener is cleared either way, so it is consulted at most once.
     */
    private boolean requestRationale(Activity activity) {
        if (rationaleListener != null) {
            boolean shouldShowRequestRationale = false;
            for (String permission : requestedPermissions) {
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    shouldShowRequestRationale = true;
                    break;
                }
            }
            if (shouldShowRequestRationale) {
                classifyPermissions(activity);
                rationaleListener.onRationale(new RationaleListener.Rationale() {
                });
            }
            rationaleListener = null;
            return shouldShowRequestRationale;
        }
        return false;
    }

    /**
     * Appends to the lists without clearing them. Any permission that is not granted and wants no
     * rationale also goes into neverAskPermissions, including ones never asked before, because
     * shouldShowRequestPermissionRationale returns false for those too.
     */
    private void classifyPermissions(Activity activity) {
        for (String permission : requestedPermissions) {
            if (isPermissionGranted(permission)) {
                grantedPermissions.add(permission);
            } else {
                notGrantedPermissions.add(permission);
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    neverAskPermissions.add(permission);
                }
            }
        }
    }

    private void notifyResult() {
        if (grantedCallback != null) {
            // Success needs an empty request or every permission in allPermissions granted: with
            // allPermissions {CAMERA, RECORD_AUDIO} and both granted, the sizes 2 == 2 lead to
            // onGranted. If neither branch matches, no callback runs.
            if (requestedPermissions.size() == 0 || allPermissions.size() == grantedPermissions.size()) {
                grantedCallback.onGranted();
            } else if (!notGrantedPermissions.isEmpty()) {
                grantedCallback.onDenied();
            }
            // Cleared so that each callback fires for one result only.
            grantedCallback = null;
        }
        if (resultCallback != null) {
            if (requestedPermissions.size() == 0 || allPermissions.size() == grantedPermissions.size()) {
                resultCallback.onGranted(grantedPermissions);
            } else if (!notGrantedPermissions.isEmpty()) {
                resultCallback.onResult(neverAskPermissions, notGrantedPermissions);
            }
            resultCallback = null;
        }
        rationaleListener = null;
        preRequestCallback = null;
    }

    private void handleRequestResult(Activity activity) {
        classifyPermissions(activity);
        notifyResult();
    }

    public static class PermissionActivity extends Activity {
        public static final int REQUEST_CODE = 1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

            // super.onCreate must still run before finish, because Android requires it on every
            // onCreate path.
            if (sInstance == null) {
                super.onCreate(savedInstanceState);
                Log.e("PermissionUtils", "request permissions failed");
                finish();
                return;
            }
            // The hook runs before super.onCreate, so it can prepare the activity first.
            if (sInstance.preRequestCallback != null) {
                sInstance.preRequestCallback.onPreRequest(this);
            }
            super.onCreate(savedInstanceState);
            // If the rationale listener took over, the activity closes without asking the system.
            if (sInstance.requestRationale(this)) {
                finish();
            } else {
                if (sInstance.requestedPermissions != null) {
                    int count = sInstance.requestedPermissions.size();
                    if (count > 0) {
                        // The system's answer arrives in onRequestPermissionsResult; an empty
                        // request just closes the activity.
                        requestPermissions(sInstance.requestedPermissions.toArray(new String[count]), REQUEST_CODE);
                    } else {
                        finish();
                    }
                }
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // requestCode and grantResults are ignored, and each permission is checked again
            // through classifyPermissions.
            sInstance.handleRequestResult(this);
            finish();
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // A touch that reaches this activity closes it without classifying or notifying.
            finish();
            return true;
        }

    }
}
