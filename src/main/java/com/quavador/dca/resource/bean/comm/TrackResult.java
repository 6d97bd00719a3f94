/*
 * Wraps one reply's track list; getTracks returns the field unchanged.
 */
package com.quavador.dca.resource.bean.comm;

import java.util.List;

/**
 * A page of tracks.
 */
public class TrackResult {
    public List<Track> tracks;

    public List<Track> getTracks() {
        return tracks;
    }
}
