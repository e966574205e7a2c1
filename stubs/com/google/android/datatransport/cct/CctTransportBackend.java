// Stand-in for the transport runtime's CctTransportBackend HttpRequest/HttpResponse (used only by ReaderUtils.executeWithRedirects).
package com.google.android.datatransport.cct;
public class CctTransportBackend {
    public static final class HttpRequest { public final java.net.URL url; public final Object requestBody; public final String apiKey;
        public HttpRequest(java.net.URL url, Object body, String apiKey) { this.url = url; requestBody = body; this.apiKey = apiKey; } }
    public static final class HttpResponse { public java.net.URL redirectUrl; }
}
