/*
 * Maps a bank lookup response. It holds envelope fields and a list of entries, each with a bank
 * name, bank and cnapsCode string.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class BankInfoRes {

    /**
     * result : [{"bankName":"1","cnapsCode":"1","bank":"1"}]
     * errorMessage : 1
     * errorCode : 1
     * success : true
     */

    public String errorMessage;
    public String errorCode;
    public boolean success;
    public List<ResultBean> result;
    /**
     * isRetry does not appear in the sample and reads false when it is absent.
     */
    public boolean isRetry;

    public static class ResultBean {
        /**
         * bankName : 1
         * cnapsCode : 1
         * bank : 1
         */

        public String bankName;
        public String cnapsCode;
        public String bank;

    }
}
