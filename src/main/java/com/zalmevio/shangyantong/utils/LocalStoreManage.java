/*
 * Gives each Title topic its own local store, fetched once in the constructor from the
 * SQLiteKeyValueStorage singleton, and forwards its calls to that store.
 */
package com.zalmevio.shangyantong.utils;

import java.util.List;

public class LocalStoreManage<T> {

    LocalKeyValueStorage localStoreInterface;

    public enum Title {
        ENQUIRY_CAR, HOTEL_CATCH_RECORD, HOSPITAL_HISTORY, COMMON_CITY_RECODE, RESTAURANT_CATCH_RECORD
    }


    public interface OrderBy {
        public static final String DESC = "desc";
    }

    public LocalStoreManage(Title topic) {
        localStoreInterface = SQLiteKeyValueStorage.getInstance().getSQLiteClient(topic);
    }

    public void put(Object key, Object value) {
        localStoreInterface.put(key, value);
    }

    public void delete(Object key) {
        localStoreInterface.delete(key);
    }

    public void deleteAll() {
        localStoreInterface.deleteAll();
    }

    /**
     * The method-level T hides the class's T, so the returned type comes from the Class argument.
     */
    public <T> T get(Object key, Class<T> c) {
        return localStoreInterface.get(key, c);
    }

    /**
     * Passes a null orderBy; OrderBy.DESC is the value a caller can give the two-argument form
     * instead.
     */
    public <T> List<T> getAll(Class<T> c) {
        return this.getAll(c, null);
    }

    public <T> List<T> getAll(Class<T> c, String orderBy) {
        return localStoreInterface.getAll(c, orderBy);
    }

    public void clear() {
        localStoreInterface.clear();
    }

}
