// Stand-in for the vivo ad SDK's repackaged ExoPlayer (no registry serves it here): a small working
// replacement, written from CacheDataSourceFactory's calls. Makes sources that fetch http(s) URIs
// with HttpURLConnection, sending the given User-Agent.
package com.vivo.google.android.exoplayer3.upstream;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DefaultHttpDataSourceFactory implements DataSource.Factory {
    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private HttpURLConnection connection;
            private InputStream in;

            @Override
            public long open(DataSpec spec) throws IOException {
                connection = (HttpURLConnection) new URL(spec.uri.toString()).openConnection();
                connection.setRequestProperty("User-Agent", userAgent);
                int code = connection.getResponseCode();
                if (code < 200 || code > 299) {
                    close();
                    throw new IOException("HTTP " + code + " for " + spec.uri);
                }
                in = connection.getInputStream();
                return connection.getContentLengthLong();
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                return length == 0 ? 0 : in.read(buffer, offset, length);
            }

            @Override
            public void close() throws IOException {
                try {
                    if (in != null) {
                        in.close();
                    }
                } finally {
                    in = null;
                    if (connection != null) {
                        connection.disconnect();
                        connection = null;
                    }
                }
            }
        };
    }
}
