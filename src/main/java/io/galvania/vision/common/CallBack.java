/*
 * Holds one process-wide VisionListener in a static field; the setter replaces any earlier
 * listener and the getter returns null until one is set.
 */
package io.galvania.vision.common;

import io.galvania.vision.VisionListener;

public class CallBack {
    private static VisionListener visionListener;

    public static VisionListener getVisionListener() {
        return visionListener;
    }

    public static void setVisionListener(VisionListener listener) {
        visionListener = listener;
    }
}
