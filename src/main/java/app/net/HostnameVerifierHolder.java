/*
 * Adapts the platform default hostname verifier to Conscrypt's verifier interface through one
 * shared instance. The certificate array is not consulted; only the host name and the session are
 * passed on.
 */
package app.net;

import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.conscrypt.ConscryptHostnameVerifier;

public final class HostnameVerifierHolder implements ConscryptHostnameVerifier {
    public static final HostnameVerifierHolder _hostnameVerifier = new HostnameVerifierHolder();

    // Checks the host name with the platform's default verifier.
    @Override
    public final boolean verify(X509Certificate[] certificates, String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
