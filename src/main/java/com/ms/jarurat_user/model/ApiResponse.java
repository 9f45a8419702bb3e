/*
 * Holds a success flag and the list of category entries that come back together.
 */
package com.ms.jarurat_user.model;

import java.util.List;

// Top-level Response Model
public class ApiResponse {
    public boolean success;
    public List<CategoryResponse> categories;
}
