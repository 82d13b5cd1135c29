/*
 * Holds an image's path, name, URL, upload flag and main-picture code, with a field-by-field
 * toString.
 */
package com.bravatro.recommend.base.entities.response;

public class UploadImgRes {

    public String filePath;
    public String fileName;
    public String url;
    public Boolean upload;
    public Integer mainPic;


    @Override
    public String toString() {
        // Strings are wrapped in single quotes but upload and mainPic are not, so a null filePath
        // prints filePath='null' while a null upload prints upload=null.
        return "UploadImgRes{" +
                "filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", url='" + url + '\'' +
                ", upload=" + upload +
                ", mainPic=" + mainPic +
                '}';
    }
}
