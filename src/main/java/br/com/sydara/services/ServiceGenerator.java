/*
 * Builds Retrofit service proxies for the API whose base URL is read from shared preferences. Each
 * of the three overloads picks one header interceptor by the values it gets: credentials, a token,
 * or only a version. It then clears the shared client builder, installs that interceptor with its
 * timeouts and builds a client from it. When the chosen value is empty, the proxy uses Retrofit's
 * default client with no custom headers.
 */
package br.com.sydara.services;

import android.content.Context;
import android.text.TextUtils;

import br.com.sydara.cache.SharedPreferencesManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    /**
     * Shared by every overload. Each overload replaces the interceptors added here, and the last
     * timeouts set apply to every later build.
     */
    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    /**
     * Timeout in seconds for the credential and version overloads; the token overload uses 60
     * instead.
     */
    private static int time = 10;
    private static TimeUnit timeUnit = TimeUnit.SECONDS;

    /**
     * Login variant: AuthenticationInterceptor and 10-second connect, write and read timeouts are
     * applied only when both username and password are non-empty.
     */
    public static <S> S createService(Class<S> serviceClass, String username, String password, String version, Context context) {

        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        // LoginButtonObservable reads the same preference key and refuses to log in while it is
        // unset.
        String baseUrl = sharedPreferencesManager.getStringValue("API_BASE_URL", "");
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();

        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            AuthenticationInterceptor interceptor =
                    new AuthenticationInterceptor(username, password, version);
            // Clearing first leaves exactly one interceptor on the builder, so an earlier
            // overload's headers are not added to this client.
            httpClient.interceptors().clear();

            if (!httpClient.interceptors().contains(interceptor)) {
                httpClient.addInterceptor(interceptor);
                httpClient.connectTimeout(time, timeUnit);
                httpClient.writeTimeout(time, timeUnit);
                httpClient.readTimeout(time, timeUnit);

                // Retrofit is rebuilt so the proxy uses the client carrying the interceptor
                // instead of the first default build.
                builder.client(httpClient.build());
                retrofit = builder.build();
            }

            return retrofit.create(serviceClass);
        }

        return retrofit.create(serviceClass);
    }

    /**
     * Token variant, used by VersionRequest: it sends the token through LogoutInterceptor and sets
     * 60-second timeouts. With an empty token no header is added.
     */
    public static <S> S createService(Class<S> serviceClass, String token, String version, Context context) {

        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        String baseUrl = sharedPreferencesManager.getStringValue("API_BASE_URL", "");
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();

        if (!TextUtils.isEmpty(token)) {
            LogoutInterceptor interceptor =
                    new LogoutInterceptor(token, version);
            httpClient.interceptors().clear();

            if (!httpClient.interceptors().contains(interceptor)) {
                httpClient.addInterceptor(interceptor);
                httpClient.connectTimeout(60, timeUnit);
                httpClient.writeTimeout(60, timeUnit);
                httpClient.readTimeout(60, timeUnit);

                builder.client(httpClient.build());
                retrofit = builder.build();
            }

            return retrofit.create(serviceClass);
        }

        return retrofit.create(serviceClass);
    }

    /**
     * Version-only variant: attaches VersionInterceptor with 10-second timeouts when the version
     * string is non-empty.
     */
    public static <S> S createService(Class<S> serviceClass, String version, Context context) {

        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        String baseUrl = sharedPreferencesManager.getStringValue("API_BASE_URL", "");
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();

        if (!TextUtils.isEmpty(version)) {
            VersionInterceptor interceptor =
                    new VersionInterceptor(version);
            httpClient.interceptors().clear();

            if (!httpClient.interceptors().contains(interceptor)) {
                httpClient.addInterceptor(interceptor);
                httpClient.connectTimeout(time, timeUnit);
                httpClient.writeTimeout(time, timeUnit);
                httpClient.readTimeout(time, timeUnit);

                builder.client(httpClient.build());
                retrofit = builder.build();
            }

            return retrofit.create(serviceClass);
        }

        return retrofit.create(serviceClass);
    }
}
