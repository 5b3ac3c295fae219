/*
 * OutputStream that discards bytes and only adds up how many were written; ProtobufDataEncoder
 * uses it to measure a nested message before writing its length.
 */
package app.proto;

import androidx.annotation.NonNull;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {

    public long count = 0L;

    @Override
    public void write(int b) {
        this.count++;
    }

    @Override
    public void write(byte[] b) {
        this.count += b.length;
    }

    @Override
    public void write(@NonNull byte[] b, int off, int len) {
        // The off + len < 0 test catches int overflow, as with off 1 and len Integer.MAX_VALUE.
        if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0) {
            throw new IndexOutOfBoundsException();
        }

        this.count += len;
    }
}
