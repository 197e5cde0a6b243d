package com.zalmevio.shangyantong.register.model;

import java.util.List;

/**
 * Organizations to choose from when registering.
 */
public class OrganizationListModel {
    public List<OrganizationModel> list;
}
