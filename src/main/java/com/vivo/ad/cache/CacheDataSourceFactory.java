/*
 * Builds cached media data sources: every source returned by createDataSource reads through one
 * shared SimpleCache and falls back to an HTTP-capable upstream on a miss. The constructor wires
 * the network path once. createDataSource refreshes a setting, then on its first call runs
 * buildCache, which picks a directory and an LRU size limit. External storage with the 300 MB
 * limit is chosen only when storage access is granted and SdkConfig enables it; otherwise, or if
 * building the path throws, the app cache directory with the 100 MB limit is used.
 */
package com.vivo.ad.cache;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.vivo.google.android.exoplayer3.upstream.DataSource;
import com.vivo.google.android.exoplayer3.upstream.DefaultBandwidthMeter;
import com.vivo.google.android.exoplayer3.upstream.DefaultDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.DefaultHttpDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.FileDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSink;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.vivo.google.android.exoplayer3.upstream.cache.SimpleCache;
import com.vivo.mobilead.manager.SettingsManager;
import com.vivo.mobilead.util.SdkConfig;

import java.io.File;

public class CacheDataSourceFactory implements DataSource.Factory {
    /**
     * 100 MiB (104,857,600 bytes), the LRU limit for the app-private cache directory.
     */
    private static final long PRE_MAX_FILE_SIZE = 100 * 1024 * 1024;
    /**
     * 300 MiB (314,572,800 bytes), the LRU limit used only for the external-storage directory.
     */
    private static final long MAX_FILE_SIZE = 300 * 1024 * 1024;

    private final Context context;
    private final DefaultDataSourceFactory upstreamFactory;
    /**
     * buildCache reads this, so createDataSource must assign it before the cache is first built.
     */
    private int videoConsumptionCheck = 0;
    private SimpleCache simpleCache;

    public CacheDataSourceFactory(Context context, String userAgent) {
        this.context = context;
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // One bandwidth meter is passed to both factories, so the HTTP layer and the wrapping
        // factory report to the same meter.
        this.upstreamFactory = new DefaultDataSourceFactory(this.context, bandwidthMeter,
                new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
    }

    @Override
    public DataSource createDataSource() {
        // The setting is reread on every call, but only the first call builds the SimpleCache. Any
        // value other than 1 passes false to it.
        videoConsumptionCheck = SettingsManager.getInstance().getInt("checkVideoConsumption", 0);
        // One SimpleCache owns the "vvmedia" directory, so every source this factory creates shares
        // the one built on the first call.
        if (simpleCache == null) {
            simpleCache = buildCache();
        }

        // Misses go to the upstream source, cached files are read with FileDataSource, and the
        // sink writes cache fragments of at most 3,145,728 bytes.
        return new CacheDataSource(
                simpleCache,
                upstreamFactory.createDataSource(),
                new FileDataSource(),
                new CacheDataSink(simpleCache, 3 * 1024 * 1024),
                3,
                null
        );
    }

    private SimpleCache buildCache() {
        File cacheDir = null;
        LeastRecentlyUsedCacheEvictor evictor = null;
        // Starts true and is cleared if either storage permission is missing.
        boolean isPermissionGranted = true;

        // Write and read must both be granted; missing either one keeps the cache internal on
        // pre-API-30 devices.
        if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            isPermissionGranted = false;
        }

        boolean isAndroid11Permit = false;
        // From API 30 the legacy permissions are ignored and only all-files access
        // (isExternalStorageManager) allows external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            isAndroid11Permit = Environment.isExternalStorageManager();
        } else {
            isAndroid11Permit = isPermissionGranted;
        }

        boolean canUseExternalStorage = isAndroid11Permit && SdkConfig.getInstance().isExternalCacheEnabled();
        // Any exception while resolving the external path falls back to the internal directory
        // with the smaller limit.
        try {
            if (canUseExternalStorage) {
                cacheDir = new File(Environment.getExternalStorageDirectory(), "vvmedia");
                evictor = new LeastRecentlyUsedCacheEvictor(MAX_FILE_SIZE);
            } else {
                cacheDir = new File(context.getCacheDir(), "vvmedia");
                evictor = new LeastRecentlyUsedCacheEvictor(PRE_MAX_FILE_SIZE);
            }
        } catch (Exception e) {
            cacheDir = new File(context.getCacheDir(), "vvmedia");
            evictor = new LeastRecentlyUsedCacheEvictor(PRE_MAX_FILE_SIZE);
        }

        // The third argument is true only when the setting read in createDataSource was exactly 1.
        return new SimpleCache(cacheDir, evictor, videoConsumptionCheck == 1);
    }
}
