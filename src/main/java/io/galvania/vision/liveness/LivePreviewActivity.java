/*
 * Hosts the liveness camera view. It reads one step name or an array of step names from the
 * launching intent, passes them to the view, and reacts to the detection listener by swapping hint
 * texts, flashing a check mark after each passed step, and showing the finish and retry controls
 * once all steps are done. Finish hands the collected results to the vision callback and closes
 * the screen; retry calls reStart; back just closes it.
 */
package io.galvania.vision.liveness;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import io.galvania.vision.LivenessCameraView;
import io.galvania.vision.LivenessDetectionListener;
import io.galvania.vision.LivenessResult;
import io.galvania.vision.R;
import io.galvania.vision.VisionActivity;
import io.galvania.vision.common.CallBack;
import io.galvania.vision.common.Config;
import io.galvania.vision.utils.Params;
import io.galvania.vision.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LivePreviewActivity extends VisionActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback {
    LivenessCameraView preview;
    TextView txtClue;
    TextView txtClueSpecific;
    RelativeLayout relClueSpecific;
    TextView txtClueLabel;
    /**
     * detection is used only when detections is absent from the intent.
     */
    String detection;
    String[] detections;
    /**
     * Set the first time detection starts and never cleared in this class, so the hint text
     * switches only once.
     */
    boolean everDetected = false;
    RelativeLayout relCompleteResult;
    RelativeLayout relCompleteOne;
    ImageView btnRetry;
    TextView btnFinish;
    Animation anim;
    /**
     * Filled by onAllCompleted and handed over on finish; addAll appends, so results from each
     * completion add up in this list.
     */
    final List<LivenessResult> livenessResults = new ArrayList<>();
    TextView txtTitle;

    /**
     * Maps step names, ignoring case, to instruction strings, using the same names that the face
     * processor scores; an unknown name gives an empty string.
     */
    String getInstructionMsg(String detection){
        if (detection.equalsIgnoreCase("smile")) {
            return getString(R.string.kv_smile);
        } else if (detection.equalsIgnoreCase("mouth_open")){
            return getString(R.string.kv_open_mouth);
        }else if (detection.equalsIgnoreCase("blink_left")){
            return getString(R.string.kv_left_eye_blink);
        }else if (detection.equalsIgnoreCase("blink_right")){
            return getString(R.string.kv_right_eye_blink);
        }else if (detection.equalsIgnoreCase("look_left")){
            return getString(R.string.kv_look_left);
        }else if (detection.equalsIgnoreCase("look_right")){
            return getString(R.string.kv_look_right);
        }else if (detection.equalsIgnoreCase("look_up")){
            return getString(R.string.kv_look_up);
        }else if (detection.equalsIgnoreCase("look_down")){
            return getString(R.string.kv_look_down);
        } else {
            return "";
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        starterIntent = getIntent();
        detection = getIntent().getStringExtra(Params.DETECTION);
        detections = getIntent().getStringArrayExtra(Params.DETECTIONS);
        setContentView(R.layout.activity_live_preview);

        txtTitle = findViewById(R.id.txtTitle);
        relClueSpecific = findViewById(R.id.relClueSpecific);
        txtClueSpecific = findViewById(R.id.txtClueSpecific);
        txtClueLabel = findViewById(R.id.txtClueLabel);
        txtClueLabel.setText(R.string.kv_title_instruction);
        txtClue = findViewById(R.id.txtClue);
        txtClue.setText(R.string.kv_clue_yourface_inframe);
        preview = findViewById(R.id.firePreview);

        RelativeLayout container = findViewById(R.id.container);
        container.getLayoutParams().height = (int)Utils.getOptimumHeight(this, 1f, 1.18f);
        // requestLayout makes the changed height take effect.
        container.requestLayout();

        relCompleteResult = findViewById(R.id.relCompleteResult);
        relCompleteOne = findViewById(R.id.relCompleteOne);
        btnRetry = findViewById(R.id.btnRetry);
        btnFinish = findViewById(R.id.btnFinish);

        btnFinish.setOnClickListener(v -> {
            // Throws if no vision listener is registered.
            Objects.requireNonNull(CallBack.getVisionListener()).onSuccess(livenessResults, null);
            finish();
        });

        btnRetry.setOnClickListener(v -> reStart());
        findViewById(R.id.btnBack).setOnClickListener(v -> {
            finish();
        });

        // The array wins; otherwise the single name is wrapped in a one-element array, which holds
        // null if the intent had neither.
        if (detections != null) {
            Objects.requireNonNull(preview).setDetections(detections);
        } else {
            Objects.requireNonNull(preview).setDetections(new String[]{detection});
        }

        preview.setLivenessDetectionListener(new LivenessDetectionListener() {
            @Override
            public void onError(String message) {
                // Errors, including billing errors from the processor, go to the vision listener,
                // and the screen stays open.
                Objects.requireNonNull(CallBack.getVisionListener()).onError(message);
            }

            @Override
            public void onPrepare(boolean isLoading) {

            }

            @Override
            public void onDetecting(boolean isDetecting, String detection) {
                // The first detection switches the base hint to the out-of-circle message, which
                // shows whenever detection pauses afterwards.
                if (isDetecting && !everDetected) {
                    everDetected = true;
                    txtClue.setText(R.string.kv_msg_yourface_out_circle);
                }

                txtClue.setVisibility(isDetecting ? View.GONE : View.VISIBLE);
                txtClueLabel.setVisibility(isDetecting ? View.VISIBLE : View.GONE);
                relClueSpecific.setVisibility(isDetecting ? View.VISIBLE : View.GONE);

                // The next instruction appears only after the check-mark overlay is hidden. That
                // happens when its fade ends, so during the fade after a step the old instruction
                // stays on screen.
                boolean isReadyToDetect = relCompleteOne.getVisibility() == View.GONE && isDetecting;

                if (isReadyToDetect) {
                    txtClueSpecific.setText(getInstructionMsg(detection));
                    animateText(txtClueSpecific);
                }
            }

            @Override
            public void onEachCompleted(LivenessResult livenessResult) {
                // The spinner is stopped and restarted after Config.getDelay, the same length as
                // the check-mark fade.
                relCompleteOne.setVisibility(View.VISIBLE);
                preview.getHoleView().getLoadingSpinner().stopAnimation();

                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    preview.getHoleView().getLoadingSpinner().startAnimation();
                }, Config.getDelay());

                // One animation is created lazily and reused for every step.
                if (anim == null) {
                    anim = createCompleteCheckAnimation();
                }
                relCompleteOne.startAnimation(anim);
            }

            @Override
            public void onAllCompleted(List<LivenessResult> results) {
                livenessResults.addAll(results);

                // The completion state replaces the instruction area, enables finish and shows
                // retry.
                relCompleteResult.setVisibility(View.VISIBLE);
                txtClue.setVisibility(View.VISIBLE);
                txtClue.setText(R.string.kv_msg_liveness_oncomplete);
                relClueSpecific.setVisibility(View.GONE);
                btnFinish.setEnabled(true);
                btnRetry.setVisibility(View.VISIBLE);
                txtClueLabel.setVisibility(View.GONE);
                txtTitle.setText(getString(R.string.kv_msg_verification_complete));
            }
        });
    }

    /**
     * A single fade from opaque to clear over Config.getDelay; hiding the overlay at the end is
     * what lets onDetecting show the next instruction.
     */
    Animation createCompleteCheckAnimation() {
        Animation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(Config.getDelay());
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                relCompleteOne.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return alphaAnimation;
    }

    private ObjectAnimator colorAnim;
    /**
     * The animator is built once and bound to the first TextView passed; it fades the text colour
     * from the first colour to the second over 500 ms. The isStarted check stops a running fade
     * from restarting, because onDetecting calls this on every detecting frame.
     */
    void animateText(TextView textView) {
        if (colorAnim == null) {
            colorAnim = ObjectAnimator.ofInt(textView, "textColor",
                    Color.parseColor("#ADD6FF"), Color.parseColor("#0169FF"));
            colorAnim.setEvaluator(new ArgbEvaluator());
            colorAnim.setDuration(500);
        }

        if (!colorAnim.isStarted()) {
            colorAnim.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera runs between onResume and onPause, and the steps carry on after a pause.
        preview.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera stops while the screen is not in the foreground.
        preview.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release runs only when the view holds a camera source.
        if (preview.getCameraSource() != null) {
            preview.stop();
            preview.release();
        }
    }
}
