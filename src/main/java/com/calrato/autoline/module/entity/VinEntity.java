/*
 * Holds the result of a lookup by vehicle identification number: one nested object with the VIN
 * and fifteen descriptive fields such as brand, model, engine, gears, fuel and weight, all as
 * strings. Both classes implement Serializable so the whole object can go through Java
 * serialization. The nested class needs it too, because serializing the outer object also writes
 * vinInfo and would throw NotSerializableException otherwise.
 */
package com.calrato.autoline.module.entity;

import java.io.Serializable;

/**
 * 车架号查询结果
 */
public class VinEntity implements Serializable {
    private VinInfoBean vinInfo;

    public VinInfoBean getVinInfo() {
        return vinInfo;
    }

    public static class VinInfoBean implements Serializable {
        private String vin;
        private String brand_name;
        private String model_name;
        private String car_line;
        private String vehicle_level;
        private String engine_type;
        /**
         * Values that look numeric, such as volume, cylinder count, power, gear count and weight,
         * are strings, so any arithmetic or unit handling needs parsing first.
         */
        private String output_volume;
        private String cylinder_number;
        private String power;
        private String gears_num;
        private String transmission_type;
        private String fuel_Type;
        private String fuel_num;
        private String car_weight;
        private String assembly_factory;
        private String remark;

        public String getVin() {
            return vin;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getModel_name() {
            return model_name;
        }

        public String getCar_line() {
            return car_line;
        }

        public String getVehicle_level() {
            return vehicle_level;
        }

        public String getEngine_type() {
            return engine_type;
        }

        public String getOutput_volume() {
            return output_volume;
        }

        public String getCylinder_number() {
            return cylinder_number;
        }

        public String getPower() {
            return power;
        }

        public String getGears_num() {
            return gears_num;
        }

        public String getTransmission_type() {
            return transmission_type;
        }

        public String getFuel_Type() {
            return fuel_Type;
        }

        public String getFuel_num() {
            return fuel_num;
        }

        public String getCar_weight() {
            return car_weight;
        }

        public String getAssembly_factory() {
            return assembly_factory;
        }

        public String getRemark() {
            return remark;
        }
    }
}
