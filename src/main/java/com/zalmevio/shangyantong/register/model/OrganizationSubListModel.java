package com.zalmevio.shangyantong.register.model;

import java.util.List;

/**
 * Sub-organizations (companies) to choose from when registering.
 */
public class OrganizationSubListModel {
    public List<OrganizationSubModel> list;
}
