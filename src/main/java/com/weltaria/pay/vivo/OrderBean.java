/*
 * Holds one pay order's six string fields, set once in the constructor and read through getters.
 * The amount stays a string, so nothing here checks that it is numeric.
 */
package com.weltaria.pay.vivo;

/**
 * One Vivo pay order as the game's server hands it over.
 */
public class OrderBean {
    private final String cpOrderNumber;
    private final String extInfo;
    private final String notifyUrl;
    private final String orderAmount;
    private final String productDesc;
    private final String productName;

    /**
     * All six parameters are strings, so the order matters: number, ext info, notify URL, amount,
     * description, name. Swapped arguments compile without any warning.
     */
    public OrderBean(String cpOrderNumber, String extInfo, String notifyUrl, String orderAmount,
                     String productDesc, String productName) {
        this.cpOrderNumber = cpOrderNumber;
        this.extInfo = extInfo;
        this.notifyUrl = notifyUrl;
        this.orderAmount = orderAmount;
        this.productDesc = productDesc;
        this.productName = productName;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductName() {
        return productName;
    }
}
