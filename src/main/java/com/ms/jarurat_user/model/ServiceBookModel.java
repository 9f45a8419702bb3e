/*
 * Carries one booking record as nineteen String fields, filled in a single constructor call and
 * then read or replaced one at a time through matching getters and setters. No field is validated
 * or converted: pickup_lat, pickup_lng, scharge, date and time all stay as text, and null or empty
 * values pass through unchanged. Instances hold no shared state and do no I/O. They can be built
 * from any source that supplies the nineteen strings in the constructor's order.
 */
package com.ms.jarurat_user.model;

public class ServiceBookModel {
    private String id;
    private String code;
    private String userid;
    private String username;
    private String altcon;
    private String address;
    private String area;
    private String city;
    private String state;
    private String scode;
    private String sname;
    private String stype;
    /**
     * Held as text like every other field, with no number or currency format enforced here.
     */
    private String scharge;
    private String paytype;
    /**
     * The coordinates are strings. To use them as numbers a caller must parse them, for example
     * "18.52" to 18.52, and must handle null, empty or non-numeric text itself.
     */
    private String pickup_lat;
    private String pickup_lng;
    /**
     * Date and time are held as two separate strings, and nothing here joins, checks or orders
     * them.
     */
    private String date;
    private String time;
    private String status;

    /**
     * All nineteen parameters are Strings taken by position. A swap such as pickup_lat with
     * pickup_lng, or date with time, compiles and stores each value in the other's field without
     * any error, so callers must follow this exact order.
     */
    public ServiceBookModel(String id, String code, String userid, String username, String altcon,
                            String address, String area, String city, String state, String scode,
                            String sname, String stype, String scharge, String paytype,
                            String pickup_lat, String pickup_lng, String date, String time,
                            String status) {
        this.id = id;
        this.code = code;
        this.userid = userid;
        this.username = username;
        this.altcon = altcon;
        this.address = address;
        this.area = area;
        this.city = city;
        this.state = state;
        this.scode = scode;
        this.sname = sname;
        this.stype = stype;
        this.scharge = scharge;
        this.paytype = paytype;
        this.pickup_lat = pickup_lat;
        this.pickup_lng = pickup_lng;
        this.date = date;
        this.time = time;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAltcon() {
        return altcon;
    }

    public void setAltcon(String altcon) {
        this.altcon = altcon;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getScode() {
        return scode;
    }

    public void setScode(String scode) {
        this.scode = scode;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getScharge() {
        return scharge;
    }

    public void setScharge(String scharge) {
        this.scharge = scharge;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    /**
     * Getter and setter names keep their fields' underscores, as in getPickup_lat and
     * setPickup_lng.
     */
    public String getPickup_lat() {
        return pickup_lat;
    }

    public void setPickup_lat(String pickup_lat) {
        this.pickup_lat = pickup_lat;
    }

    public String getPickup_lng() {
        return pickup_lng;
    }

    public void setPickup_lng(String pickup_lng) {
        this.pickup_lng = pickup_lng;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
