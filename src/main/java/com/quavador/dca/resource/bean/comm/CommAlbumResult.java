/*
 * Serializable wrapper around a list of CommAlbum objects; toString delegates to the list, which
 * prints each album's own toString, or "albums=null" when unset.
 */
package com.quavador.dca.resource.bean.comm;

import java.io.Serializable;
import java.util.List;

public class CommAlbumResult implements Serializable {

    public List<CommAlbum> albums;

    public List<CommAlbum> getAlbums() {
        return albums;
    }

    public void setAlbums(List<CommAlbum> albums) {
        this.albums = albums;
    }

    @Override
    public String toString() {
        return "AlbumResult{" +
                "albums=" + albums +
                '}';
    }
}
