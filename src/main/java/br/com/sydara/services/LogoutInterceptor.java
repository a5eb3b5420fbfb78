/*
 * OkHttp interceptor for token-authenticated calls. Every request gets the stored token, the app
 * version code and a JSON content type, each header() call replacing any value already set under
 * that name.
 */
package br.com.sydara.services;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class LogoutInterceptor implements Interceptor {

    private String token;
    private String version;

    LogoutInterceptor(String token, String version) {
        this.token = token;
        this.version = version;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request newRequest;
        newRequest = request
                .newBuilder()
                .header("X-AUTH-TOKEN", token)
                .header("X-AUTH-VERSIONCODE", version)
                .header("Content-Type", "application/json")
                .build();

        return chain.proceed(newRequest);
    }
}
