// Stand-in for the vivo ad SDK's repackaged ExoPlayer (no registry serves it here): a small working
// replacement, written from CacheDataSourceFactory's calls. A source of media bytes.
package com.vivo.google.android.exoplayer3.upstream;

import java.io.IOException;

public interface DataSource {
    long LENGTH_UNSET = -1;
    int RESULT_END_OF_INPUT = -1;

    /** Opens the data named by spec, giving its length or LENGTH_UNSET when unknown. */
    long open(DataSpec spec) throws IOException;

    /** Reads up to length bytes into buffer, giving RESULT_END_OF_INPUT at the end. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
