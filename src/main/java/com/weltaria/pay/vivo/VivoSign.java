/*
 * Prepares a vivo payment request. getSignature puts the app id and the order's fields into a map
 * and signs it with the app key through VivoSignUtils. createPayInfo then builds a VivoPayInfo
 * carrying those same values, that signature and the account id.
 */
package com.weltaria.pay.vivo;

import com.vivo.unionsdk.open.VivoPayInfo;

import java.util.HashMap;

public class VivoSign {


    public static String getSignature(OrderBean orderBean) {
        HashMap<String, String> transInfo = new HashMap<String, String>();
        transInfo.put("appId", getAppID());
        transInfo.put("cpOrderNumber", orderBean.getCpOrderNumber());
        transInfo.put("extInfo", orderBean.getExtInfo());
        transInfo.put("notifyUrl", orderBean.getNotifyUrl());
        transInfo.put("orderAmount", orderBean.getOrderAmount());
        transInfo.put("productDesc", orderBean.getProductDesc());
        transInfo.put("productName", orderBean.getProductName());
        // The app key is used only for signing; it is never placed in the map or the pay info.
        String signature = VivoSignUtils.getVivoSign(transInfo, getAppKey());
        return signature;
    }

    /**
     * accountId is set as the external user id and is not among the signed fields.
     */
    public static VivoPayInfo createPayInfo(String accountId, OrderBean order) {
        String signatureInfo = getSignature(order);
        VivoPayInfo payInfo =  new VivoPayInfo.Builder()
                .setAppId(getAppID())
                .setCpOrderNo(order.getCpOrderNumber())
                .setExtInfo(order.getExtInfo())
                .setNotifyUrl(order.getNotifyUrl())
                .setOrderAmount(order.getOrderAmount())
                .setProductDesc(order.getProductDesc())
                .setProductName(order.getProductName())
                .setVivoSignature(signatureInfo)
                .setExtUid(accountId)
                .build();
        return payInfo;
    }

    public static String getAppID() {
        return "YOUR_VIVO_APP_ID";
    }

    public static String getAppKey() {
        return "YOUR_VIVO_APP_KEY";
    }
    public static String getCpId() {
        return "YOUR_VIVO_CP_ID";
    }
}
