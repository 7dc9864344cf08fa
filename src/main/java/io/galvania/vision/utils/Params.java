/*
 * Holds shared string constants: a directory name, a manifest metadata key, three key names, a
 * demo token, and host and endpoint values kept in the encoded form shown.
 */
package io.galvania.vision.utils;

public class Params {
    public static final String DIR_NAME = "galvania-vision-sdk";
    public static final String APIKEY_META_DATA_NAME = "io.galvania.sdk.APIKEY";
    public static final String DELAY = "delay";
    public static final String DETECTION = "detection";
    public static final String DETECTIONS = "detections";

    public static final String TOKEN_DEMO = "YOUR_DEMO_TOKEN";

    public static final String HOST_OCR = "aHR0cHM6Ly92aXNpb24uc2FuZGJveC5rcmVkaWJlbC5pbw==";
    public static final String HOST_PROD = "aHR0cHM6Ly9zeW5hcHNlcy5rcmVkaWJlbC5pbw==";
    public static final String HOST_SANDBOX = "aHR0cHM6Ly9zeW5hcHNlcy5zYW5kYm94LmtyZWRpYmVsLmlv";

    public static final String ENDPOINT_BILLING = "L2JpbGxpbmcvY3JlZGl0";
    public static final String ENDPOINT_LOG = "L2xvZw==";
    public static final String API_ERSION = "L3Yx";

    /**
     * Returns the same literal as HOST_PROD, so neither HOST_SANDBOX nor HOST_OCR is chosen here.
     */
    public static String getHostName(){
        return "aHR0cHM6Ly9zeW5hcHNlcy5rcmVkaWJlbC5pbw==";
    }
}
