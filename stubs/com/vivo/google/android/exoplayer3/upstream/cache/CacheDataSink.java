// Stand-in for the vivo ad SDK's repackaged ExoPlayer (no registry serves it here): a small working
// replacement, written from CacheDataSourceFactory's calls. Writes what passes through into the
// cache; the content counts only once close() commits it.
package com.vivo.google.android.exoplayer3.upstream.cache;

import com.vivo.google.android.exoplayer3.upstream.DataSpec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CacheDataSink {
    private final SimpleCache cache;
    private String key;
    private File part;
    private OutputStream out;

    /** maxFileSize is ExoPlayer's fragment size; the stand-in keeps each content whole in one file. */
    public CacheDataSink(SimpleCache cache, long maxFileSize) {
        this.cache = cache;
    }

    public void open(DataSpec spec) throws IOException {
        key = spec.uri.toString();
        part = cache.startPart();
        out = new FileOutputStream(part);
    }

    public void write(byte[] buffer, int offset, int length) throws IOException {
        out.write(buffer, offset, length);
    }

    /** Commits what was written as the complete content. */
    public void close() throws IOException {
        out.close();
        cache.commit(key, part);
        out = null;
    }

    /** Drops what was written: the content was not read to its end. */
    void discard() {
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException ignored) {
            // the part is deleted either way
        }
        out = null;
        if (part != null) {
            part.delete();
        }
    }
}
