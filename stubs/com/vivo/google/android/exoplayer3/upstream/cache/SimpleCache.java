// Stand-in for the vivo ad SDK's repackaged ExoPlayer (no registry serves it here): a small working
// replacement, written from CacheDataSourceFactory's calls. Keeps each cached content whole as one
// file in dir, named by its key's hash. Like the library, one instance owns its dir: a second
// instance over the same dir throws.
package com.vivo.google.android.exoplayer3.upstream.cache;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

public class SimpleCache {
    static final String PART_SUFFIX = ".part";
    private static final Set<File> LOCKED_DIRS = new HashSet<>();
    private final File dir;
    private final LeastRecentlyUsedCacheEvictor evictor;
    /** consumptionCheck is the SDK's video consumption check, which the stand-in does not make. */
    public SimpleCache(File dir, LeastRecentlyUsedCacheEvictor evictor, boolean consumptionCheck) {
        synchronized (LOCKED_DIRS) {
            if (!LOCKED_DIRS.add(dir.getAbsoluteFile())) {
                throw new IllegalStateException("Another SimpleCache instance uses the folder: " + dir);
            }
        }
        this.dir = dir;
        this.evictor = evictor;
        dir.mkdirs();
    }

    /** The complete content cached under key, marked as just used, or null. */
    File getCached(String key) {
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return file;
    }

    File startPart() throws IOException {
        dir.mkdirs();
        return File.createTempFile("content", PART_SUFFIX, dir);
    }

    /** Makes part the complete content of key, then evicts what the evictor says. */
    void commit(String key, File part) throws IOException {
        File file = fileFor(key);
        if (!part.renameTo(file)) {
            part.delete();
            throw new IOException("cannot commit " + file);
        }
        evictor.evict(dir);
    }

    private File fileFor(String key) {
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8))) {
                name.append(String.format("%02x", b));
            }
            return new File(dir, name + ".v");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
