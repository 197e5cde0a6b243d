package com.zalmevio.shangyantong.pay.model;

import java.io.Serializable;

/**
 * A bank whose cards can be bound. Serializable, so it can be handed back in a result Bundle.
 */
public class PayCardModel implements Serializable {
    private String bank_id;
    private String name;
    private String icon;

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
