/*
 * Events of a liveness run: LivenessCameraView brackets camera start with onPrepare and reports
 * its errors.
 */
package io.galvania.vision;

import java.util.List;

public interface LivenessDetectionListener {
    void onError(String message);
    void onPrepare(boolean isLoading);
    void onDetecting(boolean isDetecting, String detection);
    void onEachCompleted(LivenessResult livenessResult);
    void onAllCompleted(List<LivenessResult> livenessResults);
}
