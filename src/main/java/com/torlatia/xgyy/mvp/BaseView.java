/*
 * Shared view callbacks for an error message and for loading start and finish.
 */
package com.torlatia.xgyy.mvp;

public interface BaseView {
    void onErrorMessage(String message);

    void onLoading();

    void onFinishloading();
}
