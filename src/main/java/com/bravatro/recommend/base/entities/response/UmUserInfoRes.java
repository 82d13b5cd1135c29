/*
 * Six public string fields, including user id, nickname and mobile, named in snake_case unlike the
 * sibling classes.
 */
package com.bravatro.recommend.base.entities.response;

public class UmUserInfoRes {

    public String user_id;
    public String user_nick;
    public String channel;
    public String version;
    public String mobile;
    public String msg_power;

}
