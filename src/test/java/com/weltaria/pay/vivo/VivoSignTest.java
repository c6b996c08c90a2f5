/*
 * Checks that VivoSign turns an account and an order into a pay info that copies the order's
 * fields and VivoSign's app id and carries a fixed expected signature. Any change to which fields
 * are signed, or how they are joined, changes the expected digests.
 */
package com.weltaria.pay.vivo;

import static org.junit.Assert.assertEquals;

import com.vivo.unionsdk.open.VivoPayInfo;

import org.junit.Test;

public class VivoSignTest {
    private static final String NOTIFY = "https://pay.weltaria.example/vivo/notify";

    private static OrderBean order(String extInfo) {
        return new OrderBean("W20261212001", extInfo, NOTIFY, "600", "60 gems", "宝石");
    }

    @Test
    public void payInfoCarriesVivosSignatureOfTheOrder() {
        VivoPayInfo payInfo = VivoSign.createPayInfo("account-7", order("gem pack"));

        assertEquals("2db30937f4d261632a98727f2912b7b5", payInfo.getVivoSignature());
        assertEquals("W20261212001", payInfo.getCpOrderNo());
        assertEquals("gem pack", payInfo.getExtInfo());
        assertEquals(NOTIFY, payInfo.getNotifyUrl());
        assertEquals("600", payInfo.getOrderAmount());
        assertEquals("60 gems", payInfo.getProductDesc());
        assertEquals("宝石", payInfo.getProductName());
        assertEquals(VivoSign.getAppID(), payInfo.getAppId());
        assertEquals("account-7", payInfo.getExtUid());
    }

    @Test
    public void emptyFieldIsLeftOutOfTheSignature() {
        // Only extInfo differs from the first test; its empty value is dropped from the signed
        // text.
        assertEquals("a4f909e440492779e8749d466e26dfeb", VivoSign.getSignature(order("")));
    }
}
