/*
 * Checks and requests the storage access needed to write downloaded install packages. It chooses
 * between the Android 11 all-files-access setting and the older runtime storage permissions.
 * hasStoragePermission decides which test applies, and requestPermissionS asks only when that test
 * fails.
 */
package com.solnevia.miastudyroom.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限检查
 */
public class PermissionUtils {

    /**
     * The same request code is used for the settings screen and the runtime prompt, so the
     * activity's result handlers see one value either way.
     */
    private static final int REQUEST_STORAGE = 0x66;

    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 未授权且系统不再给出说明(选了不再询问或还没问过)
     */
    public static boolean isPermissionPermanentDenied(Activity activity, String permission) {
        return !isPermissionGranted(activity, permission)
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static boolean hasStoragePermission(Context context) {
        // From R onward, the all-files-access state is the test instead of the legacy write
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 下载安装包前申请存储权限
     */
    public static void requestPermissionS(Activity activity) {
        if (!hasStoragePermission(activity)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On R and later there is no runtime dialog for this access. The user is sent to
                // the system settings page for this package, and the return arrives through
                // onActivityResult with REQUEST_STORAGE.
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, REQUEST_STORAGE);
                return;
            }
            // Below R, read and write are requested together in one runtime dialog, reported
            // through onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }
}
