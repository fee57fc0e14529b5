package com.torlatia.xgyy.entity;

import com.torlatia.xgyy.network.params.BaseParam;

/**
 * Request body of the mobile binding: the WeChat profile the new account takes.
 */
public class WxLoginParam extends BaseParam {

    private String openId;
    private String nickName;
    private String headimgurl;
    private String province;
    private String city;

    public WxLoginParam(String openId, String nickName, String headimgurl, String province, String city) {
        this.openId = openId;
        this.nickName = nickName;
        this.headimgurl = headimgurl;
        this.province = province;
        this.city = city;
    }
}
