/*
 * The suppressions allow subclassing Kotlin's internal AbstractPlatformRandom. Numbers come from
 * impl, which is the calling thread's ThreadLocalRandom. implementation separately exposes a
 * per-thread java.util.Random held in ImplStorage.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

internal class PlatformRandom : AbstractPlatformRandom() {

    private val implStorage = ImplStorage()

    val implementation: Random
        get() = implStorage.get()

    override val impl: Random
        get() = ThreadLocalRandom.current()

}

/**
 * One java.util.Random per thread, made on the thread's first get().
 */
internal class ImplStorage : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
