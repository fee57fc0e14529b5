/*
 * Holds the request parameter edition, defaulting to "1", for request bodies.
 */
package com.torlatia.xgyy.network.params;

public class BaseParam {
    String edition="1";//版本
}
