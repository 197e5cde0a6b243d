/*
 * Keeps one shared list of the hotel models picked for price comparison, backed by a
 * LocalStoreManage store under the ENQUIRY_CAR title. Each mutator writes to the store first and
 * then calls updateData. updateData reloads the whole list from the store and hands it to every
 * registered listener, so the in-memory list is rebuilt after each change.
 */
package com.zalmevio.shangyantong.meeting.utils;

import com.zalmevio.shangyantong.meeting.model.HotelDetailModel;
import com.zalmevio.shangyantong.utils.LocalStoreManage;

import java.util.ArrayList;
import java.util.List;

/**
 * 比价管理
 */
public class EnquiryManager {
    /**
     * Single shared instance, created lazily on the first getInstance call.
     */
    private static EnquiryManager enquiryManager;

    /**
     * The singleton keeps these references until removeOnUpdateListener is called, so views must
     * unregister themselves.
     */
    private List<OnUpdateListener> onUpdateListenerList = new ArrayList<>();
    /**
     * getAll returns this same object, so holders of it see it change in place on each reload.
     */
    private List<Object> list = new ArrayList<>();
    private LocalStoreManage localStoreManage = new LocalStoreManage<>(LocalStoreManage.Title.ENQUIRY_CAR);

    private EnquiryManager() {
        // Loads the saved entries at construction; no listener is notified here because none can
        // be registered yet.
        List<HotelDetailModel> objectList = localStoreManage.getAll(HotelDetailModel.class);

        list.clear();
        if (objectList != null) {
            list.addAll(objectList);
        }
    }

    public void addOnUpdateListener(OnUpdateListener updateListener) {
        onUpdateListenerList.add(updateListener);
    }

    public void removeOnUpdateListener(OnUpdateListener updateListener) {
        onUpdateListenerList.remove(updateListener);
    }


    public static EnquiryManager getInstance() {
        if (enquiryManager == null) {
            synchronized (EnquiryManager.class) {
                if (enquiryManager == null) {
                    enquiryManager = new EnquiryManager();
                }
            }
        }
        return enquiryManager;
    }

    public List<Object> getAll() {
        return list;
    }

    /**
     * 添加会场
     *
     * @return 返回true表示已添加，false则表示未添加
     */
    public boolean addHotel(HotelDetailModel hotelDetailModel) {
        if (hotelDetailModel == null) {
            return false;
        }
        // The duplicate check goes through the list's contains, which relies on
        // HotelDetailModel.equals. A hotel already present is not written again, but the list is
        // still reloaded and true is returned.
        if (!list.contains(hotelDetailModel)) {
            // Keyed by hotelId, so deleteHotel with the same id removes this entry.
            localStoreManage.put(hotelDetailModel.hotelId, hotelDetailModel);
        }
        updateData();
        return true;
    }

    /**
     * 删除
     *
     * @param hotelId
     */
    public void deleteHotel(String hotelId) {
        localStoreManage.delete(hotelId);
        updateData();
    }

    public void deleteAll() {
        localStoreManage.deleteAll();
        updateData();
    }

    public interface OnUpdateListener {
        void onUpdateData(List<Object> list);
    }

    /**
     * 检查是否存在
     */
    public boolean checkEnquiryExsitObject(HotelDetailModel hotelDetailModel) {
        return list.contains(hotelDetailModel);
    }

    public int getCount() {
        return list.size();
    }

    /**
     * Rebuilds the list from the store, then passes the shared list to each listener in the order
     * they were added.
     */
    public void updateData() {
        List<Object> objectList = localStoreManage.getAll(HotelDetailModel.class);

        list.clear();
        if (objectList != null) {
            list.addAll(objectList);
        }
        for (OnUpdateListener onUpdateListener : onUpdateListenerList) {
            onUpdateListener.onUpdateData(list);
        }
    }
}
