/*
 * Binds each Guide to an item_guide row with its title and image, a bitmap that GuidesFragment may
 * leave null.
 */
package app.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.flashlight.bright.rl.ever.R
import guide.Guide

internal class GuideAdapter : BaseQuickAdapter<Guide, BaseViewHolder>(R.layout.item_guide) {
    override fun convert(holder: BaseViewHolder, item: Guide) {
        holder.setText(R.id.tv_title, item.title)
        holder.setImageBitmap(R.id.iv_icon, item.image)
    }
}
