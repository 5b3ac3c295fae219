/*
 * Immutable value holding a stream's current, maximum and minimum volume levels, compared and
 * hashed by all three fields.
 */
package app.audio;

import app.util.StringBuilders;

public final class VolumeLevel {
    public final int currentVolume;

    public final int maxVolumeLevel;

    public final int minVolumeLevel;

    /**
     * Two-argument form fixes the minimum at 0, so (5, 15) equals the three-argument (5, 15, 0).
     */
    public VolumeLevel(int currentVolume, int maxVolumeLevel) {
        this.currentVolume = currentVolume;
        this.maxVolumeLevel = maxVolumeLevel;
        this.minVolumeLevel = 0;
    }

    public final boolean equals( Object obj) {
        // The same reference short-circuits to true before any field comparison.
        if (this != obj) {
            if (!(obj instanceof VolumeLevel)) {
                return false;
            }
            VolumeLevel volumeLevel = (VolumeLevel) obj;
            return this.currentVolume == volumeLevel.currentVolume && this.maxVolumeLevel == volumeLevel.maxVolumeLevel && this.minVolumeLevel == volumeLevel.minVolumeLevel;
        }
        return true;
    }

    public final int hashCode() {
        // Combines as (current * 31 + max) * 31 + min because Integer.hashCode returns the value
        // itself. For example, (5, 15, 0) gives (155 + 15) * 31 + 0 = 5270.
        return Integer.hashCode(this.minVolumeLevel) + ((Integer.hashCode(this.maxVolumeLevel) + (Integer.hashCode(this.currentVolume) * 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Volume(currentVolume=");
        sb.append(this.currentVolume);
        sb.append(", maxVolumeLevel=");
        sb.append(this.maxVolumeLevel);
        sb.append(", minVolumeLevel=");
        return StringBuilders.appendAndBuild(sb, this.minVolumeLevel, ')');
    }

    public VolumeLevel(int currentVolume, int maxVolumeLevel, int minVolumeLevel) {
        this.currentVolume = currentVolume;
        this.maxVolumeLevel = maxVolumeLevel;
        this.minVolumeLevel = minVolumeLevel;
    }
}
