/*
 * Contract for a local store keyed by arbitrary objects, with typed reads, ordered bulk reads, and
 * per-key or whole-store removal.
 */
package com.zalmevio.shangyantong.utils;

import java.util.List;

public interface LocalKeyValueStorage {
    public void put(Object key, Object value);

    public void delete(Object key);

    public void deleteAll();

    public <T> T get(Object key, Class<T> c);

    public <T> List<T> getAll(Class<T> c, String orderBy);

    public void clear();
}
