/*
 * Wraps a list of TrackBean entries, each holding only a name.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class TrackRes {
    public List<TrackBean> trackList;
}
