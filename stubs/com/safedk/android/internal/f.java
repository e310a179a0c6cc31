// Stand-in for SafeDK's minified class com.safedk.android.internal.f (SafeDK is not served): the
// response stream that SafeDK follows for an HttpURLConnection. The bridges bind it to its connection
// with a(connection) and release it with a() when the connection is disconnected.
package com.safedk.android.internal;

import java.io.FilterInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class f extends FilterInputStream {
    private HttpURLConnection connection;

    public f(InputStream in) {
        super(in);
    }

    public void a(HttpURLConnection connection) {
        this.connection = connection;
    }

    public void a() {
        connection = null;
    }
}
