package br.com.sydara.objects.api_objects.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the /api/login reply; only the user inside it is stored.
 */
public class UserObject {
    @Expose
    @SerializedName("user")
    private User user;

    public UserObject() {
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
