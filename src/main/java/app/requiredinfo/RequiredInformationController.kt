package app.requiredinfo

import ad.UiComponents
import app.logging.ImageCache
import app.vast.PreloadedVastData
import kotlinx.coroutines.CoroutineScope
import presentation.DefaultPresentationController

/** Asks the user for the information an offer requires before it is shown. */
class RequiredInformationController(
    val presentationController: DefaultPresentationController?,
    val imageCacheManager: ImageCache,
    val preloadedVastData: PreloadedVastData,
    val placementData: UiComponents?,
    val requiredInformation: MutableList<*>,
    val scope: CoroutineScope
)
