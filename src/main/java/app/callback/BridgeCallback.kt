package app.callback

/** The one callback a module holds for its ad bridge (the module's bridgeCallback). */
interface BridgeCallback
