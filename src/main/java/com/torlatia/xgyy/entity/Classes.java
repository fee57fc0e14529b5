/*
 * Read-only holder for one item inside a lesson, linked to its parent by lessNo and numbered by
 * itemNo; every field is a String and has a getter only.
 */
package com.torlatia.xgyy.entity;

public class Classes {
    private String id;
    private String lessNo;
    private String itemNo;
    private String itemTitle;
    private String itemPic;
    private String itemDesc;
    private String studyed;
    private String time;
    /**
     * Kept as a single String, not a list, unlike the typed lessItems list in ClassEntity.
     */
    private String lessItemDialogs;

    public String getId() {
        return id;
    }

    public String getLessNo() {
        return lessNo;
    }

    public String getItemNo() {
        return itemNo;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getItemPic() {
        return itemPic;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public String getStudyed() {
        return studyed;
    }

    public String getTime() {
        return time;
    }

    public String getLessItemDialogs() {
        return lessItemDialogs;
    }
}
