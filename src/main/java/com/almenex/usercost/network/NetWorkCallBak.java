/*
 * Contract through which RetrofitUtils hands back a parsed result, a server message with raw JSON,
 * or an error.
 */
package com.almenex.usercost.network;

public interface NetWorkCallBak<T> {
    void onSuccess(T responseJson);

    void onSuccessMsg(String msg, String responseJson);

    void OnError(Throwable e);
}
