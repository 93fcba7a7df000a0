/*
 * Carries two strings, qrcode and cabinet_dwp, as a Serializable value; both are null until set,
 * and nothing checks their content.
 */
package com.weldara.fitness.model;

import java.io.Serializable;

/**
 * 门禁二维码与储物柜密码
 */
public class AccessBean implements Serializable {

    private String qrcode;
    private String cabinet_dwp;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getCabinet_dwp() {
        return cabinet_dwp;
    }

    public void setCabinet_dwp(String cabinet_dwp) {
        this.cabinet_dwp = cabinet_dwp;
    }
}
