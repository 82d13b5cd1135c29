/*
 * Pairs a pid with image entries whose type is reused from the upload-image response.
 */
package com.bravatro.recommend.base.entities.request;

import com.bravatro.recommend.base.entities.response.UploadImgRes;

import java.util.List;

public class UpUrlReq {
    public String pid;
    public List<UploadImgRes> images;

}
