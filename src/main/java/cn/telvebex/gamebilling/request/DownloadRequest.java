/*
 * Handles plain GET downloads. A 2xx status with a non-null body is passed to the abstract
 * onSuccess. Every other response goes to onFailure with a localized message, and by default
 * onFailure only logs that message.
 */
package cn.telvebex.gamebilling.request;

import cn.telvebex.sdk.util.ResourcesUtil;
import cn.telvebex.sdk.util.Util;

public abstract class DownloadRequest extends BaseRequest {

    public DownloadRequest() {
        super();
    }

    public DownloadRequest(RequestArgs args) {
        super(args);
    }

    protected abstract void onSuccess(byte[] responseBody);

    public void onFailure(String message) {
        Util.log("ServerException", message);
    }

    @Override
    public void onResponse(int responseCode, byte[] responseBody) {
        String message = ResourcesUtil.getRString("gc_unknown_server_error");
        // For example, a 204 response with a null body counts as a failure and reports the unknown
        // server error.
        if (200 <= responseCode && responseCode < 300 && responseBody != null) {
            onSuccess(responseBody);
        } else {
            // 404 is the only status with its own message. For example, a 500 keeps the default
            // unknown-error text.
            if (404 == responseCode) {
                message = ResourcesUtil.getRString("gc_file_not_found");
            }
            onFailure(message);
        }
    }

    @Override
    public String method() {
        return "GET";
    }
}
