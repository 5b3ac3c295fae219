package callbacks

/** Marks the SDK controller as the holder of the user's consent status. */
interface ConsentListener
