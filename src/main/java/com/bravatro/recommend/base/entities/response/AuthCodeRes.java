package com.bravatro.recommend.base.entities.response;

public class AuthCodeRes {

    /**
     * result : {"jump":"code2","leftSymbol":"leftSymbol","nickName":"nickName","icon":"icon","code":"code","platformType":0,"homePage":"homePage","rightSymbol":"rightSymbol","officeAccount":"1","id":"","status":0}
     * errorMessage : 1
     * errorMsg : 1
     * errorCode : 1
     * success : true
     */

    public ResultBean result;
    public String errorMessage;
    public String errorMsg;
    public String errorCode;
    public boolean success;
    /**
     * isRetry is not in the sample; a missing key leaves it false.
     */
    public boolean isRetry;

    /**
     * leftSymbol, code and rightSymbol arrive as separate Strings; this class does not join them.
     */
    public static class ResultBean {
        /**
         * jump : code2
         * leftSymbol : leftSymbol
         * nickName : nickName
         * icon : icon
         * code : code
         * platformType : 0
         * homePage : homePage
         * rightSymbol : rightSymbol
         * officeAccount : 1
         * id :
         * status : 0
         */

        public String leftSymbol;
        public String nickName;
        public String icon;
        public String code;
        /**
         * platformType and status are boxed, so absent values are null rather than 0.
         */
        public Integer platformType;
        public String homePage;
        public String rightSymbol;
        public String officeAccount;
        public String id;
        public Integer status;

    }
}
