/*
 * Lists temporary files under the tempFiles key, each with a file type, a Long size and a path.
 */
package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;
import java.util.List;

public class MPaasFileRes implements Serializable {

    /**
     * errorCode : 0
     * errorMessage : 0
     * errorMsg : null
     * tempFiles : [{"fileType":"jpg","size":767950154,"tempFilePath":"doc/uniapp_temp_1574669515537.jpg"},{"fileType":"jpg","size":767950154,"tempFilePath":"doc/uniapp_temp_1574669515537.jpg"}]
     */

    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    public List<ResultBean> tempFiles;

    public static class ResultBean implements Serializable{
        /**
         * fileType : jpg
         * size : 767950154
         * tempFilePath : doc/uniapp_temp_1574669515537.jpg
         */

        public String fileType;
        /**
         * size is a Long, so large values fit. The sample's 767950154 would fit an int too, but a
         * Long also holds values beyond about 2.1 billion.
         */
        public Long size;
        public String tempFilePath;
    }
}
