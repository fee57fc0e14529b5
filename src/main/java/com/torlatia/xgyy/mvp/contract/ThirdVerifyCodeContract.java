/*
 * Declares an interface with no members and no nested view.
 */
package com.torlatia.xgyy.mvp.contract;

public interface ThirdVerifyCodeContract {
}
