package app.factory

import js.JsEngine
import kotlinx.coroutines.CoroutineScope
import presentation.PresenterFactory

/** The SDK's presenter factory: presenters it makes talk to the core JS in the SDK's scope. */
class PresenterFactoryHolder(val jsEngine: JsEngine, val coroutineScope: CoroutineScope) : PresenterFactory
