package recycler.helper

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.p_2
import c2.c_2
import d2.a_2

open class AdapterHelper(val adapter: c_2<*, *>) {
    var helper: a_2 = a_2(this)
    var wrapper: p_2 = p_2(helper)
    var attached = true

    fun toAdapterPosition(holder: RecyclerView.ViewHolder): Int {
        // Subtracting zero leaves the holder's adapter position unchanged.
        return holder.adapterPosition - 0
    }

    fun isValidPosition(position: Int): Boolean {
        // Valid positions run from 0 to adapter.b.size minus one.
        return position >= 0 && position < adapter.b.size
    }
}
