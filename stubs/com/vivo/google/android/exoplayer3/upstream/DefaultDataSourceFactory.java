// Stand-in for the vivo ad SDK's repackaged ExoPlayer (no registry serves it here): a small working
// replacement, written from CacheDataSourceFactory's calls. Makes sources that read file URIs
// themselves and hand every other URI to the given http factory's source.
package com.vivo.google.android.exoplayer3.upstream;

import android.content.Context;

import java.io.IOException;

public class DefaultDataSourceFactory implements DataSource.Factory {
    private final DataSource.Factory httpFactory;

    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter, DataSource.Factory httpFactory) {
        this.httpFactory = httpFactory;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private DataSource current;

            @Override
            public long open(DataSpec spec) throws IOException {
                String scheme = spec.uri.getScheme();
                // Only file or scheme-less URIs are read locally; ExoPlayer's DefaultDataSource
                // also reads asset and content URIs itself, which go to httpFactory here.
                current = scheme == null || "file".equals(scheme)
                        ? new FileDataSource() : httpFactory.createDataSource();
                return current.open(spec);
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                return current.read(buffer, offset, length);
            }

            @Override
            public void close() throws IOException {
                if (current != null) {
                    current.close();
                    current = null;
                }
            }
        };
    }
}
