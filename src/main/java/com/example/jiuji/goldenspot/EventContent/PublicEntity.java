/*
 * Wraps a single ServiceCenter object, which in turn holds a Tels value, behind plain accessors.
 */
package com.example.jiuji.goldenspot.EventContent;

/**
 * 公共的
 */

public class PublicEntity {
    private ServiceCenter service_center;

    public ServiceCenter getService_center() {
        return service_center;
    }

    public void setService_center(ServiceCenter service_center) {
        this.service_center = service_center;
    }
}
