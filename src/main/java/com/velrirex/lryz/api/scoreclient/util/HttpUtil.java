/*
 * Posts a UTF-8 form to a URL and returns the response body as a string. It returns null when the
 * status is not 200 or when anything throws. A new client is made on each call from one shared
 * parameter set with 15-second timeouts, and the client is shut down once the body is read.
 */
package com.velrirex.lryz.api.scoreclient.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public final class HttpUtil {
    /**
     * Created on first use and shared by all calls; the same timeouts are applied to it on every
     * call.
     */
    private static BasicHttpParams params;

    public static String postForm(String path, List params) {
        String result = null;
        try {
            if (HttpUtil.params == null) {
                HttpUtil.params = new BasicHttpParams();
            }

            // Both the connect and read timeouts are 15000 ms, that is 15 seconds.
            HttpConnectionParams.setConnectionTimeout(HttpUtil.params, 15000);
            HttpConnectionParams.setSoTimeout(HttpUtil.params, 15000);

            DefaultHttpClient client = new DefaultHttpClient(HttpUtil.params);
            HttpPost httpPost = new HttpPost(path);
            // The class-qualified name above selects the static field, while plain params here is
            // the caller's list of form pairs.
            UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params, "UTF-8");

            httpPost.setEntity(formEntity);
            HttpResponse response = client.execute(httpPost);
            // Only a status 200 answer has its body read and returned; any other status gives null.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                client.getConnectionManager().shutdown();
                return result;
            }

            ByteArrayOutputStream responseBytes = new ByteArrayOutputStream();
            InputStream is = response.getEntity().getContent();
            byte[] buffer = new byte[1024];
            int readLen = 0;
            // Copies the body in 1024-byte chunks until read returns 0 or -1 at the end of the
            // stream.
            while ((readLen = is.read(buffer)) > 0) {
                responseBytes.write(buffer, 0, readLen);
            }
            is.close();
            client.getConnectionManager().shutdown();
            result = responseBytes.toString("UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Exceptions are only logged, so a failed request gives the same null as a non-200 answer.
        return result;
    }
}
