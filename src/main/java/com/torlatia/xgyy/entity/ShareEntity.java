/*
 * Read-only share data: a url plus shareCnt, dialogCnt and defeatPercent, all kept as Strings, so
 * any arithmetic on them needs parsing first.
 */
package com.torlatia.xgyy.entity;

public class ShareEntity {
    private String url;
    private String shareCnt;
    private String dialogCnt;
    private String defeatPercent;

    public String getUrl() {
        return url;
    }

    public String getShareCnt() {
        return shareCnt;
    }

    public String getDialogCnt() {
        return dialogCnt;
    }

    public String getDefeatPercent() {
        return defeatPercent;
    }
}
