// Stand-in for the vivo ad SDK's repackaged ExoPlayer (no registry serves it here): a small working
// replacement, written from CacheDataSourceFactory's calls. Serves cached content from the cache;
// otherwise reads upstream, writing through the sink, so the next read of the URI is a cache hit.
package com.vivo.google.android.exoplayer3.upstream.cache;

import android.net.Uri;

import com.vivo.google.android.exoplayer3.upstream.DataSource;
import com.vivo.google.android.exoplayer3.upstream.DataSpec;

import java.io.File;
import java.io.IOException;

public class CacheDataSource implements DataSource {
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 2;

    private final SimpleCache cache;
    private final DataSource upstream;
    private final DataSource cacheRead;
    private final CacheDataSink cacheWrite;
    private final int flags;
    private DataSource current;
    private boolean writing;

    public CacheDataSource(SimpleCache cache, DataSource upstream, DataSource cacheRead,
                           CacheDataSink cacheWrite, int flags, EventListener listener) {
        this.cache = cache;
        this.upstream = upstream;
        this.cacheRead = cacheRead;
        this.cacheWrite = cacheWrite;
        this.flags = flags;
    }

    @Override
    public long open(DataSpec spec) throws IOException {
        File cached = cache.getCached(spec.uri.toString());
        if (cached != null) {
            current = cacheRead;
            return cacheRead.open(new DataSpec(Uri.fromFile(cached)));
        }
        current = upstream;
        long length = upstream.open(spec);
        try {
            cacheWrite.open(spec);
            writing = true;
        } catch (IOException e) {
            onCacheError(e);
        }
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = current.read(buffer, offset, length);
        if (writing) {
            try {
                if (read == RESULT_END_OF_INPUT) {
                    writing = false;
                    cacheWrite.close();
                } else {
                    cacheWrite.write(buffer, offset, read);
                }
            } catch (IOException e) {
                onCacheError(e);
            }
        }
        return read;
    }

    @Override
    public void close() throws IOException {
        if (writing) {
            writing = false;
            cacheWrite.discard();
        }
        if (current != null) {
            current.close();
            current = null;
        }
    }

    private void onCacheError(IOException e) throws IOException {
        writing = false;
        cacheWrite.discard();
        if ((flags & FLAG_IGNORE_CACHE_ON_ERROR) == 0) {
            throw e;
        }
    }

    /** What the SDK's player may be told of cache use; the stand-in tells it nothing. */
    public interface EventListener {
    }
}
