/*
 * Turns the response body into an object with Util.getObjectFromXml and logs the status code and
 * the result. A response succeeds only when the status is 2xx, the result is non-null and not a
 * ServerException, and its Response status is 0. Every other case goes to onFailure(Object), which
 * works out a message string and passes it to the empty onFailure(String) hook.
 */
package cn.telvebex.gamebilling.request;

import cn.telvebex.sdk.resource.ServerException;
import cn.telvebex.sdk.response.Response;
import cn.telvebex.sdk.util.ResourcesUtil;
import cn.telvebex.sdk.util.Util;

public abstract class NetRequest extends NetContentRequest {

    public NetRequest() {
        super();
    }

    public NetRequest(RequestArgs args) {
        super(args);
    }

    public void onSuccess(Object result) {
    }

    public void onFailure(String message) {
    }

    /**
     * A Response is wrapped in a ServerException so that both types yield their server message. A
     * null result or any other type keeps the unknown-server-error text.
     */
    protected void onFailure(Object result) {
        String message = ResourcesUtil.getRString("gc_unknown_server_error");
        if (result != null) {
            if (result instanceof Response) {
                ServerException exception = new ServerException();
                exception.setMessage(((Response) result).getMessage());
                result = exception;
            }
            if (result instanceof ServerException) message = ((ServerException) result).getMessage();
        }
        onFailure(message);
    }

    protected void onResponse(int responseCode, Object result) {
        if (200 <= responseCode && responseCode < 300) {
            // A non-null result that is not a ServerException is treated as a Response. A status
            // other than 0 is a failure even when the HTTP code is 2xx.
            if (result != null && !(result instanceof ServerException) && ((Response) result).getStatus() == 0) {
                onSuccess(result);
            } else {
                onFailure(result);
            }
        } else {
            // The parsed result is still passed on for non-2xx codes, so a server message found in
            // the body can reach onFailure(String).
            onFailure(result);
        }
    }

    @Override
    public void onResponse(int responseCode, byte[] responseBody) {
        Object result = Util.getObjectFromXml(responseBody);
        Util.log(TAG, "responseCode=" + responseCode);
        Util.log(TAG, "responseBody=" + result);
        onResponse(responseCode, result);
    }

}
