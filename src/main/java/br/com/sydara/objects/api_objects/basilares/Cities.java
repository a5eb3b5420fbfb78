/*
 * One city record from the API, stored in Realm under its integer id. Gson fills the name, code,
 * ordering, parent id and monitoring flag, and turns the "cod_localidade" array into a to-many
 * link to Locale rows.
 */
package br.com.sydara.objects.api_objects.basilares;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Cities extends RealmObject {

	/**
	 * A primitive int defaults to 0 when the JSON lacks "id", so two such records would share key
	 * 0.
	 */
	@Expose
	@PrimaryKey
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("txt_nome")
	private String name;
	@Expose
	@SerializedName("txt_ibge")
	private String ibge;
	/**
	 * Stored as a float, so fractional values are kept, unlike id and parent_id, where Gson
	 * rejects a non-integral number.
	 */
	@Expose
	@SerializedName("ind_ordem")
	private float order;
	@Expose
	@SerializedName("cod_estado")
	private int parent_id;
	/**
	 * Boxed Boolean: a missing or null JSON value leaves it null, and then unboxing the result of
	 * getMonitored into a boolean throws NullPointerException.
	 */
	@Expose
	@SerializedName("is_monitorado")
	private Boolean isMonitored;
	@Expose
	@SerializedName("cod_localidade")
	private RealmList<Locale> locales;

	public Cities(){
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIbge() {
		return ibge;
	}

	public void setIbge(String ibge) {
		this.ibge = ibge;
	}

	public float getOrder() {
		return order;
	}

	public void setOrder(float order) {
		this.order = order;
	}

	public Boolean getMonitored() {
		return isMonitored;
	}

	public void setMonitored(Boolean monitored) {
		isMonitored = monitored;
	}

	public RealmList<Locale> getLocales() {
		return locales;
	}

	public void setLocales(RealmList<Locale> locales) {
		this.locales = locales;
	}

	public int getParent_id() {
		return parent_id;
	}

	public void setParent_id(int parent_id) {
		this.parent_id = parent_id;
	}
}
