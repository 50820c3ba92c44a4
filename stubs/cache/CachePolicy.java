package cache;

/**
 * Stand-in for the image loader's disk-cache setting (stubs/: the loader library is not served
 * here). The stand-in caches nothing, so the setting has no effect.
 */
public enum CachePolicy {
    NONE
}
