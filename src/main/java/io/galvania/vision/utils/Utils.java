package io.galvania.vision.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import io.galvania.vision.R;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    private static final String TAG = "GalvaniaVision";

    /**
     * The API key that the host app puts in its manifest meta-data, or null when it has none.
     */
    public static String getToken(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(Params.APIKEY_META_DATA_NAME);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Hosts and paths stay in their encoded form: the text is returned as given, unless a system
     * property of that name is set, which then points it elsewhere.
     */
    public static String decode(String text) {
        return System.getProperty(text, text);
    }

    public static String getVolleyErrMsg(Context context, VolleyError error) {
        if (error.networkResponse != null && error.networkResponse.data != null) {
            try {
                return new JSONObject(new String(error.networkResponse.data)).getString("message");
            } catch (JSONException ignored) {
                // Not the server's JSON: the error's own text below.
            }
        }
        if (error instanceof NoConnectionError || error instanceof TimeoutError) {
            return context.getString(R.string.kv_err_internet);
        }
        return error.getMessage() != null ? error.getMessage() : error.toString();
    }

    public static JSONObject getDeviceInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("model", Build.MODEL);
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("sdk", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    public static String printJSON(String json) {
        try {
            return new JSONObject(json).toString(2);
        } catch (JSONException e) {
            return json;
        }
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static String encode64(File file) {
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }

    public static Size getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The height that keeps the width-to-height ratio widthPart : heightPart at the screen's width.
     */
    public static float getOptimumHeight(Activity activity, float widthPart, float heightPart) {
        return getScreenSize(activity).getWidth() * heightPart / widthPart;
    }

    /** The detection circle: seven tenths of the screen's width. */
    public static float diameter(Activity activity) {
        return getScreenSize(activity).getWidth() * 0.7f;
    }

    /** The framing square: eight tenths of the screen's width. */
    public static int squareSize(Activity activity) {
        return (int) (getScreenSize(activity).getWidth() * 0.8f);
    }
}
