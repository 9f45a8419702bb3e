/*
 * One category with its int id, name, image and nested service list.
 */
package com.ms.jarurat_user.model;

import java.util.List;

public class CategoryResponse {
    public int id;
    public String category_name;
    public String image;
    public List<ServiceResponse> services;
}
