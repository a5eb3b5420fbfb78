/*
 * Declares five Retrofit POST calls that send caller-built RequestBody payloads to separate server
 * endpoints. Each expects its reply parsed as a JSONObject, so the Retrofit converter in use has
 * to be able to produce that type.
 */
package br.com.sydara.interfaces;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SyncService {

    @POST("/api/acompanhamentos")
    Call<JSONObject> basicMonitoringSync(@Body RequestBody json);

    @POST("/api/pessoasfisicas")
    Call<JSONObject> basicPhysicalPersonSync(@Body RequestBody json);

    @POST("/api/unidadesprodutivas")
    Call<JSONObject> basicProductiveUnitSync(@Body RequestBody json);

    @POST("/api/registros")
    Call<JSONObject> basicRegisterSync(@Body RequestBody json);

    @POST("/api/logeventos")
    Call<JSONObject> basicEventLogsSync(@Body RequestBody json);
}
