/*
 * Fetches temporary storage credentials for the logged-in user over a plain HttpURLConnection. The
 * OSS SDK calls getFederationToken when it needs credentials. The method POSTs the user id as a
 * form field and reads the four credential fields from the JSON reply. Any failure gives back
 * null, not an exception.
 */
package com.ralrinor.faceshadow.networklib.network.oss;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;

import app.user.UserSession;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class OSSFederationProvider extends OSSFederationCredentialProvider {
    @Override
    public OSSFederationToken getFederationToken() {
        // The fixed address is passed through Network.serverUrl first, and the result is what is
        // opened.
        String stsServer = com.ralrinor.faceshadow.networklib.network.Network.serverUrl("https://api.app-backend.example/ly-web/api/user/getSTSCredentials");
        HttpURLConnection conn = null;
        try {
            URL stsUrl = new URL(stsServer);
            conn = (HttpURLConnection) stsUrl.openConnection();

            conn.setRequestMethod("POST");
            // The body is a single form field. Content-Length is set from this string before the
            // body is written.
            String param = "userId=" + UserSession.getUserId();
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Content-Length", "" + param.length());
            conn.setDoOutput(true);

            byte[] buff = param.getBytes();
            OutputStream out = conn.getOutputStream();
            try {
                out.write(buff);
            } finally {
                out.close();
            }
            // Only status 200 is parsed. Any other status returns null without reading the body.
            int responeCode =  conn.getResponseCode();
            if (responeCode == 200) {
                InputStream in = conn.getInputStream();
                String response;
                try {
                    response = IOUtils.readStreamAsString(in, "utf-8");
                } finally {
                    in.close();
                }
                // The credentials sit in the envelope's data, under the same lower-case keys read
                // in OssSTSManger and OssService.
                JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
                // getString throws if a key is missing, and the catch below turns that into a null
                // token.
                String ak = jsonObject.getString("accessKeyId");
                String sk = jsonObject.getString("accessKeySecret");
                String token = jsonObject.getString("securityToken");
                String expiration = jsonObject.getString("expiration");
                return new OSSFederationToken(ak, sk, token, expiration);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Malformed URLs, I/O errors and JSON errors all end here.
            return null;
        } finally {
            // The finally block runs on every path, including both early returns, so the
            // connection is always released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
