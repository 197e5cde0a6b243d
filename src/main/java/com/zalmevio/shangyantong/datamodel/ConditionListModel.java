package com.zalmevio.shangyantong.datamodel;

import com.zalmevio.shangyantong.restaurant.model.ConditionModel;

import java.util.List;

/**
 * Filter or sort conditions; the first entry is the default one.
 */
public class ConditionListModel {
    public List<ConditionModel> list;
}
