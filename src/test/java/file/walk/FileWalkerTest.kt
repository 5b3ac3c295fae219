/*
 * Builds a three-level tree in a temporary folder and checks that FileWalker yields every file and
 * folder exactly once. Parents come before their children for direction 1 and after them for
 * direction 2.
 */
package file.walk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

class FileWalkerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun walksTopDownAndBottomUp() {
        val root = tmp.newFolder("root")
        val sub = File(root, "sub").apply { mkdir() }
        val deeper = File(sub, "deeper").apply { mkdir() }
        val files = listOf(File(root, "a.txt"), File(sub, "b.txt"), File(deeper, "c.txt")).onEach { it.writeText("x") }
        val all = setOf(root, sub, deeper) + files

        // direction 1 (ordinal 0) is top-down: every directory comes before what it holds
        val down = FileWalker(root, 1).toList()
        assertEquals(all, down.toSet())
        assertEquals(all.size, down.size)
        for (f in down) if (f != root) assertTrue(down.indexOf(f.parentFile) < down.indexOf(f))
        // direction 2 (ordinal 1) is bottom-up: every directory comes after what it holds
        val up = FileWalker(root, 2).toList()
        assertEquals(all, up.toSet())
        for (f in up) if (f != root) assertTrue(up.indexOf(f.parentFile) > up.indexOf(f))

        // Edge cases: a plain file yields only itself, a missing path yields nothing, and an empty
        // folder yields only itself in both directions.
        assertEquals(listOf(files[0]), FileWalker(files[0], 1).toList())
        assertEquals(emptyList<File>(), FileWalker(File(root, "missing"), 1).toList())
        val empty = tmp.newFolder("empty")
        assertEquals(listOf(empty), FileWalker(empty, 1).toList())
        assertEquals(listOf(empty), FileWalker(empty, 2).toList())
    }

    @Test(expected = NoWhenBranchMatchedException::class)
    fun otherDirectionsAreRejected() {
        // Direction 3 is expected to end in NoWhenBranchMatchedException by the time the iterator
        // is first asked for an element.
        FileWalker(tmp.root, 3).iterator().hasNext()
    }
}
