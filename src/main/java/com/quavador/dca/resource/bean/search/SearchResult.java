package com.quavador.dca.resource.bean.search;

/**
 * Generic public class with type parameter T and no fields or methods.
 */
public class SearchResult<T> {
}
