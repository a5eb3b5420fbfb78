/*
 * Declares a Retrofit multipart POST that uploads one file part to the server along with two text
 * parts, a folder and a mobile identifier.
 */
package br.com.sydara.interfaces;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FileUploadService {

    @Multipart
    @POST("/api/uploader")
    Call<ResponseBody> upload(@Part("folder") String description,
                              @Part("txt_identificador_mobile") String txt_identificador_mobile,
                              @Part MultipartBody.Part file);

}
