package compasslisteners

/**
 * Back button of the compass: closes it, as every screen's back button does.
 */
typealias CloseClickListener = listeners.BackClickListener
