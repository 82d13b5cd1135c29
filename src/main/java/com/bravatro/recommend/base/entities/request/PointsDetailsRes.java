/*
 * Serializable response envelope with error code and message, success and retry flags, and a
 * result holding two nullable Double counts.
 */
package com.bravatro.recommend.base.entities.request;

import java.io.Serializable;

/**
 * @ClassName: PointsDetailsRes
 * @Description: 获得种子数量
 */
public class PointsDetailsRes implements Serializable {
    public String errorCode;
    public String errorMessage;
    public boolean success;

    public boolean isRetry;


    public ResultBean result;

    /**
     * Also Serializable, because the outer envelope holds it as a field.
     */
    public static class ResultBean implements Serializable{


        public Double grassSeedNum;

        public Double basicCreditNum;

    }
}
