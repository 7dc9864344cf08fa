/*
 * Checks ML Kit face detection under Robolectric: faces handed to FaceDetectionModule.setFaces
 * come back from a detector built with every mode on. It then checks that builders in this package
 * compare equal and keep the values given, that a creator binder hands out a detector, and that a
 * parcelable survives a write, read and write again.
 */
package com.google.android.gms.internal.mlkit_vision_face;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceContour;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetectionModule;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import io.galvania.vision.example.Host;

import java.nio.ByteBuffer;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FaceDetectionTest {
    @Test
    public void measuredFaceCrossesTheDetectorBinder() {
        // ML Kit needs its context set up before FaceDetection.getClient can build a client.
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication());
        FaceDetector detector = FaceDetection.getClient(new FaceDetectorOptions.Builder()
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                .build());
        // A 640 by 480 NV21 frame rotated 270 degrees; the values asserted below match those
        // passed to setFaces on the next line.
        InputImage image = InputImage.fromByteBuffer(ByteBuffer.wrap(Host.frame(100)), 640, 480, 270,
                InputImage.IMAGE_FORMAT_NV21);
        FaceDetectionModule.setFaces(Host.face(0.9f, 12f, 120));
        List<Face> faces = detector.process(image).getResult();
        assertEquals(1, faces.size());
        assertEquals(0.9f, faces.get(0).getSmilingProbability(), 0);
        assertEquals(12f, faces.get(0).getHeadEulerAngleY(), 0);
        List<PointF> outline = faces.get(0).getContour(FaceContour.FACE).getPoints();
        // The face contour must hold 36 points, with point 27 at (60, 190) for the face built with
        // 120 as its third argument.
        assertEquals(36, outline.size());
        assertEquals(new PointF(60, 190), outline.get(27));
        // With no faces set, the same image now yields an empty list, so nothing carries over
        // between calls.
        FaceDetectionModule.setFaces();
        assertTrue(detector.process(image).getResult().isEmpty());
        detector.close();
    }

    @Test
    public void telemetryBuildersSnapshotTheirValues() {
        // Two builders given the same settings must produce equal objects with equal hash codes; a
        // different landmark setting must not.
        zzjl options = new zzjf().zzd(zzji.ALL_LANDMARKS).zza(zzjg.ALL_CLASSIFICATIONS).zzc(true).zze(0.1f).zzk();
        zzjl same = new zzjf().zzd(zzji.ALL_LANDMARKS).zza(zzjg.ALL_CLASSIFICATIONS).zzc(true).zze(0.1f).zzk();
        assertEquals(options, same);
        assertEquals(options.hashCode(), same.hashCode());
        assertNotEquals(options, new zzjf().zzd(zzji.NO_LANDMARKS).zzk());
        assertNull(options.zzb());
        assertEquals(2, options.zzc().zza());
        zzjp load = new zzjm().zzb(-1).zzd();
        // The expected numbers equal the input with its sign bit cleared: -1 becomes
        // Integer.MAX_VALUE, -5 (0xFFFFFFFB) becomes 0x7FFFFFFB, that is 2147483643, and -1L
        // becomes Long.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, (int) load.zzb());
        zzkq event = new zzko().zze(options).zzf(load).zzd(-5).zzi();
        assertEquals(2147483643, (int) event.zzd());
        // Copying the event through another builder must give back an equal event.
        assertEquals(event, new zzkc().zzg(event).zzj().zzd());
        assertEquals(Long.MAX_VALUE, (long) new zzjr().zzc(-1L).zzf().zze());
    }

    @Test
    public void legacyCreatorHandsOutADetectorOverItsBinder() throws Exception {
        Binder detectorBinder = new Binder();
        // The creator checks the interface token, a non-null binder and the int 1 in the incoming
        // parcel, then replies with detectorBinder.
        Binder creator = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.vision.face.internal.client.INativeFaceDetectorCreator");
                assertNotNull(data.readStrongBinder());
                assertEquals(1, data.readInt());
                reply.writeNoException();
                reply.writeStrongBinder(detectorBinder);
                // Only transaction code 1 is reported as handled.
                return code == 1;
            }
        };
        zzj detector = zzl.zza(creator).zzd(ObjectWrapper.wrap(this), new zzh());
        assertEquals(detectorBinder, detector.asBinder());

        Parcel parcel = Parcel.obtain();
        new zzn(7, 0.5f, 1.5f, 9).writeToParcel(parcel, 0);
        byte[] written = parcel.marshall();
        // After writing, the position sits at the end; rewinding lets createFromParcel read from
        // the start.
        parcel.setDataPosition(0);
        zzn read = zzn.CREATOR.createFromParcel(parcel);
        Parcel again = Parcel.obtain();
        read.writeToParcel(again, 0);
        // Writing the read copy must give the same bytes, so every field survives the round trip.
        assertArrayEquals(written, again.marshall());
    }
}
