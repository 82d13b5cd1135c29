/*
 * Pairs a pid string with a list of UploadUrlRes result entries.
 */
package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;
import java.util.List;

public class ProvideToMpaasImgRes implements Serializable {
    public List<UploadUrlRes.ResultBean> fileList;
    public String pid;
}
