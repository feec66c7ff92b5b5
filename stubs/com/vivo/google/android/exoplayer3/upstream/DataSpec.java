// Stand-in for the vivo ad SDK's repackaged ExoPlayer (no registry serves it here): a small working
// replacement, written from CacheDataSourceFactory's calls. What a DataSource is to open.
package com.vivo.google.android.exoplayer3.upstream;

import android.net.Uri;

public class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
