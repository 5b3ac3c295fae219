package presentation

/** An ad that the SDK presents on screen. */
interface PresentationHost
