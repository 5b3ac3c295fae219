/*
 * Displays an HTML guide page handed over in the intent, inside a WebView with a back button.
 * createBinding inflates the layout and looks up each required view, while init wires the back
 * button to finish the activity and loads the HTML, if any, against the asset base URL.
 */
package com.example.flashlight.ui.detail

import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ui.base.ViewBindingActivity
import androidx.viewbinding.ViewBindings
import com.flashlight.bright.rl.ever.R
import databinding.GuideDetailBinding

/**
 * Shows a guide page whose HTML is passed in the "htmlData" extra.
 */
class GuideDetailActivity : ViewBindingActivity<GuideDetailBinding>() {
    /**
     * Base URL for loadDataWithBaseURL, so relative links and images in the HTML resolve to files
     * under the app's assets folder.
     */
    val assetBaseUrl = "file:///android_asset/"

    override fun init() = with(binding) {
        ivBack.setOnClickListener {
            finish()
        }

        val htmlData = intent.getStringExtra("htmlData")

        // A hardware layer plus a transparent background lets the activity's own background show
        // behind the page content.
        web.setLayerType(WebView.LAYER_TYPE_HARDWARE, null)
        web.setBackgroundColor(Color.TRANSPARENT)

        // A missing or whitespace-only extra loads nothing, leaving the WebView empty.
        if (!htmlData.isNullOrBlank()) {
            web.loadDataWithBaseURL(assetBaseUrl, htmlData, "text/html", "UTF-8", null)
        }
    }

    // Binds the layout's views and reports the first required one that is missing.
    override fun createBinding(): GuideDetailBinding {
        val view = layoutInflater.inflate(R.layout.activity_guide_detail, null, false)
        // missingId is set to each view's ID just before that view is looked up, so when a lookup
        // returns null the exception names the first absent view.
        var missingId = R.id.iv_back
        val ivBack = ViewBindings.findChildViewById<View>(view, R.id.iv_back) as ImageView?
        if (ivBack != null) {
            missingId = R.id.space_top
            val spaceTop = ViewBindings.findChildViewById<View>(view, R.id.space_top)
            if (spaceTop != null) {
                missingId = R.id.web
                val web = ViewBindings.findChildViewById<View>(view, R.id.web) as WebView?
                if (web != null) {
                    return GuideDetailBinding(view as ConstraintLayout, ivBack, spaceTop, web)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val defaultValue = 0
    }
}
