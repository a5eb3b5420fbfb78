/*
 * Declares the login and logout POST calls; each sends a caller-built RequestBody as is, and
 * Retrofit converts the reply into UserObject or LogoutObject.
 */
package br.com.sydara.interfaces;

import br.com.sydara.objects.LogoutObject;
import br.com.sydara.objects.api_objects.auth.UserObject;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginService {

    @POST("/api/login")
    Call<UserObject> basicLogin(@Body RequestBody file);

    @POST("/api/logout")
    Call<LogoutObject> basicLogoff(@Body RequestBody file);

}
