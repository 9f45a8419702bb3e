/*
 * Carries the record returned by Api.getAddBouns: thirteen String values set together through the
 * constructor, each read and replaced through a plain getter and setter pair. Nothing is validated
 * or converted, so numeric-looking values such as version or signup_bon must be parsed by the
 * caller.
 */
package com.ms.jarurat_user.model;

public class BounsModel {
    private String id;
    private String code;
    private String signup_bon;
    private String refer_bon;
    private String admin_commisson;
    private String upi_url;
    private String version;
    private String user_app_status;
    private String off_massage;
    private String video_url;
    private String msg;
    private String support_num;
    private String online_pay;

    /**
     * The parameters are positional and all String, so their order must follow the field order
     * exactly. Passing refer_bon where signup_bon is expected still compiles. Null values are
     * stored as given.
     */
    public BounsModel(String id, String code, String signup_bon, String refer_bon, String admin_commisson,
                      String upi_url, String version, String user_app_status, String off_massage,
                      String video_url, String msg, String support_num, String online_pay) {
        this.id = id;
        this.code = code;
        this.signup_bon = signup_bon;
        this.refer_bon = refer_bon;
        this.admin_commisson = admin_commisson;
        this.upi_url = upi_url;
        this.version = version;
        this.user_app_status = user_app_status;
        this.off_massage = off_massage;
        this.video_url = video_url;
        this.msg = msg;
        this.support_num = support_num;
        this.online_pay = online_pay;
    }

    // Getters and Setters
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

    /**
     * Returned as text. Integer.parseInt throws NumberFormatException on null, empty or
     * non-numeric input, so guard the value before converting it.
     */
    public String getSignup_bon() {
        return signup_bon;
    }

    public void setSignup_bon(String signup_bon) {
        this.signup_bon = signup_bon;
    }

    public String getRefer_bon() {
        return refer_bon;
    }

    public void setRefer_bon(String refer_bon) {
        this.refer_bon = refer_bon;
    }

    public String getAdmin_commisson() {
        return admin_commisson;
    }

    public void setAdmin_commisson(String admin_commisson) {
        this.admin_commisson = admin_commisson;
    }

    public String getUpi_url() {
        return upi_url;
    }

    public void setUpi_url(String upi_url) {
        this.upi_url = upi_url;
    }

    /**
     * Compared as Strings, versions order lexically, so "10" sorts before "9". Parse them before
     * comparing.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUser_app_status() {
        return user_app_status;
    }

    public void setUser_app_status(String user_app_status) {
        this.user_app_status = user_app_status;
    }

    public String getOff_massage() {
        return off_massage;
    }

    public void setOff_massage(String off_massage) {
        this.off_massage = off_massage;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSupport_num() {
        return support_num;
    }

    public void setSupport_num(String support_num) {
        this.support_num = support_num;
    }

    public String getOnline_pay() {
        return online_pay;
    }

    /**
     * Setters replace the value on this instance only, and nothing is sent to the server.
     */
    public void setOnline_pay(String online_pay) {
        this.online_pay = online_pay;
    }
}
