/*
 * Holds one main category's id, code, name, relative image path and its services as ProductModel
 * items; CategoryAdapter2 and CategoryAdapterGrid pass those services to ProductAdapter.
 */
package com.ms.jarurat_user.model;

import java.util.List;

public class MainCatyModel {
    private String id;
    private String code;
    private String category_name;
    private String image;
    private List<ProductModel> services;

    /**
     * Leaves every field null, services included, until the setters fill them.
     */
    public MainCatyModel() {
    }

    public MainCatyModel(String id, String code, String category_name, String image,
                         List<ProductModel> services) {
        this.id = id;
        this.code = code;
        this.category_name = category_name;
        this.image = image;
        this.services = services;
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

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns the stored list itself, so changes made through it reach this model and the adapters
     * built from it.
     */
    public List<ProductModel> getServices() {
        return services;
    }

    public void setServices(List<ProductModel> services) {
        this.services = services;
    }
}
