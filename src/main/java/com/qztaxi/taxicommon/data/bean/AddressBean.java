/*
 * Serializable holder for an address string and its coordinates, nested in AddressBean. The
 * coordinates are boxed Double, so a missing latitude or longitude stays null instead of becoming
 * 0.
 */
package com.qztaxi.taxicommon.data.bean;

import java.io.Serializable;

/**
 * 地址（订单的 origin / dest 字段）
 */
public class AddressBean implements Serializable {

    public static class AddressData implements Serializable {
        private String address;
        private Double lat;
        private Double lng;

        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public Double getLat() { return lat; }
        public void setLat(Double lat) { this.lat = lat; }
        public Double getLng() { return lng; }
        public void setLng(Double lng) { this.lng = lng; }
    }
}
