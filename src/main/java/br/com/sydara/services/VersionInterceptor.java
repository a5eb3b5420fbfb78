package br.com.sydara.services;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends only the version header. Its one caller passes the stored token as the version, so the
 * value must be a valid header value or the request fails here.
 */
class VersionInterceptor implements Interceptor {

    private String version;

    VersionInterceptor(String version) {
        this.version = version;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request newRequest;
        newRequest = request
                .newBuilder()
                .header("X-AUTH-VERSIONCODE", version)
                .header("Content-Type", "application/json")
                .build();

        return chain.proceed(newRequest);
    }
}
