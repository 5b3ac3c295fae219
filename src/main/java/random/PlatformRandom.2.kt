package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import randombase.AbstractPlatformRandom

class PlatformRandom : AbstractPlatformRandom() {

    /**
     * Looked up on every access, so each calling thread gets its own generator.
     */
    override val impl: Random
        get() = ThreadLocalRandom.current()

}
