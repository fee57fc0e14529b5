/*
 * Declares a public class with no fields, methods or constructor.
 */
package com.torlatia.xgyy.mvp;

public class BasePresenter {
}
