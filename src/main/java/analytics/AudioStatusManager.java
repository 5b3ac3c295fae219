package analytics;

import app.audio.VolumeLevel;
import app.audio.VolumeObserver;
import enums.EnumNames;
import errors.ErrorController;
import js.JsEngine;

import org.json.JSONObject;

/**
 * Turns volume changes and error reports into script calls evaluated on the bridge.
 */
public final class AudioStatusManager implements ErrorController, VolumeObserver {
    public final JsEngine bridge;

    public AudioStatusManager(JsEngine bridge, int variant) {
        // every variant stores the same bridge
        if (variant != 1) {
            if (variant != 2) {
                this.bridge = bridge;
                return;
            }
            this.bridge = bridge;
            return;
        }
        this.bridge = bridge;
    }

    @Override
    public void onVolumeChanged(VolumeLevel level) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("HYPRAudioStatusManager.onVolumeChange(");
        float ratio = 0.0f;
        try {
            // Float division: current 5 with max 15 and min 0 gives 0.33333334. Equal max and min
            // would give Infinity or NaN, so the ratio stays 0.
            if (level.maxVolumeLevel != level.minVolumeLevel) {
                ratio = (float) level.currentVolume / (level.maxVolumeLevel - level.minVolumeLevel);
            }
        }
        catch (ArithmeticException arithmeticException) {
            // falls back to 0
        }
        stringBuilder.append(ratio);
        stringBuilder.append(");");
        this.bridge.evaluate(stringBuilder.toString());
    }

    @Override
    public void reportError(int errorType, String errorMessage, int severity) {
        String errorTypeName = EnumNames.errorTypeName(errorType);
        StringBuilder stringBuilder = new StringBuilder();
        // Example output: HYPRErrorController.sendClientErrorCapture("disk \"full\"",'NAME', 3)
        stringBuilder.append("HYPRErrorController.sendClientErrorCapture(");
        // quoted and escaped so the message stays a single script string
        stringBuilder.append(JSONObject.quote(errorMessage));
        // The type name is placed inside single quotes without escaping.
        stringBuilder.append(",'");
        stringBuilder.append(errorTypeName);
        stringBuilder.append("', ");
        stringBuilder.append(severity);
        stringBuilder.append(')');
        bridge.evaluate(stringBuilder.toString());
    }
}
