/*
 * The Default companion returns 32 random bits per nextBits call, taken from a PlatformRandom.
 */
package random

import java.io.Serializable
import kotlin.random.Random

public abstract class RandomSource {
    public abstract fun nextBits(): Int

    companion object Default : RandomSource(), Serializable {
        private val defaultImpl: Random = PlatformRandom()

        override fun nextBits(): Int = defaultImpl.nextBits(Int.SIZE_BITS)
    }
}
