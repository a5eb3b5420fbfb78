/*
 * OkHttp interceptor that turns each outgoing request into a credential login call. It drops any
 * X-AUTH-TOKEN header and sets the username, password, app version code and a JSON content type
 * before passing the request on.
 */
package br.com.sydara.services;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class AuthenticationInterceptor implements Interceptor {

    private String username;
    private String password;
    private String version;

    AuthenticationInterceptor(String username, String password, String version) {
        this.username = username;
        this.password = password;
        this.version = version;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request newRequest;
        // header() replaces any existing value of the same name. If OkHttp rejects the username or
        // password as a header value with IllegalArgumentException, the request is rebuilt with
        // both sent empty while the version header is kept.
        try {
            newRequest = request
                    .newBuilder()
                    .removeHeader("X-AUTH-TOKEN")
                    .header("X-AUTH-USERNAME", username)
                    .header("X-AUTH-PASSWORD", password)
                    .header("X-AUTH-VERSIONCODE", version)
                    .header("Content-Type", "application/json")
                    .build();
        } catch(IllegalArgumentException e){
            e.printStackTrace();
            newRequest = request
                    .newBuilder()
                    .removeHeader("X-AUTH-TOKEN")
                    .header("X-AUTH-USERNAME", "")
                    .header("X-AUTH-PASSWORD", "")
                    .header("X-AUTH-VERSIONCODE", version)
                    .header("Content-Type", "application/json")
                    .build();
        }

        return chain.proceed(newRequest);
    }
}
