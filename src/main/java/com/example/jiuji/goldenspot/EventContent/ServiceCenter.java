/*
 * Wraps one Tels value; PublicEntity nests this class under a field of the same name.
 */
package com.example.jiuji.goldenspot.EventContent;

public class ServiceCenter {

    private Tels service_center;

    public Tels getService_center() {
        return service_center;
    }

    public void setService_center(Tels service_center) {
        this.service_center = service_center;
    }
}
