/*
 * Fetches an OAuth client-credentials access token from the configured token endpoint and keeps
 * the latest one in static state shared by every caller. requestAccessToken reads its settings
 * from CollectorConfiguration, so those settings must be loaded first. It posts the form, parses
 * the reply into a CollectorToken, stamps the token's creation time, and only then replaces the
 * stored token. getCollectorToken returns that token, or null before any request has succeeded.
 */
package vbpo.st.collector.common.service;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.time.Instant;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import vbpo.st.collector.common.config.CollectorConfiguration;
import vbpo.st.collector.common.dto.CollectorSetting;
import vbpo.st.collector.common.dto.CollectorToken;

public class CollectorTokenRequester {
    private static final OkHttpClient client = new OkHttpClient();
    private static final ObjectMapper objectMapper = new ObjectMapper();
    private static CollectorToken collectorToken;

    CollectorTokenRequester() {
    }

    public static CollectorToken getCollectorToken() {
        return collectorToken;
    }

    public static void requestAccessToken() throws IOException {
        CollectorSetting setting = CollectorConfiguration.getSettingData();
        var formBody = new FormBody.Builder()
                .add("grant_type", "client_credentials")
                .add("client_id", setting.getClientId())
                .add("client_secret", setting.getClientSecret())
                .build();

        var request = new Request.Builder()
                .url(setting.getTokenEndPoint())
                .post(formBody)
                .build();

        try (Response response = client.newCall(request).execute()) {
            // A non-2xx reply throws before anything is stored, so any earlier token stays in
            // place.
            if (!response.isSuccessful()) {
                throw new IOException("Access token request failed with HTTP " + response.code());
            }
            CollectorToken token = objectMapper.readValue(response.body().string(), CollectorToken.class);
            // The creation time is set locally on receipt; the upload test shows it is later
            // compared with expires_in to decide when a new token is needed.
            token.setCreatedDate(Instant.now());
            collectorToken = token;
        }
    }
}
