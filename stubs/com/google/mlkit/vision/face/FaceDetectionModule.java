package com.google.mlkit.vision.face;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.mlkit_vision_face.zzb;
import com.google.android.gms.internal.mlkit_vision_face.zznr;
import com.google.android.gms.internal.mlkit_vision_face.zznt;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for ML Kit's face detection module, the far side of the detector binder. No detection
 * model is rebuilt: each frame is answered with the face measurements that the run handed over
 * with {@link #setFaces}, or with no face when none were handed. It serves no local interface, so
 * every call crosses a Parcel.
 */
public final class FaceDetectionModule extends zzb {
    private static final String CREATOR = "com.google.mlkit.vision.face.aidls.IFaceDetectorCreator";
    private static final String DETECTOR = "com.google.mlkit.vision.face.aidls.IFaceDetector";
    private static List<zznt> faces = Collections.emptyList();

    private final String descriptor;

    private FaceDetectionModule(String descriptor) {
        this.descriptor = descriptor;
    }

    /** What the module finds in each frame from now on. */
    public static void setFaces(zznt... measured) {
        faces = Arrays.asList(measured);
    }

    static IBinder creator() {
        return new FaceDetectionModule(CREATOR);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface(descriptor);
        data.readStrongBinder();
        reply.writeNoException();
        if (descriptor.equals(CREATOR)) {
            if (data.readInt() != 0) {
                zznr.CREATOR.createFromParcel(data);
            }
            reply.writeStrongBinder(new FaceDetectionModule(DETECTOR));
        } else if (code == 3) {
            reply.writeTypedList(faces);
        }
        return true;
    }
}
