/*
 * Realm model for one statistic block read from JSON, with its id, nome, malha and an upper-right
 * vertex, each mapped from the key given in @SerializedName.
 */
package br.com.sydara.objects.api_objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class StatisticBloc extends RealmObject {
    /**
     * As the Realm primary key, id must be unique among stored blocks; because it is a primitive
     * int, it is 0 when the JSON omits it.
     */
    @Expose
    @SerializedName("id")
    @PrimaryKey
    private int id;

    @Expose
    @SerializedName("nome")
    private String nome;

    @Expose
    @SerializedName("malha")
    private int malha;

    /**
     * The vertex is a linked Realm object and is null if the JSON lacks the key.
     */
    @Expose
    @SerializedName("vertice_superior_direito")
    private VerticeSuperiorDireitoBean vertice_superior_direito;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public int getMalha() {
        return malha;
    }

    public void setMalha(int malha) {
        this.malha = malha;
    }

    public VerticeSuperiorDireitoBean getVertice_superior_direito() {
        return vertice_superior_direito;
    }

    public void setVertice_superior_direito(VerticeSuperiorDireitoBean vertice_superior_direito) {
        this.vertice_superior_direito = vertice_superior_direito;
    }

}
