package com.example.jiuji.goldenspot.EventContent;

/**
 * Describes one device. Every value, price included, is a String, as in the sample below. Callers
 * parse it if they need a number.
 */
public class MainDevice {

    /**
     * device_model : iphone 8
     * memory_size : 128G
     * system_version : 8.2.0
     * price : 7000
     */

    private String device_model;
    /**
     * Kept as text, such as "128G", with its unit included.
     */
    private String memory_size;
    private String system_version;
    private String price;

    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public String getMemory_size() {
        return memory_size;
    }

    public void setMemory_size(String memory_size) {
        this.memory_size = memory_size;
    }

    public String getSystem_version() {
        return system_version;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
