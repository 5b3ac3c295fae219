package delegates

import banner.AttachedToWindowProperty
import banner.BannerPresenter
import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(private var value: V) : ReadWriteProperty<Any?, V> {
    override operator fun getValue(thisRef: Any?, property: KProperty<*>): V = value

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        this.value = value
        // Only valid when V is Boolean and this is an AttachedToWindowProperty; otherwise setting throws
        // ClassCastException after the value is stored.
        val interactive = value as Boolean
        // The previous value is a Boolean as well
        oldValue as Boolean
        ((this as AttachedToWindowProperty)
            .ad
            .presenter as BannerPresenter?)
            ?.delegate
            ?.setInteractive(interactive)
    }
}
