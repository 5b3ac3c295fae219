/*
 * Checks that a NotNullDelegate-backed property throws IllegalStateException with a fixed message
 * when read before any set, while get() on the delegate itself returns null; after a set, or when
 * built with a value, it returns that value.
 */
package delegates

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class NotNullDelegateTest {
    @Test
    fun readsOnlyOnceSet() {
        val delegate = NotNullDelegate<String>()
        val holder = object { var name: String by delegate }
        assertEquals("Property name should be initialized before get.",
            assertThrows(IllegalStateException::class.java) { holder.name }.message)
        assertNull(delegate.get())
        holder.name = "torch"
        assertEquals("torch", holder.name)
        assertEquals("torch", NotNullDelegate("torch").get())
    }
}
