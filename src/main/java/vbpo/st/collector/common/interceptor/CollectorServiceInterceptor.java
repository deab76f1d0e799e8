/*
 * OkHttp interceptor that adds a bearer token to every request passing through it. Before each
 * call it checks the token held by CollectorTokenRequester. It asks that requester for a new token
 * when the current one is missing, has no creation date, has an empty access token or reports
 * itself expired. It then reads the token again and sends a copy of the request with an
 * Authorization header added.
 */
package vbpo.st.collector.common.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

import vbpo.st.collector.common.dto.CollectorToken;
import vbpo.st.collector.common.service.CollectorTokenRequester;

public class CollectorServiceInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Check if the token needs to be refreshed
        CollectorToken currentToken = CollectorTokenRequester.getCollectorToken();
        // The null and creation-date checks come first, so isTokenExpired is only reached on a
        // token that has a date.
        if (currentToken == null
                || currentToken.getCreatedDate() == null
                || StringUtils.isEmpty(currentToken.getAccessToken())
                || currentToken.isTokenExpired()) {
            // The result of this call is not used here; the header below reads the shared token
            // again, so it depends on the requester having stored the new token.
            CollectorTokenRequester.requestAccessToken();
        }

        // Add the Authorization header to the request
        Request newRequest = request.newBuilder()
                .addHeader("Authorization", "Bearer " + CollectorTokenRequester.getCollectorToken().getAccessToken())
                .build();

        return chain.proceed(newRequest);
    }
}
