/*
 * Records one liveness step. The detection, score and live flag are fixed when it is built, while
 * status, times, attempt and the photo (as Bitmap, file and Base64 text) are set later. toJson
 * gives the log's object for the step.
 */
package io.galvania.vision;

import android.graphics.Bitmap;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One passed liveness step, as FaceDetectorProcessor records it.
 */
public class LivenessResult {
    private final String detection;
    private final float score;
    private final boolean isLive;
    /**
     * Stays null until setStatus; org.json's put with a null value drops the key, so toJson then
     * has no "status".
     */
    private String status;
    private long createdAt;
    private long updatedAt;
    private long duration;
    private int attempt;
    private Bitmap bitmap;
    private File file;
    /**
     * Starts as "", so "photo" is always present in toJson even when no photo was set.
     */
    private String photoBase64 = "";

    public LivenessResult(String detection, float score, boolean isLive) {
        this.detection = detection;
        this.score = score;
        this.isLive = isLive;
    }

    public String getDetection() {
        return detection;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getAttempt() {
        return attempt;
    }

    public void setAttempt(int attempt) {
        this.attempt = attempt;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setPhotoBase64(String photoBase64) {
        this.photoBase64 = photoBase64;
    }

    /** The same keys as the log's placeholder for a missing challenge, with this step's values. */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("challenge", detection);
        // Android's JSONObject rejects NaN and infinite numbers, so such a score makes toJson
        // throw JSONException.
        json.put("score", score);
        json.put("duration", duration);
        json.put("attempt", attempt);
        json.put("photo", photoBase64);
        json.put("status", status);
        json.put("createdAt", createdAt);
        json.put("updatedAt", updatedAt);
        return json;
    }
}
