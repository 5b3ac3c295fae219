/*
 * Checks that RandomSource gives varied bits, that PlatformRandom.nextInt stays within its
 * half-open bounds, and that it is backed by the current thread's ThreadLocalRandom.
 */
package random

import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.ThreadLocalRandom

class PlatformRandomTest {
    @Test
    fun drawsFromPerThreadGenerators() {
        assertTrue(List(8) { RandomSource.nextBits() }.toSet().size > 1)
        val random = PlatformRandom()
        repeat(20) { assertTrue(random.nextInt(5, 10) in 5 until 10) }
        assertSame(ThreadLocalRandom.current(), random.impl)
        // implementation keeps one generator per thread
        assertSame(random.implementation, random.implementation)
        var other: java.util.Random? = null
        Thread { other = random.implementation }.apply { start(); join() }
        // Read on another thread, implementation gives a different generator.
        assertNotSame(random.implementation, other)
    }
}
