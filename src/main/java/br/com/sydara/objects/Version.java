package br.com.sydara.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Version {
    /**
     * The newest build code as text; VersionRequest parses it as an int.
     */
    @Expose
    @SerializedName("versao")
    private String version;

    public Version() {
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
