/*
 * Publish request with text, a list of pictures, a title and a description; id and contentId are
 * strings that stay null unless set.
 */
package com.bravatro.recommend.base.entities.request;

import java.util.List;

/**
 * @ClassName: InteractionPublishReq
 * @Description: 圈子发布
 */
public class InteractionPublishReq {

    public String contentText;
    public List<String> contentPics;
    public String title;
    public String description;
    public String id;
    public String contentId;

}
