// Adapter under the name the attribution SDK's FileQueue uses, for Square Tape's
// QueueFile (com.squareup.tape2), which does the work. Tape's constructor and element count are
// package-private, so the file is opened through its Builder and the count is mirrored here.
package analytics.events;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class QueueFile {
    private final com.squareup.tape2.QueueFile tape;
    public int elementCount;

    /** FileQueue hands in the file it initialised and its own handle, which Tape replaces. */
    public QueueFile(File file, RandomAccessFile raf, boolean zero, boolean forceLegacy) throws IOException {
        raf.close();
        tape = new com.squareup.tape2.QueueFile.Builder(file).zero(zero).forceLegacy(forceLegacy).build();
        elementCount = tape.size();
    }

    public void add(byte[] data, int offset, int count) throws IOException {
        tape.add(data, offset, count);
        elementCount = tape.size();
    }

    public byte[] peek() throws IOException {
        return tape.peek();
    }

    public void remove(int n) throws IOException {
        tape.remove(n);
        elementCount = tape.size();
    }
}
