package app.callback

/** A bridge callback that can be registered with a module. */
interface BridgeCallbackHandler : BridgeCallback
