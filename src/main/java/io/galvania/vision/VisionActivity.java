package io.galvania.vision;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import io.galvania.vision.utils.PermissionUtils;

/**
 * The base of the SDK's screens: asks for the camera when it is not granted yet, and starts the
 * screen afresh, with its camera, once it is.
 */
public class VisionActivity extends AppCompatActivity {
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA};
    private static final int PERMISSION_REQUEST = 1;

    protected Intent starterIntent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!PermissionUtils.isAllGranted(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            reStart();
        }
    }

    /** Starts this screen again with the Intent it was started with. */
    public void reStart() {
        finish();
        startActivity(starterIntent);
    }
}
