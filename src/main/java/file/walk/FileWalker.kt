package file.walk

import enums.EnumOrdinals
import java.io.File
import java.util.ArrayDeque

/**
 * Walks the tree under start; direction picks top-down or bottom-up order by its ordinal.
 */
class FileWalker(val start: File, val direction: Int) : Sequence<File> {
    val maxDepth = Int.MAX_VALUE

    override fun iterator(): Iterator<File> = FileIterator()

    /**
     * Abstract class that encapsulates file visiting in some order, beginning from a given [file].
     *
     * @param file Root of the file hierarchy to traverse.
     */
    abstract class FileNode(val file: File) {
        /**
         * Call of this function proceeds to a next file for visiting and returns it
         */
        abstract fun next(): File?
    }

    /**
     * A class representing a directory as a [FileNode]
     */
    abstract class DirectoryNode(file: File) : FileNode(file)

    inner class FileIterator : AbstractIterator<File>() {
        val stack = ArrayDeque<FileNode>()

        init {
            if (start.isDirectory) stack.push(createNode(start))
            else if (start.isFile) stack.push(SingleFileNode(start))
            // Neither a file nor a directory: the iteration is finished right away
            else done()
        }

        /**
         * Takes the next file from the node on top of the stack. A node that is used up is
         * dropped; a directory met below maxDepth gets its own node and is entered.
         */
        override fun computeNext() {
            while (true) {
                val node = stack.peek() ?: return done()
                val file = node.next()
                if (file == null) {
                    stack.pop()
                } else if (file == node.file || !file.isDirectory || stack.size >= maxDepth) {
                    return setNext(file)
                } else {
                    stack.push(createNode(file))
                }
            }
        }

        /**
         * Any ordinal other than 0 or 1 throws NoWhenBranchMatchedException.
         */
        fun createNode(file: File): DirectoryNode {
            // Ordinal 0 walks top-down, ordinal 1 walks bottom-up
            return when (EnumOrdinals.ordinal(direction)) {
                0 -> TopDownDirectoryNode(file)
                1 -> BottomUpDirectoryNode(file)
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Implementation of bottom-up DirectoryNode traversal
         */
        inner class BottomUpDirectoryNode(rootDir: File) : DirectoryNode(rootDir) {
            /**
             * Returns each listed child first and the directory itself last; the listing is read
             * lazily on the first next().
             */
            var rootVisited = false
            var children: Array<File>? = null
            var index = 0
            var childrenUnavailable = false

            override fun next(): File? {
                // childrenUnavailable stops retrying listFiles() after it returns null, so only
                // the directory itself is then returned.
                if (!childrenUnavailable && children == null) {
                    children = file.listFiles()
                    if (children == null) {
                        childrenUnavailable = true
                    }
                }

                children?.let {
                    if (index < it.size)
                        return it[index++]
                }
                // Returned once, after every child; later calls return null.
                if (!rootVisited) {
                    rootVisited = true
                    return file
                }
                return null
            }
        }

        /**
         * Implementation of top-down DirectoryNode traversal
         */
        inner class TopDownDirectoryNode(rootDir: File) : DirectoryNode(rootDir) {
            var rootVisited = false
            var children: Array<File>? = null
            var index = 0

            override fun next(): File? {
                // Visit this directory as the first step
                if (!rootVisited) {
                    rootVisited = true
                    return file
                } else if (children?.let { index >= it.size } == true) {
                    // This directory is done
                    return null
                } else if (children == null) {
                    // First attempt to get list of files in this directory
                    children = file.listFiles()
                    // An empty or failed listing ends this node right after the directory itself.
                    children?.let {
                        // List retrieved successfully, visit first file (if exists)
                        if (it.isEmpty()) {
                            return null
                        }
                    } ?: run {
                        return null
                    }
                }

                // Reached only when children is non-null and index is below its size.
                return children!![index++]
            }
        }

        /**
         * [FileNode] implementation for a single file
         */
        inner class SingleFileNode(rootFile: File) : FileNode(rootFile) {
            /**
             * The file is returned once; later calls return null.
             */
            var visited = false

            override fun next(): File? = if (visited) {
                null
            } else {
                visited = true
                file
            }
        }
    }
}
