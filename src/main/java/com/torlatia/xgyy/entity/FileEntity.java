/*
 * Carries a single file path String, readable only through getFilePath.
 */
package com.torlatia.xgyy.entity;

public class FileEntity {

    private String filePath;

    public String getFilePath() {
        return filePath;
    }

}
