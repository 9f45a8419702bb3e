/*
 * Carries one entry of the list Api.getSubcatys returns: five Strings set through the constructor
 * and exposed by plain getter and setter pairs, with no validation or conversion.
 */
package com.ms.jarurat_user.model;

public class SubCatyModel {
    private String  id;
    private String code;
    private String maincaty_name;
    private String subcaty_name;
    private String image;

    public SubCatyModel(String id, String code, String maincaty_name, String subcaty_name, String image) {
        this.id = id;
        this.code = code;
        this.maincaty_name = maincaty_name;
        this.subcaty_name = subcaty_name;
        this.image = image;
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

    public String getMaincaty_name() {
        return maincaty_name;
    }

    public void setMaincaty_name(String maincaty_name) {
        this.maincaty_name = maincaty_name;
    }

    /**
     * subcaty_name has the same String type that Api.getSubcatyProducts takes as subcatyname, so a
     * chosen entry's name can be passed to it unchanged.
     */
    public String getSubcaty_name() {
        return subcaty_name;
    }

    public void setSubcaty_name(String subcaty_name) {
        this.subcaty_name = subcaty_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
