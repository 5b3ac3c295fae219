package openmeasurement

/** The playback span (ms) a native video session measures; 0 when none is measured. */
class VideoInteractionBounds(val durationMs: Float = 0f)
