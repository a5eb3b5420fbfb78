/*
 * Top-level record of a reference-data download. Gson maps its id, name, hash and backup date as
 * plain strings and nests the whole set of reference lists as one Basilar under the "basilares"
 * key. Realm stores it keyed by id.
 */
package br.com.sydara.objects.api_objects.basilares;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Basilares extends RealmObject {

	@Expose
    @SerializedName("backup_date")
    private String backupDate;
	/**
	 * Because id is the primary key, copyToRealmOrUpdate with an id already stored replaces that
	 * row, while a plain copyToRealm with a duplicate id throws.
	 */
	@Expose
    @PrimaryKey
    @SerializedName("id")
    private String id;
	@Expose
    @SerializedName("txt_nome")
    private String name;
	@Expose
    @SerializedName("hash")
    private String hash;

    @Expose
    @SerializedName("basilares")
    private Basilar basilar;

    public Basilares(){}

	public String getBackupDate() {
		return backupDate;
	}

	public void setBackupDate(String backupDate) {
		this.backupDate = backupDate;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public Basilar getBasilar() {
		return basilar;
	}

	public void setBasilar(Basilar basilar) {
		this.basilar = basilar;
	}

}
