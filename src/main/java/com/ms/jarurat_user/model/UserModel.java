/*
 * Holds one user record as twenty String fields, set together by the constructor and then read or
 * replaced one at a time through getters and setters. No value is parsed, checked or derived from
 * another. wallet stays text, and status, play_status and the other fields hold whatever strings
 * were supplied, null included. The object keeps no state beyond these fields and is not
 * synchronized, so sharing one instance between threads needs outside coordination.
 */
package com.ms.jarurat_user.model;

public class UserModel {
    private String id;
    private String code;
    private String name;
    private String contact;
    private String gender;
    private String email;
    private String address;
    private String area;
    private String city;
    private String state;
    private String pincode;
    /**
     * Stored as text, so a caller that adds to or compares the wallet value must parse it first. A
     * change made through setWallet stays only in this object.
     */
    private String wallet;
    private String status;
    private String remark;
    private String date;
    private String time;
    /**
     * otp is a plain string like the rest; the model neither generates nor compares it.
     */
    private String otp;
    private String refer_by;
    private String my_code;
    private String play_status;

    /**
     * Twenty String parameters are taken by position. Exchanging two of them, for example contact
     * and email or refer_by and my_code, compiles and silently stores each value in the wrong
     * field, so call sites must match this order exactly.
     */
    public UserModel(String id, String code, String name, String contact, String gender,
                     String email, String address, String area, String city, String state,
                     String pincode, String wallet, String status, String remark, String date,
                     String time, String otp, String refer_by, String my_code, String play_status) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.contact = contact;
        this.gender = gender;
        this.email = email;
        this.address = address;
        this.area = area;
        this.city = city;
        this.state = state;
        this.pincode = pincode;
        this.wallet = wallet;
        this.status = status;
        this.remark = remark;
        this.date = date;
        this.time = time;
        this.otp = otp;
        this.refer_by = refer_by;
        this.my_code = my_code;
        this.play_status = play_status;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    /**
     * Underscored accessors such as getRefer_by, getMy_code and getPlay_status keep their fields'
     * spelling, and callers must use these exact names.
     */
    public String getRefer_by() {
        return refer_by;
    }

    public void setRefer_by(String refer_by) {
        this.refer_by = refer_by;
    }

    public String getMy_code() {
        return my_code;
    }

    public void setMy_code(String my_code) {
        this.my_code = my_code;
    }

    public String getPlay_status() {
        return play_status;
    }

    public void setPlay_status(String play_status) {
        this.play_status = play_status;
    }
}
