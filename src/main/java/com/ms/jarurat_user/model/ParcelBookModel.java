/*
 * Carries one parcel booking record as returned by the parcel list and detail calls in Api. It
 * holds identifiers, two address blocks with coordinates, a db_ block with its own name, id and
 * coordinates, distance and charge, payment and progress statuses, and a remark. All thirty-five
 * values are Strings filled through one positional constructor and exposed through plain getter
 * and setter pairs, with no validation or conversion. Callers parse numbers and coordinates
 * themselves, and any status comparison must match the stored text exactly.
 */
package com.ms.jarurat_user.model;

public class ParcelBookModel {

    /**
     * code has the same String type that Api.getParcelDetails takes as its only field.
     */
    private String id;
    private String code;
    private String userid;
    private String username;
    /**
     * p_name through p_state line up one-for-one with the pname to pstate form fields posted by
     * Api.parcelBooking.
     */
    private String p_name;
    private String p_weight;
    private String p_address;
    private String p_area;
    private String p_city;
    private String p_state;
    /**
     * Coordinates are kept as text. Double.parseDouble throws NullPointerException on null and
     * NumberFormatException on an empty string, so check for both before computing a distance.
     */
    private String p_latitude;
    private String p_longitude;
    /**
     * de_name through de_state line up with Api.parcelBooking's dname through dstate, with
     * de_contactno matching dcontactno.
     */
    private String de_name;
    private String de_contactno;
    private String de_address;
    private String de_area;
    private String de_city;
    private String de_state;
    private String de_latitude;
    private String de_longitude;
    /**
     * One of five status Strings, with pay_status, pick_status, deliver_status and order_status.
     * Nothing here ties them together, so a record can hold any mix, and equality checks must use
     * the exact text, e.g. "1" is not equal to "01".
     */
    private String de_parcelbook_status;
    /**
     * Date and time are separate, unparsed Strings. Sorting by them follows text order, which
     * matches time order only when every value uses the same zero-padded layout.
     */
    private String odr_date;
    private String odr_time;
    private String db_name;
    /**
     * db_id, like every id in this class, is a String, so compare it with equals rather than ==.
     */
    private String db_id;
    private String db_latitude;
    private String db_longitute;
    /**
     * deliver_km and delivery_charge have the same String type as the distance_km and
     * delivery_charge fields of Api.parcelReqAccept, so values move between them without
     * conversion. Arithmetic needs parsing first, e.g. "12.5" read with Double.parseDouble.
     */
    private String deliver_km;
    private String delivery_charge;
    private String pay_type;
    private String pay_status;
    private String pick_status;
    private String deliver_status;
    private String order_status;
    private String remark;

    /**
     * Takes thirty-five positional String parameters in field order. Swapping neighbours such as
     * p_city and p_state still compiles, so keep calls aligned with this list when adding a field.
     * Null arguments are stored as they are.
     */
    public ParcelBookModel(String id, String code, String userid, String username, String p_name,
                           String p_weight, String p_address, String p_area, String p_city,
                           String p_state, String p_latitude, String p_longitude,String de_name,
                           String de_contactno, String de_address, String de_area, String de_city,
                           String de_state, String de_latitude, String de_longitude,
                           String de_parcelbook_status,String odr_date, String odr_time,String db_name,
                           String db_id, String db_latitude, String db_longitute,
                           String deliver_km, String delivery_charge, String pay_type,
                           String pay_status,String pick_status, String deliver_status,
                           String order_status, String remark) {
        this.id = id;
        this.code = code;
        this.userid = userid;
        this.username = username;
        this.p_name = p_name;
        this.p_weight = p_weight;
        this.p_address = p_address;
        this.p_area = p_area;
        this.p_city = p_city;
        this.p_state = p_state;
        this.p_latitude = p_latitude;
        this.p_longitude = p_longitude;
        this.de_name = de_name;
        this.de_contactno = de_contactno;
        this.de_address = de_address;
        this.de_area = de_area;
        this.de_city =de_city;
        this.de_state = de_state;
        this.de_latitude = de_latitude;
        this.de_longitude = de_longitude;
        this.de_parcelbook_status = de_parcelbook_status;
        this.odr_date =odr_date;
        this.odr_time = odr_time;
        this.db_name = db_name;
        this.db_id = db_id;
        this.db_latitude = db_latitude;
        this.db_longitute = db_longitute;
        this.deliver_km = deliver_km;
        this.delivery_charge = delivery_charge;
        this.pay_type = pay_type;
        this.pay_status = pay_status;
        this.pick_status = pick_status;
        this.deliver_status = deliver_status;
        this.order_status = order_status;
        this.remark = remark;
    }

