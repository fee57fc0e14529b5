/*
 * Lazily creates one NetService from RetrofitAdapter, then keeps returning that same instance.
 */
package com.torlatia.xgyy.network;

public class NetworkingUtils {
    private static NetService netService;

    public static NetService getApiInstance() {
        if (netService == null) {
            netService = RetrofitAdapter.getInstance().create(NetService.class);
        }
        return netService;
    }
}
