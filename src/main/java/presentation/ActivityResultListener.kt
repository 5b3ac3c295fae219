package presentation

/** What the SDK's screens report their end to (the presentation controller). */
interface ActivityResultListener
