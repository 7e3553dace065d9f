/*
 * Builds the TLS settings that RenzhengCenterActivity passes to its OkHttpClient. The socket
 * factory comes from a TLS SSLContext whose only trust manager has empty check methods, so no
 * server certificate chain is refused. The hostname verifier returns true for every host name.
 */
package com.example.jiuji.goldenspot.utils;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * 给 OkHttpClient 用的 https 配置：信任所有证书，不校验主机名。
 */
public class SSLSocketClient {

    //获取 SSLSocketFactory
    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A new SSLContext is set up on each call; null key managers mean no client
            // certificate is offered, and any setup failure is rethrown unchecked.
            sslContext.init(null, getTrustManager(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    //信任所有证书的 TrustManager
    private static TrustManager[] getTrustManager() {
        // The check methods return without throwing, and that empty return is what accepts the
        // chain; getAcceptedIssuers reports no issuers.
        return new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[]{};
            }
        }};
    }

    //获取 HostnameVerifier，所有主机都通过
    public static HostnameVerifier getHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        };
    }
}
