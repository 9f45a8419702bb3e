/*
 * Pairs an id with an image string, both set at construction and changeable through setters, with
 * no checks on either value.
 */
package com.ms.jarurat_user.model;

public class SliderModel {
    private String id;
    private String image;

    public SliderModel(String id, String image) {
        this.id = id;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
