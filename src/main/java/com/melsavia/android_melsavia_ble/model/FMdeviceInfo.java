/*
 * Holds device information as five independent mutable properties: model, swversion and bleAddr as
 * Strings, oadmode and intSwversion as ints. Unset Strings stay null and unset ints stay 0. By
 * default, fastjson's toJson from Result leaves null properties out of its output.
 */
package com.melsavia.android_melsavia_ble.model;

public class FMdeviceInfo extends Result {
    private static final long serialVersionUID = 1L;
    private String model;
    private int oadmode;
    private String swversion;
    /**
     * Not derived from swversion here: the two are set separately, so a caller that fills one must
     * fill the other itself.
     */
    private int intSwversion;
    private String bleAddr;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getOadmode() {
        return oadmode;
    }

    public void setOadmode(int oadmode) {
        this.oadmode = oadmode;
    }

    public String getSwversion() {
        return swversion;
    }

    public void setSwversion(String swversion) {
        this.swversion = swversion;
    }

    public int getIntSwversion() {
        return intSwversion;
    }

    public void setIntSwversion(int intSwversion) {
        this.intSwversion = intSwversion;
    }

    public String getBleAddr() {
        return bleAddr;
    }

    public void setBleAddr(String bleAddr) {
        this.bleAddr = bleAddr;
    }
}
