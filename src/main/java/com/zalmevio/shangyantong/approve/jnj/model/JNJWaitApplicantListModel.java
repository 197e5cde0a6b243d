package com.zalmevio.shangyantong.approve.jnj.model;

import java.util.List;

/**
 * One page of applicants with orders waiting for approval; total counts all of them.
 */
public class JNJWaitApplicantListModel {
    public int total;
    public List<JNJWaitApplicantModel> list;
}
