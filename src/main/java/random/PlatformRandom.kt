package random

import java.util.Random

internal class PlatformRandom : RandomBase() {

    /**
     * implementation is read from implStorage on every access, not kept here.
     */
    private val implStorage = ImplStorage()

    override val implementation: Random
        get() = implStorage.get()
}
