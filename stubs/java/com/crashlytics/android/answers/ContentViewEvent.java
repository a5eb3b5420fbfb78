// Stand-in for Answers (com.crashlytics.android.answers), written from the app's callers: a
// screen-view event; its builder methods return the event itself.
package com.crashlytics.android.answers;

public class ContentViewEvent {

    public ContentViewEvent putContentType(String contentType) {
        return this;
    }

    public ContentViewEvent putContentId(String contentId) {
        return this;
    }
}
