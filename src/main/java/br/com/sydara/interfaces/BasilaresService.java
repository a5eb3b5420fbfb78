package br.com.sydara.interfaces;

import br.com.sydara.objects.AreasBasilar;
import br.com.sydara.objects.Version;
import br.com.sydara.objects.api_objects.basilares.Basilares;
import br.com.sydara.objects.api_objects.productive_units.ProductiveUnit;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Classe responsável por definir os métodos de conexões com o serviço
 * ({@link Retrofit}),
 * disponibilizando o método a classe de solicitação de informações ao servidor.
 * Deverá conter um método para cada tipo de {@link Call} que será criado.
 */
public interface BasilaresService {

    // Requisição para realizar conexão

    @GET("/api/areas")
    Call<AreasBasilar> basicAreas();

    /**
     * Returns the basilares payload in a single response.
     */
    @GET("/api/basilares")
    Call<Basilares> basicBasilar();

    @GET("/api/versao")
    Call<Version> basicVersao();

    /**
     * Same path as the POST in SyncService; only the HTTP method separates this fetch from the
     * upload.
     */
    @GET("/api/unidadesprodutivas")
    Call<ProductiveUnit> basicProductiveUnits();

}
