/*
 * Request with operation type, content type, content id and type; all four are nullable Integers
 * left null unless set.
 */
package com.bravatro.recommend.base.entities.request;

public class InteractionLikeOrFavoriteReq {
    /**
     * 操作类型
     */
    public Integer optType;

    /**
     * 内容类型
     */
    public Integer contentType;

    /**
     * 内容id
     */
    public Integer contentId;

    /**
     * 类型
     */
    public Integer type;

}
