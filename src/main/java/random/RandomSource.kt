package random

import java.io.Serializable

public abstract class RandomSource {
    public abstract fun nextBits(): Int

    /**
     * The companion acts as the default source and passes each nextBits call to defaultImpl.
     */
    companion object Default : RandomSource(), Serializable {
        private val defaultImpl: RandomSource = b9.b_2.a.b()

        override fun nextBits(): Int = defaultImpl.nextBits()
    }
}
