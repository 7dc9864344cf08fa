/*
 * Wraps ContextCompat permission checks. isAllGranted returns false at the first denied permission
 * and returns true for an empty array.
 */
package io.galvania.vision.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    public static boolean isAllGranted(Context context, String[] permissions){
        boolean result = true;
        for(String p : permissions){
            if(isDenied(context, p)){
                result = false;
                break;
            }
        }
        return result;
    }

    public static boolean isDenied(Context context, String permission){
        // Any status other than PERMISSION_GRANTED counts as denied.
        return  ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }
}
