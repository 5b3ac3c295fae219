package app.ui

/** Per-ad helper for the ad's screens. */
class UiHelper
