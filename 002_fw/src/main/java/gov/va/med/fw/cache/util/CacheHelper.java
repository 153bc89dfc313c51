package gov.va.med.fw.cache.util;

/**
 * Maintenance operations on named caches.
 */
public interface CacheHelper {
}
