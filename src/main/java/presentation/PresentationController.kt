package presentation

/** Presents the core JS's full-screen ads. */
interface PresentationController : ActivityResultListener
