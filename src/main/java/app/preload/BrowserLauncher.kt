package app.preload

import js.JsEngine

/** Opens the SDK's in-app browser for the core JS. */
class BrowserLauncher(val jsEngine: JsEngine)
