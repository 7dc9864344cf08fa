package io.galvania.vision.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    /**
     * True only when every permission is granted, and it stops at the first missing one. An empty
     * array yields true.
     */
    public static boolean isAllGranted(Context mContext, String[] permissions){
        boolean result = true;
        for(String p : permissions){
            // isGranted returns true when the permission is missing
            if(isGranted(mContext, p)){
                result = false;
                break;
            }
        }
        return result;
    }

    public static boolean isGranted(Context mContext, String permission){
        return  ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED;
    }
}
