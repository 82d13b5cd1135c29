/*
 * Describes a subscribe message with a template id, recipient, scene, title, link and a data
 * block. The data block reuses the DataBean type from the subscribe response.
 */
package com.bravatro.recommend.base.entities.request;

import com.bravatro.recommend.base.entities.response.WXSubscribeMsgRes;

public class WxSubscribeReq {

    /**
     * template_id : 1
     * title : 1
     * data : {"first":{"value":"profile/profilePages"},"keyword1":{"value":"活动名称"},"keyword2":{"value":"2021-11-29"},"keyword3":{"value":"温馨提示！您提交的参与记录未通过！"},"remark":{"value":"意且窱啇罞僤詐菈彧窙穬，嵰啰礣棧坩姕阿系囝嚤瀭阳叡啞駃太畕蹍蹍畕梮秖蹍奊扻朄炟夦奾扻鴠扻尅呉堸誸嫒精．詽㬧窇灋灋娙恮呞鎙姅岙坧泄叟俿芆鏑姅泄囧．詽啲埳惃諗嵛崵窩"},"url":{"value":"1"}}
     * scene : 0
     */

    public String template_id;
    /**
     * touser does not appear in the sample and has no default, so it stays null until set.
     */
    public String touser;
    public Integer scene;
    public String title;
    public String url;
    public WXSubscribeMsgRes.DataBean data;

}
