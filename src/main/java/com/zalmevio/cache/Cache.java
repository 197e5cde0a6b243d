package com.zalmevio.cache;

/**
 * A key-value cache.
 */
public interface Cache<K, V> {

    /**
     * @return whether the value was stored
     */
    boolean put(K key, V value);

    V get(K key);

    void remove(K key);

    void clear();
}
