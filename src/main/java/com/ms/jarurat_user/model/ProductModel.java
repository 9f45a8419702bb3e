/*
 * Holds one product record as eleven String fields, all set through the constructor and each with
 * its own getter and setter. Nothing is checked or converted: price, date, status and hot_deal
 * stay text, and null is stored and returned as given. Any caller that needs a number or a flag
 * must parse the string itself.
 */
package com.ms.jarurat_user.model;

public class ProductModel {
    private String id;
    private String code;
    private String category;
    private String name;
    private String type;
    private String description;
    /**
     * Price is kept as text. A value such as "1500" must be parsed before any sum, and non-numeric
     * or empty text fails that parse.
     */
    private String price;
    private String image;
    private String status;
    private String date;
    private String hot_deal;

    /**
     * Arguments are positional and all of type String. Swapping two of them, such as name and
     * code, still compiles and silently stores each value in the other's field, so call sites must
     * keep this order.
     */
    public ProductModel(String id, String code, String category, String name, String type,
                        String description, String price, String image, String status, String date,
                        String hot_deal) {
        this.id = id;
        this.code = code;
        this.category = category;
        this.name = name;
        this.type = type;
        this.description = description;
        this.price = price;
        this.image = image;
        this.status = status;
        this.date = date;
        this.hot_deal = hot_deal;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Accessor names keep the field's underscore, so callers must use getHot_deal and setHot_deal
     * exactly.
     */
    public String getHot_deal() {
        return hot_deal;
    }

    public void setHot_deal(String hot_deal) {
        this.hot_deal = hot_deal;
    }
}
