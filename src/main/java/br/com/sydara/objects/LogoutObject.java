package br.com.sydara.objects;

/**
 * Body of the /api/logout reply. The app reads only the status code, so no field is mapped.
 */
public class LogoutObject {

    public LogoutObject() {
    }
}
