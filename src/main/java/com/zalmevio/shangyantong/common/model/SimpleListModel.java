package com.zalmevio.shangyantong.common.model;

import java.util.List;

/**
 * A list of SimpleModel as the server returns it under "list".
 */
public class SimpleListModel {

    public List<SimpleModel> list;
}
