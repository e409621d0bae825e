// Stand-in for the ads SDK's JavaScriptSessionService (sessions: the JavaScript ad sessions by id).
package com.google.android.gms.internal.ads;

import java.util.HashMap;

public class JavaScriptSessionService {
    public Object sessions;

    @SuppressWarnings("unchecked")
    public static void startSession(JavaScriptSessionService service, String id) {
        if (service.sessions == null) {
            service.sessions = new HashMap<String, JsAdSession>();
        }
        ((HashMap<String, JsAdSession>) service.sessions).put(id, new JsAdSession(id));
    }
}
