/*
 * Request body for the profile update: three optional fields with setters only, serialized
 * alongside BaseParam's fields, so their names are the keys sent.
 */
package com.torlatia.xgyy.entity;

import com.torlatia.xgyy.network.params.BaseParam;

/**
 * Request body of the profile update.
 */
public class UserParam extends BaseParam {

    private String headimgurl;
    private String nickname;
    private String birthday;

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
