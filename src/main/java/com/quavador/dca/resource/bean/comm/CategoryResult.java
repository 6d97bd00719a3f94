package com.quavador.dca.resource.bean.comm;

import java.util.List;

/**
 * The categories of a resource source.
 */
public class CategoryResult {
    public List<Category> cats;

    public List<Category> getCats() {
        return cats;
    }
}
