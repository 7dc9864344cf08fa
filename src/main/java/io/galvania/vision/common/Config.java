/*
 * Keeps process-wide display settings in static fields that any caller reads or changes through
 * paired static accessors, so no instance is needed. The three show flags and the last-result flag
 * all start false, and delay starts at 1000, until a setter changes them. Every caller in the
 * process sees the same values.
 */
package io.galvania.vision.common;

public class Config {
    private static boolean showBoundingBox=false;
    private static boolean showContour=false;
    private static boolean showLabel=false;

    private static boolean isShowLastResult=false;

    private static int delay=1000;

    public static int getDelay() {
        return delay;
    }

    public static void setDelay(int delay) {
        Config.delay = delay;
    }

    public static boolean isIsShowLastResult() {
        return isShowLastResult;
    }

    public static void setIsShowLastResult(boolean isShowLastResult) {
        Config.isShowLastResult = isShowLastResult;
    }

    public static boolean isShowBoundingBox() {
        return showBoundingBox;
    }

    public static void setShowBoundingBox(boolean showBoundingBox) {
        Config.showBoundingBox = showBoundingBox;
    }

    public static boolean isShowContour() {
        return showContour;
    }

    public static void setShowContour(boolean showContour) {
        Config.showContour = showContour;
    }

    public static boolean isShowLabel() {
        return showLabel;
    }

    public static void setShowLabel(boolean showLabel) {
        Config.showLabel = showLabel;
    }

}
