/*
 * Carries one chosen or saved delivery address between screens; all seven values are set once in
 * the constructor, and only id, name, phone and address have getters.
 */
package com.calrato.autoline.module.event;

/**
 * 选中/保存的收货地址
 */
public class AddressEvent {
    private String id;
    private String name;
    private String phone;
    private String province_code;
    private String area_code;
    private String city_code;
    private String address;

    /**
     * The parameter order is province, area, then city, so callers passing the codes by position
     * must keep that order.
     */
    public AddressEvent(String id, String name, String phone, String province_code, String area_code, String city_code, String address) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.province_code = province_code;
        this.area_code = area_code;
        this.city_code = city_code;
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
