package com.zalmevio.shangyantong.datamodel;

import java.util.List;

/**
 * Consumption types of /tool/getConsumptionTypeList. Not the same list as
 * order.model.ConsumTypeListModel, whose entries carry other fields.
 */
public class ConsumptionTypeListModel {
    public List<ConsumptionTypeModel> list;
}
