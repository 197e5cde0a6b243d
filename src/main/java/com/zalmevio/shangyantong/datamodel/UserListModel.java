package com.zalmevio.shangyantong.datamodel;

import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;

import java.util.List;

/**
 * Users matching a search; total counts all matches.
 */
public class UserListModel {
    public int total;
    public List<UserProfileModel> list;
}
