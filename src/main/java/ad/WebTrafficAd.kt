package ad

import app.ad.CatalogFrame
import footer.AdFooter
import webtraffic.WebTrafficHeader

/** A web-traffic offer: its catalog frame with the header and footer shown around the pages. */
class WebTrafficAd(
    val adFrame: CatalogFrame,
    val webTrafficHeader: WebTrafficHeader,
    val footer: AdFooter
) : CatalogFrame by adFrame