    /**
     * Getters return the stored reference directly, including null.
     */
    public String getId() {
        return id;
    }

    /**
     * Setters change this instance in place, so every list or view holding the same object sees
     * the new value. Nothing is sent to the server.
     */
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

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getP_weight() {
        return p_weight;
    }

    public void setP_weight(String p_weight) {
        this.p_weight = p_weight;
    }

    public String getP_address() {
        return p_address;
    }

    public void setP_address(String p_address) {
        this.p_address = p_address;
    }

    public String getP_area() {
        return p_area;
    }

    public void setP_area(String p_area) {
        this.p_area = p_area;
    }

    public String getP_city() {
        return p_city;
    }

    public void setP_city(String p_city) {
        this.p_city = p_city;
    }

    public String getP_state() {
        return p_state;
    }

    public void setP_state(String p_state) {
        this.p_state = p_state;
    }

    public String getP_latitude() {
        return p_latitude;
    }

    public void setP_latitude(String p_latitude) {
        this.p_latitude = p_latitude;
    }

    public String getP_longitude() {
        return p_longitude;
    }

    public void setP_longitude(String p_longitude) {
        this.p_longitude = p_longitude;
    }

    public String getDe_name() {
        return de_name;
    }

    public void setDe_name(String de_name) {
        this.de_name = de_name;
    }

    public String getDe_contactno() {
        return de_contactno;
    }

    public void setDe_contactno(String de_contactno) {
        this.de_contactno = de_contactno;
    }

    public String getDe_address() {
        return de_address;
    }

    public void setDe_address(String de_address) {
        this.de_address = de_address;
    }

    public String getDe_area() {
        return de_area;
    }

    public void setDe_area(String de_area) {
        this.de_area = de_area;
    }

    public String getDe_city() {
        return de_city;
    }

    public void setDe_city(String de_city) {
        this.de_city = de_city;
    }

    public String getDe_state() {
        return de_state;
    }

    public void setDe_state(String de_state) {
        this.de_state = de_state;
    }

    public String getDe_latitude() {
        return de_latitude;
    }

    public void setDe_latitude(String de_latitude) {
        this.de_latitude = de_latitude;
    }

    public String getDe_longitude() {
        return de_longitude;
    }

    public void setDe_longitude(String de_longitude) {
        this.de_longitude = de_longitude;
    }

    public String getDe_parcelbook_status() {
        return de_parcelbook_status;
    }

    public void setDe_parcelbook_status(String de_parcelbook_status) {
        this.de_parcelbook_status = de_parcelbook_status;
    }

    public String getOdr_date() {
        return odr_date;
    }

    public void setOdr_date(String odr_date) {
        this.odr_date = odr_date;
    }

    public String getOdr_time() {
        return odr_time;
    }

    public void setOdr_time(String odr_time) {
        this.odr_time = odr_time;
    }

    public String getDb_name() {
        return db_name;
    }

    public void setDb_name(String db_name) {
        this.db_name = db_name;
    }

    public String getDb_id() {
        return db_id;
    }

    public void setDb_id(String db_id) {
        this.db_id = db_id;
    }

    public String getDb_latitude() {
        return db_latitude;
    }

    public void setDb_latitude(String db_latitude) {
        this.db_latitude = db_latitude;
    }

    public String getDb_longitute() {
        return db_longitute;
    }

    public void setDb_longitute(String db_longitute) {
        this.db_longitute = db_longitute;
    }

    public String getDeliver_km() {
        return deliver_km;
    }

    public void setDeliver_km(String deliver_km) {
        this.deliver_km = deliver_km;
    }

    public String getDelivery_charge() {
        return delivery_charge;
    }

    public void setDelivery_charge(String delivery_charge) {
        this.delivery_charge = delivery_charge;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getPick_status() {
        return pick_status;
    }

    public void setPick_status(String pick_status) {
        this.pick_status = pick_status;
    }

    public String getDeliver_status() {
        return deliver_status;
    }

    public void setDeliver_status(String deliver_status) {
        this.deliver_status = deliver_status;
    }

    /**
     * order_status is stored independently of pick_status and deliver_status, so working out an
     * overall state means reading all of them.
     */
    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Accepts any String, including null or an empty value.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }
}
