package app.tracking

/** Sends the tracking calls of one ad to the core JS. */
interface TrackingHandler
