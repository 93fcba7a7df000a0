/*
 * Serializable carrier of one cabinet_dwp string, set at construction and changeable through its
 * setter, with no other state or behavior.
 */
package com.weldara.fitness.model;

import java.io.Serializable;

public class AccessPwsUpdateEvent implements Serializable {

    private String cabinet_dwp;

    public AccessPwsUpdateEvent(String cabinet_dwp){
        this.cabinet_dwp = cabinet_dwp;

    }

    public String getCabinet_dwp() {
        return cabinet_dwp;
    }

    public void setCabinet_dwp(String cabinet_dwp) {
        this.cabinet_dwp = cabinet_dwp;
    }
}
