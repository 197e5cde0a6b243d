/*
 * Holds the decoded list of consumption types, each with a name and two boolean flags.
 */
package com.zalmevio.shangyantong.order.model;

import java.util.List;

public class ConsumTypeListModel {
    public List<TypeModel> list;
    public static class TypeModel{
        public String name;
        public boolean underControl;
        public boolean requireHospital;
    }
}
