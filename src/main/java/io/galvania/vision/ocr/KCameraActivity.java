/*
 * Shows a camera screen for capturing an identity document or a hand-held photo, choosing title,
 * outlines and camera facing from the integer "identity" extra. The shutter button calls
 * OCRCameraView.takeIdentity with that code and this activity as listener. The activity then
 * receives the captured bitmap and the progress, completion and error callbacks. The preview
 * starts in onResume and stops in onPause and onDestroy. Once complete, the shutter button calls
 * reStart, and a result button either shows the OCR JSON in a bottom sheet or finishes, passing a
 * success to the listener held by CallBack.
 */
package io.galvania.vision.ocr;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.galvania.vision.OCRCameraListener;
import io.galvania.vision.OCRCameraView;
import io.galvania.vision.OcrResult;
import io.galvania.vision.R;
import io.galvania.vision.VisionActivity;
import io.galvania.vision.common.CallBack;
import io.galvania.vision.common.Config;
import io.galvania.vision.utils.Utils;

import java.util.Objects;

@SuppressLint({"UnknownNullness","SyntheticAccessor"})
public class KCameraActivity extends VisionActivity implements OCRCameraListener {
    private ImageView imgProgress, imgResult, btnBack;
    private TextView btnTakePicture, btnResult;
    private OCRCameraView ocrCameraView;
    // Values 0, 1, 2 and 3 select ktp, sim, passport and hand-held. Any other value matches no
    // switch case, so the layout's title stays and setFacing is never called.
    private int identity = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        starterIntent = getIntent();
        // The extra must be read before initViews, which branches on identity, and a missing extra
        // gives 0.
        identity = starterIntent.getIntExtra("identity", 0);
        setContentView(R.layout.activity_kcamera);
        initViews();
        // The lambda reads identity at click time. onComplete later replaces this listener.
        btnTakePicture.setOnClickListener(view -> ocrCameraView.takeIdentity(identity, this));
        btnBack.setOnClickListener(view -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview starts on every resume, pairing with the stop in onPause.
        ocrCameraView.start();
    }

    private void initViews(){
        LinearLayout frameHandheld = findViewById(R.id.frameHandheld);
        btnBack = findViewById(R.id.btnBack);
        ocrCameraView = findViewById(R.id.camera1Preview);
        btnTakePicture = findViewById(R.id.btnTakePicture);
        btnResult = findViewById(R.id.btnResult);
        // This label doubles as state: onComplete's result button compares it against the close
        // string.
        btnResult.setText(Config.isIsShowLastResult() ? R.string.kv_title_ocr_last_result : R.string.kv_title_next);
        imgResult = findViewById(R.id.imgResult);
        ImageView imgShape = findViewById(R.id.imgShape);
        imgProgress = findViewById(R.id.imgProgress);
        TextView txtTitle = findViewById(R.id.txtTitle);
        ImageView imgShadow = findViewById(R.id.imgShadow);
        switch (identity){
            case 0:
                txtTitle.setText(R.string.kv_title_scan_ktp);
                ocrCameraView.setFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
                break;
            case 1:
                txtTitle.setText(R.string.kv_title_scan_sim);
                ocrCameraView.setFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
                break;
            case 2:
                txtTitle.setText(R.string.kv_title_scan_passport);
                ocrCameraView.setFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
                break;
            case 3:
                txtTitle.setText(R.string.kv_title_hand_held);
                // In hand-held mode the document outline is hidden, the hand-held frame is shown,
                // and the front camera is used.
                imgShape.setVisibility(View.GONE);
                frameHandheld.setVisibility(View.VISIBLE);
                ocrCameraView.setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
                break;
        }
        // The outline height comes from Utils.getOptimumHeight, and the outline is resized only
        // while visible, which excludes hand-held mode.
        int height = (int)Utils.getOptimumHeight(this, 100f, 55f);
        if(imgShape.getVisibility() != View.GONE){
            imgShape.getLayoutParams().height = height;
            imgShape.requestLayout();
        }
        // Facing front, the result and shadow images take the screen width as their height.
        // Otherwise they match the outline height.
        if(ocrCameraView.getFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT){
            height = Utils.getScreenSize(this).getWidth();
            imgResult.getLayoutParams().height = height;
            imgShadow.getLayoutParams().height = height;
        }else{
            imgResult.getLayoutParams().height = height;
            imgShadow.getLayoutParams().height = height;
        }
        imgResult.requestLayout();
        imgShadow.requestLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop is also called in onPause, so a paused-then-destroyed screen calls it twice.
        ocrCameraView.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ocrCameraView.stop();
    }

