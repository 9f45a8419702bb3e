/*
 * Holds a city's id, code and name as mutable strings; CityAdapter shows city_name and hands the
 * whole object to its click listener.
 */
package com.ms.jarurat_user.model;

public class CityModel {
    private String id;
    private String code;
    private String city_name;

    public CityModel(String id, String code, String city_name) {
        this.id = id;
        this.code = code;
        this.city_name = city_name;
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

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
