/*
 * A Serializable parameter object describing a piece of work. It holds ids and codes as strings, a
 * title, a description and a picture list, an optional vote option that reuses
 * InteractionRes.ResultBean.OptionVoteInfoBean, and chat and navigation fields.
 */
package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;
import java.util.List;

public class MpaasWorkParamsRes implements Serializable{


    /**
     * workId : 123
     * type : 2
     * taskCode : 1163599654148050648
     * title : asd
     * description : 11776
     * contentPics : ["//inshope-res.r.worktile.com/res/images/blog_header_b.jpg","//inshope-res.r.worktile.com/res/images/blog_header_w.jpg"]
     * contentId : 1210755432990279960
     * activityCode : 1165568991094867208
     * voteInfo : {"optionId":9,"sort":9,"content":"C","voteCount":2}
     */

    public String workId;
    public Integer type;
    public String taskCode;
    public String title;
    public String description;
    public List<String> contentPics;
    public String contentId;
    public String activityCode;
    public InteractionRes.ResultBean.OptionVoteInfoBean voteInfo;
    public String chatName;
    public String chatId;
    public String navigationTitle; // 导航栏标题 topic
    public Integer id; // 文本活动
    public Boolean isEdit;
    public Integer writeType; //作品来源，1=自写内容 2=其他转发来源
}
