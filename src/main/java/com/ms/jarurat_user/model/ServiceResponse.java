/*
 * One service entry: id and category are ints, while price stays text.
 */
package com.ms.jarurat_user.model;

public class ServiceResponse {
    public int id;
    public int category;
    public String name;
    public String type;
    public String price;
    public String image;
}
