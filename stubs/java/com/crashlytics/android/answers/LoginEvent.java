// Stand-in for Answers (com.crashlytics.android.answers), written from the app's callers: a login
// event; its builder methods return the event itself.
package com.crashlytics.android.answers;

public class LoginEvent {

    public LoginEvent putMethod(String method) {
        return this;
    }

    public LoginEvent putSuccess(boolean success) {
        return this;
    }

    public LoginEvent putCustomAttribute(String key, Number value) {
        return this;
    }
}
