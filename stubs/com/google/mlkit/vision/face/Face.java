package com.google.mlkit.vision.face;

import android.graphics.Rect;
import android.util.SparseArray;

import com.google.android.gms.internal.mlkit_vision_face.zznp;
import com.google.android.gms.internal.mlkit_vision_face.zznt;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ML Kit's Face (the face-detection library is not served): one face as the
 * detection module returned it in a zznt.
 */
public class Face {
    private final zznt face;
    private final SparseArray<FaceContour> contours = new SparseArray<>();

    Face(zznt face) {
        this.face = face;
        if (face.zzg() != null) {
            for (zznp contour : face.zzg()) {
                contours.put(contour.zza(), new FaceContour(contour.zzb()));
            }
        }
    }

    public Rect getBoundingBox() {
        return face.zza();
    }

    public float getHeadEulerAngleX() {
        return face.zzb();
    }

    public float getHeadEulerAngleY() {
        return face.zzc();
    }

    /**
     * Unlike ML Kit, which returns null when classification was not requested, this stub always
     * boxes the stored float and never returns null.
     */
    public Float getLeftEyeOpenProbability() {
        return face.zzd();
    }

    public Float getRightEyeOpenProbability() {
        return face.zze();
    }

    public Float getSmilingProbability() {
        return face.zzf();
    }

    public FaceContour getContour(int contourType) {
        return contours.get(contourType);
    }

    public List<FaceContour> getAllContours() {
        List<FaceContour> all = new ArrayList<>();
        for (int i = 0; i < contours.size(); i++) {
            all.add(contours.valueAt(i));
        }
        return all;
    }
}
