package com.quavador.dca.resource.bean.search;

/**
 * Categories of the resource search; getId is the value the search takes.
 */
public enum SearchType {
    ERGE(1),
    GUSHI(2),
    GUOXUE(3),
    SHICI(4),
    QUYI(5),
    XINWEN(6),
    HIFI_SONG(7),
    HIFI_ALBUM(8);

    public final int id;

    SearchType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
