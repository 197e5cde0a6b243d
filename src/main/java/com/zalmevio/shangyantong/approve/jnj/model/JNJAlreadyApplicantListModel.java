package com.zalmevio.shangyantong.approve.jnj.model;

import java.util.List;

/**
 * One page of applicants whose orders have been approved or rejected; total counts all of them.
 */
public class JNJAlreadyApplicantListModel {
    public int total;
    public List<JNJAlreadyApplicantModel> list;
}
