package com.google.mlkit.vision.face;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.mlkit_vision_face.zznn;
import com.google.android.gms.internal.mlkit_vision_face.zznt;
import com.google.android.gms.internal.mlkit_vision_face.zznv;
import com.google.android.gms.internal.mlkit_vision_face.zznx;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ML Kit's FaceDetector (the face-detection library is not served). It reaches the
 * detection module through the binder classes of mlkit_vision_face: the creator (zznx, zznw)
 * makes a zznv from the zznr options, and each frame goes out as a zznn and comes back as zznt
 * faces.
 */
public class FaceDetector implements Closeable {
    private final FaceDetectorOptions options;
    private zznv detector;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        try {
            if (detector == null) {
                detector = zznx.zza(FaceDetectionModule.creator()).zzd(ObjectWrapper.wrap(null), options.toParcel());
                detector.zze();
            }
            List<Face> faces = new ArrayList<>();
            zznn frame = new zznn(image.getWidth(), image.getHeight(), image.getRotationDegrees(), image.getFormat());
            for (Object face : detector.zzd(ObjectWrapper.wrap(image), frame)) {
                faces.add(new Face((zznt) face));
            }
            return Tasks.forResult(faces);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    @Override
    public void close() {
        try {
            if (detector != null) {
                detector.zzf();
            }
        } catch (Exception ignored) {
            // The module is gone already.
        }
        detector = null;
    }
}
