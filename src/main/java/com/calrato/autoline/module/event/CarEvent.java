/*
 * Carries six String values from one place to another. They are set together by the single
 * constructor and can be changed afterward through the setters. The fields are package-private, so
 * classes in the same package can read or write them directly without the getters.
 */
package com.calrato.autoline.module.event;

public class CarEvent {
    String brand;
    String name;
    String name2;
    String car_brand_id;
    String car_vehicle_type_id;
    String vehicle_payment_id;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getCar_brand_id() {
        return car_brand_id;
    }

    public void setCar_brand_id(String car_brand_id) {
        this.car_brand_id = car_brand_id;
    }

    public String getCar_vehicle_type_id() {
        return car_vehicle_type_id;
    }

    public void setCar_vehicle_type_id(String car_vehicle_type_id) {
        this.car_vehicle_type_id = car_vehicle_type_id;
    }

    public String getVehicle_payment_id() {
        return vehicle_payment_id;
    }

    public void setVehicle_payment_id(String vehicle_payment_id) {
        this.vehicle_payment_id = vehicle_payment_id;
    }

    /**
     * All six parameters are Strings, so swapping two of them still compiles. The order is brand,
     * name, name2, then car_brand_id, car_vehicle_type_id and vehicle_payment_id.
     */
    public CarEvent(String brand, String name, String name2, String car_brand_id, String car_vehicle_type_id, String vehicle_payment_id) {
        this.brand = brand;
        this.name = name;
        this.name2 = name2;
        this.car_brand_id = car_brand_id;
        this.car_vehicle_type_id = car_vehicle_type_id;
        this.vehicle_payment_id = vehicle_payment_id;

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
