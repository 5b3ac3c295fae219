package app.presenter

import ad.UiComponents
import kotlinx.coroutines.CoroutineScope
import presentation.DefaultPresentationController

/** Presents the no-ad screen of a placement. */
class AdPresenter(
    val presentationController: DefaultPresentationController?,
    val placementData: UiComponents?,
    val scope: CoroutineScope
)
