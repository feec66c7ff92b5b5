/*
 * Tests the media cache of CacheDataSourceFactory with real reads. A local HTTP server serves a
 * known byte pattern, and the storage test reads a file URI instead. Where the cache lives depends
 * on the MANAGE_EXTERNAL_STORAGE app-op mode and on the SdkConfig external-cache switch. The
 * switch sits on the shared SdkConfig instance, so it is turned off after every test.
 */
package com.vivo.ad.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;

import com.sun.net.httpserver.HttpServer;
import com.vivo.google.android.exoplayer3.upstream.DataSource;
import com.vivo.google.android.exoplayer3.upstream.DataSpec;
import com.vivo.mobilead.util.SdkConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CacheDataSourceFactoryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void deviceHasExternalStorage() {
        // Gives the device an external storage directory, so the external cache path can exist.
        ShadowEnvironment.addExternalDir("sdcard");
    }

    @After
    public void externalCacheOff() {
        SdkConfig.getInstance().setExternalCacheEnabled(false);
    }

    /**
     * Opens the source, reads in 1000-byte chunks until RESULT_END_OF_INPUT, then closes it. A
     * 5000-byte body takes five reads.
     */
    private static byte[] readAll(DataSource source, Uri uri) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        source.open(new DataSpec(uri));
        byte[] buffer = new byte[1000];
        for (int n; (n = source.read(buffer, 0, buffer.length)) != DataSource.RESULT_END_OF_INPUT; ) {
            out.write(buffer, 0, n);
        }
        source.close();
        return out.toByteArray();
    }

    private static int files(File dir) {
        // listFiles returns null for a missing directory, which is counted as zero.
        File[] files = dir.listFiles();
        return files == null ? 0 : files.length;
    }

    private void allFilesAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void readsThroughTheCacheAndRereadsFromItWhenTheServerIsGone() throws IOException {
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        byte[] media = new byte[5000];
        for (int i = 0; i < media.length; i++) {
            // Fills the body with i × 31 wrapped to a byte, so a dropped or misplaced chunk
            // changes the content.
            media[i] = (byte) (i * 31);
        }
        String[] userAgent = new String[1];
        // Port 0 lets the system choose a free port, which is read back to build the URI.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.mp4", exchange -> {
            userAgent[0] = exchange.getRequestHeaders().getFirst("User-Agent");
            exchange.sendResponseHeaders(200, media.length);
            exchange.getResponseBody().write(media);
            exchange.close();
        });
        server.start();
        Uri uri = Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/ad.mp4");
        CacheDataSourceFactory factory = new CacheDataSourceFactory(app, "AdPlayer/1.0");
        try {
            assertArrayEquals(media, readAll(factory.createDataSource(), uri));
        } finally {
            server.stop(0);
        }
        // The server saw the user-agent string given to the factory.
        assertEquals("AdPlayer/1.0", userAgent[0]);
        // Exactly one file lands in the internal vvmedia cache directory, and it holds the whole
        // body.
        File[] cached = new File(app.getCacheDir(), "vvmedia").listFiles();
        assertEquals(1, cached.length);
        assertArrayEquals(media, Files.readAllBytes(cached[0].toPath()));

        // The server has been stopped, so this second read must be answered from the cache.
        assertArrayEquals(media, readAll(factory.createDataSource(), uri));
    }

    @Test
    public void cacheGoesExternalOnlyWithAllFilesAccessAndTheSdkSwitch() throws IOException {
        File file = new File(app.getFilesDir(), "clip.mp4");
        Files.write(file.toPath(), "clip".getBytes(StandardCharsets.UTF_8));
        Uri uri = Uri.fromFile(file);
        File internal = new File(app.getCacheDir(), "vvmedia");
        File external = new File(Environment.getExternalStorageDirectory(), "vvmedia");

        // With the switch on but all-files access refused, caching stays internal.
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        SdkConfig.getInstance().setExternalCacheEnabled(true);
        readAll(new CacheDataSourceFactory(app, "AdPlayer/1.0").createDataSource(), uri);
        assertEquals(1, files(internal));
        assertEquals(0, files(external));

        // Once access is allowed, a new factory caches to the external vvmedia directory.
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        assertArrayEquals("clip".getBytes(StandardCharsets.UTF_8),
                readAll(new CacheDataSourceFactory(app, "AdPlayer/1.0").createDataSource(), uri));
        assertEquals(1, files(external));
    }
}