    @Override
    public void onGetBitmap(Bitmap bitmap) {
        imgResult.setImageBitmap(bitmap);
    }

    @Override
    public void onError(String message) {
        // Besides showing the failure text and icon, this forwards the message to the global
        // vision listener. requireNonNull throws if no listener is registered.
        Utils.log("POST-KTP:" + message);
        ((TextView) findViewById(R.id.txtUload)).setText(R.string.kv_msg_ocr_verification_failed);
        ((TextView) findViewById(R.id.txtUloadDes)).setText(message);
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        imgProgress.setImageResource(R.drawable.ic_failed_pink);
        Objects.requireNonNull(CallBack.getVisionListener()).onError(message);
    }

    @Override
    public void onProgress(boolean isShow) {
        // Only true changes the layout; false just re-enables the shutter and leaves the progress
        // views showing.
        btnTakePicture.setEnabled(!isShow);

        if(isShow){
            btnBack.setImageResource(R.drawable.ic_img_back_black);
            btnTakePicture.setText(R.string.kv_title_ocr_uploading);

            findViewById(R.id.relProgress).setVisibility(View.VISIBLE);
            findViewById(R.id.imgShadow).setVisibility(View.VISIBLE);
            ocrCameraView.setVisibility(View.GONE);
            findViewById(R.id.txtTitle).setVisibility(View.GONE);
            findViewById(R.id.linBottomContainer).setVisibility(View.GONE);
        }
    }

    @Override
    public void onComplete(boolean isSuccess, OcrResult ocrResult) {
        Utils.log("POST-KTP:" + ocrResult);
        // The spinner is hidden in both outcomes. On failure the texts set earlier by onError stay
        // unchanged.
        findViewById(R.id.progressBar).setVisibility(View.GONE);

        if(isSuccess){
            imgProgress.setImageResource(R.drawable.ic_completed);
            ((TextView) findViewById(R.id.txtUload)).setText(R.string.kv_msg_ocr_succeded);
            ((TextView) findViewById(R.id.txtUloadDes)).setText(R.string.kv_msg_ocr_see_result);

            // In last-result mode a success relabels the button "next", which still differs from
            // "close", so the first tap opens the sheet.
            if(Config.isIsShowLastResult()) btnResult.setText(R.string.kv_title_next);
        }

        btnTakePicture.setText(getString(R.string.kv_title_ocr_start));
        // The capture handler is replaced, so later taps call reStart instead of taking another
        // picture.
        btnTakePicture.setOnClickListener(view -> reStart());

        btnResult.setVisibility(View.VISIBLE);
        btnResult.setOnClickListener(view -> {
            // The button label serves as state. Unless it reads "close", last-result mode opens
            // the result sheet when there is a result. Otherwise the screen finishes, handing a
            // successful result to the listener; a failure has already gone to onError.
            if(ocrResult != null && !btnResult.getText().toString().equalsIgnoreCase(getString(R.string.kv_title_close)) && Config.isIsShowLastResult()){
                // For example, in last-result mode with a result, the first tap opens the sheet
                // and showResult relabels the button "close". The second tap then finishes,
                // calling onSuccess first if isSuccess.
                showResult(ocrResult);
            }else{
                if(isSuccess) Objects.requireNonNull(CallBack.getVisionListener()).onSuccess(null, ocrResult);
                finish();
            }
        });
    }

    // Pretty-prints the result's JSON into a bottom sheet, and requireNonNull throws if
    // layout_dialog lacks any looked-up view. Setting the label to close makes the next
    // result-button tap finish the screen.
    private void showResult(OcrResult ocrResult){
        ((ImageView) findViewById(R.id.btnBack)).setImageResource(R.drawable.ic_img_back_black);
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.layout_dialog);
        TextView txtResult = dialog.findViewById(R.id.txtResult);
        TextView txtTitleDialog = dialog.findViewById(R.id.txtTitleDialog);
        TextView btnClose = dialog.findViewById(R.id.btnClose);
        Objects.requireNonNull(txtResult).setText(Utils.printJSON(ocrResult.getJsonObject().toString()));
        Objects.requireNonNull(txtTitleDialog).setText(R.string.kv_title_identity_result);
        Objects.requireNonNull(btnClose).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
        btnResult.setText(R.string.kv_title_close);
    }
}
