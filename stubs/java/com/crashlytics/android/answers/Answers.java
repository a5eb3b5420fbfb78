// Stand-in for Answers (com.crashlytics.android.answers), written from the app's callers: events are
// accepted and dropped; nothing is sent anywhere.
package com.crashlytics.android.answers;

public class Answers {

    private static final Answers INSTANCE = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logContentView(ContentViewEvent event) {
    }

    public void logLogin(LoginEvent event) {
    }
}
