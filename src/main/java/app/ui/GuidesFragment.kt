/*
 * Shows a vertical list of guides built synchronously in initView from the HTML files in the
 * assets "html" folder. HtmlParser pulls each page's title and icon path, and the icon is decoded
 * from assets. Tapping a row opens GuideDetailActivity with that guide's HTML and title.
 */
package app.ui

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.base.ViewBindingFragment
import com.example.flashlight.App
import com.flashlight.bright.rl.ever.databinding.FragmentGuidesBinding
import guide.Guide
import java.io.IOException
import java.io.InputStream
import app.torch.HtmlParser
import com.example.flashlight.ui.detail.GuideDetailActivity

internal class GuidesFragment : ViewBindingFragment<FragmentGuidesBinding>() {

    /**
     * Built lazily on first use, one per fragment instance.
     */
    private val adapter by lazy { GuideAdapter() }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentGuidesBinding =
        FragmentGuidesBinding.inflate(layoutInflater)

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding.rv.adapter = adapter
        binding.rv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // Builds one guide per HTML file in the assets' "html" folder
        adapter.setList(ArrayList<Guide>().apply {
            try {
                val fileList = App.instance.assets.list("html")
                fileList?.forEach {
                    val fileName = "html/$it"
                    val ins: InputStream = App.instance.assets.open(fileName)
                    // The buffer is sized from available() and filled by a single read call.
                    val buffer = ByteArray(ins.available())
                    ins.read(buffer)
                    ins.close()
                    // Decodes the bytes with the platform default charset, which is UTF-8 on
                    // Android.
                    val content = String(buffer)
                    val title = HtmlParser.extractTitle(content)
                    val iconSource = HtmlParser.extractImageSource(content)
                    // A null or blank icon path, or an icon that fails to open, gives a null
                    // image; the guide is still added.
                    val image = if (iconSource.isNullOrBlank()) {
                        null
                    } else {
                        try {
                            val assets = App.instance.assets
                            assets.open(iconSource).use { fileStream ->
                                BitmapFactory.decodeStream(fileStream)
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            null
                        }
                    }
                    add(Guide(title, image, content))
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        })
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(
                Intent(
                    requireContext(), GuideDetailActivity::class.java
                ).apply {
                    // position indexes adapter.data; GuideDetailActivity reads the page from
                    // "htmlData".
                    putExtra("htmlData", adapter.data[position].html)
                    // The title is passed under "guide_title" next to the HTML.
                    putExtra("guide_title", adapter.data[position].title)
                })
        }
    }
}
