/*
 * Holds showWords and totalScore, both as Strings, with getters only.
 */
package com.torlatia.xgyy.entity;

public class UploadSuccessEntity {
    private String showWords;
    private String totalScore;

    public String getShowWords() {
        return showWords;
    }

    public String getTotalScore() {
        return totalScore;
    }
}
