/*
 * Runs face detection on camera frames and leads one face through an ordered list of named
 * actions, one step at a time. Each frame's faces arrive in onSuccess, which checks that the face
 * sits inside the on-screen square and then passes the current step name to processing, which
 * scores it against fixed thresholds. A passed step goes to setCompleted, which records a
 * LivenessResult, asks the camera view for a photo, advances detectionIndex, notifies the listener
 * and charges billing; after the last step the whole list is reported and logged. Losing the face,
 * or leaving the square, partway through restarts the steps and raises the attempt counter.
 */
package io.galvania.vision.liveness;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceContour;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import io.galvania.vision.LivenessCameraView;
import io.galvania.vision.LivenessDetectionListener;
import io.galvania.vision.LivenessResult;
import io.galvania.vision.data.billing.BillingListener;
import io.galvania.vision.data.billing.BillingPresenter;
import io.galvania.vision.utils.Utils;
import io.galvania.vision.views.GraphicOverlay;
import io.galvania.vision.views.HoleView;
import io.galvania.vision.views.SquareView;
import io.galvania.vision.views.TakePhotoListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FaceDetectorProcessor extends VisionProcessorImpl<List<Face>> {
    final LivenessDetectionListener livenessDetectionListener;
    final LivenessCameraView livenessCameraView;
    private final FaceDetector detector;

    /**
     * Holds the results handed to onAllCompleted and postLog; reset never clears it, so it keeps
     * results from every attempt.
     */
    private final List<LivenessResult> livenessResults = new ArrayList<>();
    private final BillingPresenter billingPresenter;
    /**
     * Starts at 1 and rises by one on each reset; every result is stamped with the attempt it was
     * passed in.
     */
    int attempt = 1;
    /**
     * Time of construction or of the last passed step; each step's duration is measured from here.
     */
    long startTime = System.currentTimeMillis();

    /**
     * Ordered step names; detectionIndex counts the steps passed, and the run is complete when it
     * equals the list size.
     */
    private List<String> detections; // list of detections
    private int detectionIndex = 0;
    /**
     * True while a face is inside the square and steps remain; only in this state does losing the
     * face or leaving the square trigger a reset.
     */
    private boolean isOnDetecting = false;

    public FaceDetectorProcessor(
            @Nullable Context context,
            @Nullable final LivenessDetectionListener livenessDetectionListener,
            @Nullable final LivenessCameraView livenessCameraView,
            @Nullable final List<String> detections) {
        // A null context throws NullPointerException here, whatever the annotation allows.
        super(Objects.requireNonNull(context));
        this.livenessDetectionListener = livenessDetectionListener;
        this.livenessCameraView = livenessCameraView;
        this.detections = detections;

        // set detections
        setDetection(detections);
        // All three modes are needed: contours feed isFocusFaceEdge and mouthOpenScore, and
        // classification supplies the smiling and eye-open probabilities.
        FaceDetectorOptions faceDetectorOptions =
                new FaceDetectorOptions.Builder()
                        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                        .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
                        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                        .build();
        detector = FaceDetection.getClient(faceDetectorOptions);

        // Only billing errors reach the detection listener; the other billing callbacks do
        // nothing.
        billingPresenter = new BillingPresenter(context, new BillingListener(){

            @Override
            public void onBillingValidate(boolean isValid) {

            }

            @Override
            public void onBillingCharged(boolean isSuccess, String message) {

            }

            @Override
            public void onBillingError(String errMessage) {
                if (livenessDetectionListener != null) {
                    livenessDetectionListener.onError(errMessage);
                }
            }

            @Override
            public void onBillingLoading(boolean isOnProgress) {

            }
        });
    }

    public void setDetection(@Nullable List<String> detections) {
        this.detections = detections;
    }

    /**
     * Sends the sequence back to the first step; callers clear isOnDetecting themselves.
     */
    private void reset() {
        this.detectionIndex = 0;
        attempt++;
    }

    /**
     * detections must be set before the first frame, or this throws; an empty list counts as
     * complete from the start.
     */
    boolean isCompleted() {
        return this.detectionIndex == this.detections.size();
    }

    /**
     * Timing example: with startTime 1000 and an end of 4500, the duration is 3500 and startTime
     * becomes 4500, so the next step is timed from this one.
     */
    private void setCompleted(String detection, float value) {
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        startTime = endTime;
        LivenessResult livenessResult = new LivenessResult(detection, value, true);
        livenessResult.setStatus("success");
        livenessResult.setCreatedAt(endTime);
        livenessResult.setUpdatedAt(endTime);
        livenessResult.setDuration(duration);
        livenessResult.setAttempt(attempt);
        if (!livenessResults.contains(livenessResult)) {

            // The photo callback fills the bitmap, file and base64 text into this same result
            // object, and stops the camera once every step is done.
            livenessCameraView.takePhoto(new TakePhotoListener() {
                @Override
                public void onPhotoTaken(Bitmap bitmap, File file) {
                    livenessResult.setBitmap(bitmap);
                    livenessResult.setFile(file);
                    livenessResult.setPhotoBase64(Utils.encode64(file));
                    if (isCompleted()) {
                        livenessCameraView.stop();
                    }
                }

                @Override
                public void onPhotoError(String message) {
                    Objects.requireNonNull(livenessDetectionListener).onError(message);
                }
            });
            livenessResults.add(livenessResult);
            // The index is advanced before isCompleted is read, so passing the final step is seen
            // in this same call.
            detectionIndex++;
            boolean isCompleted = isCompleted();
            livenessDetectionListener.onEachCompleted(livenessResult);

            // Each passed step makes one charge call.
            billingPresenter.charge();

            if (isCompleted) {
                livenessDetectionListener.onAllCompleted(livenessResults);
                livenessCameraView.postLog(livenessResults);
            }
        }
    }

    @Override
    public void stop() {
        super.stop();
        detector.close();

        // A completed run was already logged in setCompleted; only an unfinished run posts its
        // partial results here.
        if (!isCompleted()) {
            livenessCameraView.postLog(livenessResults);
        }
    }

    @Override
    @Nullable
    protected Task<List<Face>> detectInImage(@Nullable InputImage image) {
        // A null image throws before reaching the detector.
        return detector.process(Objects.requireNonNull(image));
    }

    @Override
    protected void onSuccess(
            @NonNull List<Face> faces,
            @NonNull GraphicOverlay graphicOverlay,
            @Nullable HoleView holeView,
            @Nullable SquareView squareView) {
        // With no face, the framing square is shown and the detection hole is hidden. A face that
        // is lost mid-sequence restarts the steps, as one that leaves the square does.
        if (faces.size() == 0) {
            if (isOnDetecting && !isCompleted()) {
                reset();
                isOnDetecting = false;
            }
            Objects.requireNonNull(squareView).setVisibility(View.VISIBLE);
            Objects.requireNonNull(holeView).setVisibility(View.INVISIBLE);
            return;
        }

        // Each face in the frame runs the same checks against the same step index, so any face can
        // pass or reset the current step.
        for (Face face : faces) {
            try {
                FaceGraphic faceGraphic = new FaceGraphic(graphicOverlay, face);
                graphicOverlay.add(faceGraphic);

                // Being inside the square starts a detecting phase, but only while steps remain.
                if (isFocusFaceEdge(face, squareView)) {
                    if (!isOnDetecting) {
                        if (!isCompleted()) {
                            isOnDetecting = true;
                        }
                    }

                    // perform detection from the valid detections, while any remain
                    if (!isCompleted()) {
                        // Not being complete means detectionIndex is below the list size, because
                        // it climbs by one from 0, so this get stays in range.
                        processing(face, detections.get(detectionIndex));
                    }
                } else {
                    // Leaving the square partway through restarts the steps.
                    if (isOnDetecting && !isCompleted()) {
                        reset();
                        isOnDetecting = false;
                    }
                }

                // Progress reports pause while a photo is being taken. Math.min keeps the index in
                // range after the last step: with 3 steps and detectionIndex 3, element 2 is
                // reported.
                if (!livenessCameraView.isTakingPicture()) {
                    livenessDetectionListener.onDetecting(isOnDetecting && !isCompleted(),
                            detections.get(Math.min(detectionIndex, detections.size() - 1)));
                }

                // The square and the hole are always opposite: the hole shows only while a step is
                // being detected.
                Objects.requireNonNull(squareView).setVisibility(isOnDetecting && !isCompleted() ? View.INVISIBLE : View.VISIBLE);
                Objects.requireNonNull(holeView).setVisibility(isOnDetecting && !isCompleted() ? View.VISIBLE : View.INVISIBLE);

            } catch (Exception e) {
                // A missing contour or an out-of-range point index on one face is printed here,
                // and the loop moves on to the next face.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the pixel distance between point 4 of the upper lip's bottom contour and point 4 of
     * the lower lip's top contour. For example, (100, 200) and (100, 235) give 35, which passes
     * the mouth_open threshold of 30.
     */
    private double mouthOpenScore(Face face) {
        final List<PointF> upperLipBottomContour =
                Objects.requireNonNull(face.getContour(FaceContour.UPPER_LIP_BOTTOM)).getPoints();
        final List<PointF> lowerLipTopContour =
                Objects.requireNonNull(face.getContour(FaceContour.LOWER_LIP_TOP)).getPoints();

        float xa = upperLipBottomContour.get(4).x;
        float ya = upperLipBottomContour.get(4).y;

        float xb = lowerLipTopContour.get(4).x;
        float yb = lowerLipTopContour.get(4).y;

        double distanceSquared = (xb - xa) * (xb - xa) + (yb - ya) * (yb - ya);
        return Math.sqrt(distanceSquared);
    }

    /**
     * Takes contour points 28, 8, 0 and 18 as the face's left, right, top and bottom, and compares
     * them with the square image's bounds directly. The right edge needs a 100-pixel margin: with
     * the square's right edge at 900, a face right edge of 820 gives 920 and fails.
     */
    private boolean isFocusFaceEdge(Face face, SquareView squareView) {
        if (face == null) {
            return false;
        }

        int triggerGap = 100;
        List<PointF> facePoints = Objects.requireNonNull(face.getContour(FaceContour.FACE)).getPoints();
        float l = facePoints.get(28).x;
        float r = facePoints.get(8).x;
        float t = facePoints.get(0).y;
        float b = facePoints.get(18).y;
        return l > Objects.requireNonNull(squareView.getSquareImage()).getLeft()
                && (r + triggerGap) < squareView.getSquareImage().getRight()
                && t > squareView.getSquareImage().getTop()
                && b < squareView.getSquareImage().getBottom();
    }

    private void processing(final Face face, final String detection) {
        // score stays 0 unless the requested action passes its threshold, and any nonzero score
        // marks the step as passed.
        float score = 0.0f;
        // Head angles feed the four look_ checks; the other actions use classification
        // probabilities or lip contours.
        float x = face.getHeadEulerAngleX(); // Head is tilted up and down
        float y = face.getHeadEulerAngleY(); // Head is turned left and right

        if (detection.equalsIgnoreCase("smile")) {
            score = face.getSmilingProbability();
            // A smile passes only above 0.7 probability; 0.7 itself fails.
            if (!(score > 0.7)) {
                score = 0;
            }
        } else if (detection.equalsIgnoreCase("mouth_open")) {
            double dist = mouthOpenScore(face);
            if (dist > 30) {
                score = (float) dist;
            } else {
                score = 0;
            }
        } else if (detection.equalsIgnoreCase("blink_left")) {

            // Passes when the right-eye open probability is below 0.025. A reading of exactly 0
            // leaves score at 0, so it does not count.
            score = face.getRightEyeOpenProbability();
            if (!(score < 0.025)) {
                score = 0;
            }
        } else if (detection.equalsIgnoreCase("blink_right")) {
            // Mirrors blink_left, reading the left-eye probability instead.
            score = face.getLeftEyeOpenProbability();
            if (!(score < 0.025)) {
                score = 0;
            }
        } else if (detection.equalsIgnoreCase("look_up")) {

            // look_up needs a near-level turn, with y between -30 and 29 exclusive, and x above
            // 22; for example x 25 and y 10 give a score of 25.
            if (y < 29 && y > -30 && x > 22)
                score = x;
            else
                score = 0;

        } else if (detection.equalsIgnoreCase("look_down")) {
            // look_down keeps a negative x as the score; it is nonzero, so it still passes.
            if (y < 29 && y > -30 && x < -5)
                score = x;
            else
                score = 0;

        } else if (detection.equalsIgnoreCase("look_right")) {
            // look_right passes on a negative y below -30, such as -40, and keeps that negative
            // value as the score.
            if (y < -30)
                score = y;
            else
                score = 0;

        } else if (detection.equalsIgnoreCase("look_left")) {
            if (y > 30)
                score = y;
            else
                score = 0;
        }

        // A step name matching none of the branches leaves score at 0, so that step can never
        // pass.
        if (score != 0) {
            // action detected
            setCompleted(detection, score);
        }
    }

    @Override
    protected void onFailure(@NonNull Exception e) {
        // A failed frame reports "not detecting" and puts the exception message where a step name
        // would go.
        if (livenessDetectionListener != null && !livenessCameraView.isTakingPicture()) {
            livenessDetectionListener.onDetecting(false, e.getMessage());
        }
    }
}
