/*
 * Serializable envelope whose result list reuses ScreensRes.GGParamBean instead of declaring its
 * own item type.
 */
package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also needs the stored list and its elements to be serializable
 * at runtime.
 */
public class TaoBCateRes implements Serializable {

    public String errorCode;
    public String errorMessage;
    public boolean success;
    public boolean isRetry;
    public List<ScreensRes.GGParamBean> result;

}
