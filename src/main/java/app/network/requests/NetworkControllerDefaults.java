/*
 * Fills in defaults for NetworkController's request, getRequest and postRequest, then calls the
 * real method. The int mask picks which arguments get their default; each bit matches a
 * parameter's position, with value 1 for url, which is never defaulted. A non-null last argument
 * always throws UnsupportedOperationException.
 */
package app.network.requests;

import com.hyprmx.android.sdk.network.ConnectionConfiguration;
import com.hyprmx.android.sdk.network.NetworkController;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class NetworkControllerDefaults {
    /**
     * Example with i = 6: bits 2 and 4 are set, so body becomes null and method becomes "GET",
     * while the caller's connectionConfiguration is kept because bit 8 is clear.
     */
    public static Object request(NetworkController thisObj, String url, String body, String method, ConnectionConfiguration connectionConfiguration, Function2 callback, Continuation continuation, int i, Object obj) {
        // Any non-null obj skips the call and goes to the throw below.
        if (obj == null) {
            if ((i & 2) != 0) {
                body = null;
            }
            if ((i & 4) != 0) {
                method = "GET";
            }
            if ((i & 8) != 0) {
                // Each default gets a new ConnectionConfiguration instance rather than a shared
                // one.
                connectionConfiguration = new ConnectionConfiguration();
            }
            return thisObj.request(url, body, method, connectionConfiguration, callback, continuation);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: request");
    }

    public static Object getRequest(NetworkController thisObj, String url, ConnectionConfiguration connectionConfiguration, Continuation continuation, int i, Object obj) {
        if (obj == null) {
            // Here the configuration is the second parameter, so its bit is 2, not 8 as in
            // request.
            if ((i & 2) != 0) {
                connectionConfiguration = new ConnectionConfiguration();
            }
            return thisObj.getRequest(url, connectionConfiguration, continuation);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRequest");
    }

    public static Object postRequest(NetworkController thisObj, String url, String body, ConnectionConfiguration connectionConfiguration, Continuation continuation, int i, Object obj) {
        if (obj == null) {
            // Here the configuration is the third parameter, so its bit is 4, and body is never
            // defaulted.
            if ((i & 4) != 0) {
                connectionConfiguration = new ConnectionConfiguration();
            }
            return thisObj.postRequest(url, body, connectionConfiguration, continuation);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: postRequest");
    }
}
