/*
 * Hands every socket creation to the wrapped factory and passes the result through enableTls12
 * before returning it. Cipher suite queries go straight to the delegate unchanged, so only the
 * protocol setting differs from the wrapped factory.
 */
package pch.apps.pchslots.persistence.api.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 *  Wraps a socket factory and enables TLSv1.2 on every SSL socket it creates.
 */
public class Tls12SocketFactory extends SSLSocketFactory {
    /**
     * This one shared array is passed to every SSL socket. setEnabledProtocols replaces the whole
     * enabled set, so other protocol versions are turned off.
     */
    public static final String[] tlsVersions = {"TLSv1.2"};
    /**
     * Creates every socket and supplies the cipher suite lists.
     */
    public final SSLSocketFactory delegate;

    public Tls12SocketFactory(SSLSocketFactory base) {
        this.delegate = base;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    /**
     * Layers SSL over an existing connected socket. autoClose decides whether closing the SSL
     * socket also closes the one below it.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return enableTls12(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return enableTls12(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls12(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * A socket that is not an SSLSocket is returned untouched. If the delegate's socket does not
     * support TLSv1.2, setEnabledProtocols throws IllegalArgumentException.
     */
    public final Socket enableTls12(Socket socket) {
        if ((socket instanceof SSLSocket)) {
            ((SSLSocket) socket).setEnabledProtocols(tlsVersions);
        }
        return socket;
    }
}
