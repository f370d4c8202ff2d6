/*
 * Rewrites outgoing GET query strings and POST form bodies, then passes the rebuilt request on
 * down the chain. Any "lat" or "lon" value that parses as a number is cut to at most six digits
 * after the decimal point. A GET request has its whole query rebuilt from the parsed parameter
 * names and re-encoded. A POST request is rebuilt only when its body is a FormBody, and each field
 * is copied in its original order. Other methods and other body types go through unchanged.
 */
package com.ralrinor.faceshadow.networklib.network;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CommonParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        if (originalRequest.method().equals("GET")) {
            String url = originalRequest.url().toString();

            Set<String> stringSet = originalRequest.url().queryParameterNames();

            StringBuilder urlBuffer = new StringBuilder();


            // The names are copied into a list so the loop has index access, which lets it leave
            // the "&" separator off the last pair.
            List<String> list = new ArrayList<>();
            for (String s : stringSet) {
                list.add(s);
            }
            for (int i = 0; i < list.size(); i++) {
                String name = list.get(i);

                urlBuffer.append(name);
                // queryParameter returns only the first value for a name, and the name set holds
                // each name once, so "a=1&a=2" becomes the single pair "a=1".
                String value = originalRequest.url().queryParameter(name);

                // lat/lon are cut to at most six decimal places
                if (name.equals("lat") || name.equals("lon")) {
                    try {
                        // The parse is only a check: a non-numeric value throws
                        // NumberFormatException, which is caught below, and the value is kept
                        // unchanged.
                        Double.parseDouble(value);
                        // Exponent forms are expanded first so the cut counts real decimal digits;
                        // for example, "1.5E-7" becomes "0.00000015".
                        if (value.indexOf('E') >= 0 || value.indexOf('e') >= 0)
                            value = new BigDecimal(value).toPlainString();
                        int length = value.length();
                        // Keeps the point plus six digits. For "31.2304567" the point is at 2, so
                        // the index is 9 and the result is "31.230456"; the value is cut, not
                        // rounded.
                        int index = value.indexOf(".") + 6 + 1;
                        // The clamp keeps a shorter value such as "31.2" whole.
                        if (index > length) {
                            index = length;
                        }
                        value = value.substring(0, index);
                    } catch (NumberFormatException e) {
                    }
                }
                // A parameter that is present with no value is written as the bare name.
                if (value != null)
                    urlBuffer.append("=").append(URLEncoder.encode(value, "UTF-8").replace("+", "%20"));
                if (i != list.size() - 1)
                    urlBuffer.append("&");
            }

            // Everything before the first "?" is kept as the base, and the old query is replaced
            // in full.
            int index = url.indexOf("?");

            String domainUrl = url;

            if (index > 0) {
                domainUrl = url.substring(0, index);
            }

            domainUrl = domainUrl + "?" + urlBuffer.toString();

            String u = "url: " + domainUrl;

            Request.Builder requestBuilder = originalRequest.newBuilder();

            requestBuilder.url(domainUrl);
            originalRequest = requestBuilder.build();
        } else if (originalRequest.method().equals("POST")) {

            // Other body types, such as multipart or raw JSON, are forwarded untouched.
            if (originalRequest.body() instanceof FormBody) {
                FormBody.Builder newFormBody = new FormBody.Builder();
                FormBody oidFormBody = (FormBody) originalRequest.body();
                // FormBody name and value give decoded text, and add re-encodes it, so the rebuilt
                // body is encoded once.
                for (int i = 0; i < oidFormBody.size(); i++) {
                    String name = oidFormBody.name(i);
                    String value = oidFormBody.value(i);
                    // lat/lon are cut to at most six decimal places
                    if (name.equals("lat") || name.equals("lon")) {
                        try {
                            Double.parseDouble(value);
                            if (value.indexOf('E') >= 0 || value.indexOf('e') >= 0)
                                value = new BigDecimal(value).toPlainString();

                            int length = value.length();

                            String sss = "intercept: name   " + name + "value:   " + value;

                            int index = value.indexOf(".") + 6 + 1;
                            if (index > length) {
                                index = length;
                            }
                            value = value.substring(0, index);
                            newFormBody.add(name, value);

                            sss = "result: name   " + name + "value:   " + value;
                        } catch (NumberFormatException e) {
                            // A non-numeric lat or lon is copied as it was sent.
                            newFormBody.add(name, value);
                        }


                    } else {
                        newFormBody.add(name, value);
                    }
                }

                FormBody newBody = newFormBody.build();
                Request.Builder requestBuilder = originalRequest.newBuilder();
                // post swaps only the body; the URL and headers carry over from the original
                // builder.
                requestBuilder.post(newBody);
                originalRequest = requestBuilder.build();
            }
        }


        return chain.proceed(originalRequest);
    }


}
