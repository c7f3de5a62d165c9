/*
 * Abstraction for anything that turns an HttpRequest into an HttpResponse.
 */
package app.ad.net.request;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

public interface HttpExecutor {
    public abstract HttpResponse execute(HttpRequest request);
}
