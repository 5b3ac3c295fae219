/*
 * Keeps a bounded queue of string events in a file under the app's files directory, backed by
 * QueueFile. open creates the file with an initial header when it is absent, then wraps it. add,
 * peek and remove then act on the queue. When the queue is full, add drops the oldest event first,
 * so the newest events are kept. All instance methods are synchronized because they share one
 * reusable byte buffer and the underlying file.
 */
package analytics.events;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Writer;

public final class FileQueue implements StringQueue {
    public static final Logger LOG = new Logger(FileQueue.class.getSimpleName());
    public final int maxSize;
    public final ExposedBuffer buffer = new ExposedBuffer();
    public final QueueFile file;

    public FileQueue(QueueFile file, int maxSize) {
        this.file = file;
        this.maxSize = maxSize;
    }

    public static FileQueue open(Context context, final String queueFileName, final int maxEvents) throws IOException {
        final File existingFile = new File(context.getFilesDir(), queueFileName);

        if (existingFile.exists()) {
            LOG.debugFormatted("FYI - file %s already exists, will reuse.", existingFile.getName());
        }

        // The header goes into a .tmp file that is then renamed, so the queue file appears only
        // once its header is written; a failed rename raises IOException.
        if (!existingFile.exists()) {
            final File tmpFile = new File(existingFile.getPath() + ".tmp");
            final RandomAccessFile tmpRaf = new RandomAccessFile(tmpFile, "rwd");
            try {
                // initial header
                tmpRaf.setLength(4096L);
                tmpRaf.seek(0);
                tmpRaf.writeInt(-2147483647);
                tmpRaf.writeLong(4096L);
            } finally {
                tmpRaf.close();
            }
            if (!tmpFile.renameTo(existingFile)) {
                throw new IOException("Rename failed!");
            }
        }

        final RandomAccessFile raf = new RandomAccessFile(existingFile, "rwd");
        final QueueFile qf = new QueueFile(existingFile, raf, true, false);

        return new FileQueue(qf, maxEvents);
    }

    @Override
    public synchronized void add(String event) throws IOException {
        if (AppUtils.isEmpty(event)) {
            return;
        }

        // With maxSize 3 and three events stored, the head is removed before writing, so the count
        // stays at 3 and the oldest event is lost.
        if (file.elementCount >= maxSize) {
            file.remove(1);
        }
        // The shared buffer is cleared and refilled for each event; closing the writer flushes the
        // encoded characters into it.
        buffer.reset();
        final Writer w = new OutputStreamWriter(buffer);
        w.write(event);
        w.close();
        // getBytes exposes the buffer's backing array, which can be longer than the data, so
        // size() limits how many bytes are passed.
        file.add(buffer.getBytes(), 0, buffer.size());
    }

    public synchronized boolean isEmpty() throws IOException {
        return file.elementCount == 0;
    }

    @Override
    public synchronized String peek() throws IOException {
        // A null from QueueFile.peek means the queue is empty, and null is passed on to the
        // caller.
        final byte[] data = file.peek();
        if (data == null) {
            return null;
        } else {
            return new String(data, "UTF-8");
        }
    }

    @Override
    public synchronized void remove() throws IOException {
        // On an empty queue this does nothing, instead of calling QueueFile.remove.
        if (1 <= file.elementCount) {
            file.remove(1);
        }
    }

    public static class ExposedBuffer extends ByteArrayOutputStream {
        /**
         * Returns the internal array without copying, so its contents change on the next reset and
         * write.
         */
        public byte[] getBytes() {
            return buf;
        }
    }
}
