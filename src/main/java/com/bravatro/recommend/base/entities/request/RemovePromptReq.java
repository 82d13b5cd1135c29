/*
 * Holds a prompt id and a prompt type. Both are boxed, so either can be null.
 */
package com.bravatro.recommend.base.entities.request;

public class RemovePromptReq {

    /**
     * id : 0
     * promptType : 0
     */

    public Integer id;
    public Integer promptType;

}
