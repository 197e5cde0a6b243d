package com.zalmevio.shangyantong.order.model;

/**
 * Title and text of the dialog shown after the order mail has been sent again.
 */
public class OrderResendEmailModel {
    public String title;
    public String content;
}
