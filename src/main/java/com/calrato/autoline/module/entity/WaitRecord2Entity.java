/*
 * Holds a list of shipment records, each a flat set of String fields read and written through
 * paired getters and setters. No method checks, converts or copies anything. Setters store the
 * reference they are given and getters return it, so callers share the same objects and get null
 * for any field never set.
 */
package com.calrato.autoline.module.entity;

import java.util.List;

public class WaitRecord2Entity {
    /**
     * Null until setSubstituteShipmentList is called. The list passed in is kept as the same
     * object, so later changes the caller makes to it show up here, and the reverse.
     */
    private List<SubstituteShipmentListBean> substituteShipmentList;

    /**
     * Can return null. A caller that loops over the records needs a null check before iterating.
     */
    public List<SubstituteShipmentListBean> getSubstituteShipmentList() {
        return substituteShipmentList;
    }

    public void setSubstituteShipmentList(List<SubstituteShipmentListBean> substituteShipmentList) {
        this.substituteShipmentList = substituteShipmentList;
    }

    /**
     * Static nested, so a record can be built without an enclosing WaitRecord2Entity. Each record
     * carries seventeen String fields and nothing else.
     */
    public static class SubstituteShipmentListBean {
        private String address;
        private String area;
        private String business_name;
        private String city;
        private String cover_pic;
        /**
         * Kept as text. Nothing here parses the value, so any date format, sorting or comparison
         * is left to the caller.
         */
        private String create_time;
        /**
         * The id fields are Strings, not numbers, so leading zeros or any non-digit content
         * survive unchanged and are never validated.
         */
        private String deliver_id;
        private String express_person_id;
        private String express_person_info;
        private String list_of_goods;
        /**
         * order_status and shipment_type are free Strings rather than enums. No set of allowed
         * values is enforced here, and an unknown value is stored like any other.
         */
        private String order_status;
        private String person;
        private String phone;
        private String platform_order_id;
        /**
         * province, city, area and address are separate fields. Nothing joins them or checks that
         * they belong together.
         */
        private String province;
        private String shipment_type;
        private String u_id;

        /**
         * The accessors are not in field order. Each getter and setter pair touches only its own
         * field, so adding a field means writing both by hand.
         */
        public String getPerson() {
            return person;
        }

        public void setPerson(String person) {
            this.person = person;
        }

        public String getExpress_person_info() {
            return express_person_info;
        }

        public void setExpress_person_info(String express_person_info) {
            this.express_person_info = express_person_info;
        }

        public String getList_of_goods() {
            return list_of_goods;
        }

        public void setList_of_goods(String list_of_goods) {
            this.list_of_goods = list_of_goods;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getDeliver_id() {
            return deliver_id;
        }

        public void setDeliver_id(String deliver_id) {
            this.deliver_id = deliver_id;
        }

        public String getU_id() {
            return u_id;
        }

        public void setU_id(String u_id) {
            this.u_id = u_id;
        }

        public String getPlatform_order_id() {
            return platform_order_id;
        }

        public void setPlatform_order_id(String platform_order_id) {
            this.platform_order_id = platform_order_id;
        }

        public String getExpress_person_id() {
            return express_person_id;
        }

        public void setExpress_person_id(String express_person_id) {
            this.express_person_id = express_person_id;
        }

        public String getShipment_type() {
            return shipment_type;
        }

        public void setShipment_type(String shipment_type) {
            this.shipment_type = shipment_type;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getBusiness_name() {
            return business_name;
        }

        public void setBusiness_name(String business_name) {
            this.business_name = business_name;
        }

        public String getCover_pic() {
            return cover_pic;
        }

        public void setCover_pic(String cover_pic) {
            this.cover_pic = cover_pic;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
