/*
 * Holds the parts of a disk cache and turns a cache key into a file inside the cache directory.
 */
package app.core;

import java.io.File;

public class DiskCacheStore {
    public final File directory;
    public final KeyMapper keyMapper;
    public final SizeLimiter sizeLimiter;
    public final LoginQrService pool;
    public final QueryParser queryParser;

    public DiskCacheStore(File file, KeyMapper keyMapper, SizeLimiter sizeLimiter, LoginQrService loginQrService, QueryParser queryParser) {
        this.directory = file;
        this.keyMapper = keyMapper;
        this.sizeLimiter = sizeLimiter;
        this.pool = loginQrService;
        this.queryParser = queryParser;
    }

    /**
     * The name comes from keyMapper, so keys that map to the same name share one file; the file is
     * neither created nor checked here.
     */
    public File fileFor(String key) {
        return new File(this.directory, this.keyMapper.map(key));
    }
}
