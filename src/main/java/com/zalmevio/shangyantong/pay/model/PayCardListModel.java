package com.zalmevio.shangyantong.pay.model;

import java.util.List;

/**
 * Banks whose cards can be bound.
 */
public class PayCardListModel {
    public List<PayCardModel> list;
}
