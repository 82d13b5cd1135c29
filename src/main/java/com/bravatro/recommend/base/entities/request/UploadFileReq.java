/*
 * Holds one local File, its pid and a list of extend infos, each with a nullable card type.
 */
package com.bravatro.recommend.base.entities.request;

import java.io.File;
import java.util.List;

public class UploadFileReq {

    public File files;
    public String pid;
    public List<ExtendInfosBean> extendInfos;

    public static class ExtendInfosBean {
        public Integer cardType;
    }
}
