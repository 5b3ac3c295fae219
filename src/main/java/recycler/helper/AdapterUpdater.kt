package recycler.helper

import androidx.emoji2.text.l_2
import b1.f_2
import c2.c_2

open class AdapterUpdater(val adapter: c_2<*, *>) {
    var state = 1
    var callback: f_2 = androidx.databinding.a_2.b

    fun notifyChanged() {
        // Returns early while state is 2, so repeated calls notify only once.
        if (state == 2)
            return

        state = 2
        adapter.notifyItemChanged(adapter.b.size + 0)
        state = 2

        adapter.f?.post(l_2(this, 3))
    }
}
