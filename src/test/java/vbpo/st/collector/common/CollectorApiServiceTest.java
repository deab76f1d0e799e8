/*
 * Tests CollectorApiService against an okhttp MockWebServer. Settings are loaded for an
 * environment, then their endpoints are pointed at the mock server so the token request and the
 * multipart upload can be recorded. The mock answers queued responses in order, so each test
 * enqueues exactly the replies its calls consume and then reads the recorded requests in the same
 * order. Settings and token are static, so setup and teardown reset them to keep the tests
 * independent of each other.
 */
package vbpo.st.collector.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import vbpo.st.collector.common.config.CollectorConfiguration;
import vbpo.st.collector.common.dto.CollectorSetting;
import vbpo.st.collector.common.dto.CollectorToken;
import vbpo.st.collector.common.dto.InvoiceDownloadResult;
import vbpo.st.collector.common.dto.InvoiceDownloadResultInfo;
import vbpo.st.collector.common.enumration.ResultStatus;
import vbpo.st.collector.common.service.CollectorApiService;
import vbpo.st.collector.common.service.CollectorTokenRequester;
import vbpo.st.collector.common.service.LogService;

class CollectorApiServiceTest {
    private final CollectorApiService service = new CollectorApiService();
    private final MockWebServer server = new MockWebServer();

    @BeforeEach
    void loadSettingsPointedAtServer() throws Exception {
        // Clearing is needed because initCollectorConfiguration keeps settings that are already
        // loaded, as the environment test shows; without it, URLs from the previous test would
        // remain.
        CollectorConfiguration.setSettingData(null);
        // The empty environment gives the default settings: a localhost:8080 token endpoint and
        // the client id collector with secret collector-secret.
        service.initCollectorConfiguration("");
        CollectorSetting setting = CollectorConfiguration.getSettingData();
        // Only the endpoints are replaced, so the loaded client id and secret still appear in the
        // token form checked below.
        setting.setRestEndPoint(server.url("/api").toString());
        setting.setTokenEndPoint(server.url("/auth/token").toString());
        // A token kept from an earlier test has its creation time cleared; the upload test relies
        // on its first call requesting a fresh token rather than reusing this one.
        CollectorToken kept = CollectorTokenRequester.getCollectorToken();
        if (kept != null) {
            kept.setCreatedDate(null);
        }
    }

    @AfterEach
    void stopServer() throws Exception {
        server.shutdown();
        // Clearing again keeps the mock-server URLs of this test out of any later test.
        CollectorConfiguration.setSettingData(null);
    }

    @Test
    void loadsSettingsPerEnvironmentOnce() throws Exception {
        CollectorConfiguration.setSettingData(null);
        service.initCollectorConfiguration("");
        assertEquals("http://localhost:8080/auth/token", CollectorConfiguration.getSettingData().getTokenEndPoint());

        CollectorConfiguration.setSettingData(null);
        service.initCollectorConfiguration("test");
        // This second call does not reload the settings, so the "test" settings (port 9090) remain
        // until they are cleared.
        service.initCollectorConfiguration("");
        assertEquals("http://localhost:9090/auth/token", CollectorConfiguration.getSettingData().getTokenEndPoint());
    }

    @Test
    void completeDownloadPostsMetadataAndFilesWithAccessToken(@TempDir Path dir) throws Exception {
        LogService logService = new LogService();
        logService.logInfo("Downloaded invoice");
        logService.logWarn("Retried once");
        InvoiceDownloadResultInfo info = new InvoiceDownloadResultInfo();
        info.setCollectJobId(42L);
        info.setSavedFolder("/tmp/job42");
        info.setResultStatus(ResultStatus.SUCCESS);
        info.setLogs(logService.getLogs());
        InvoiceDownloadResult result = new InvoiceDownloadResult();
        result.setInvoiceDownloadResultInfo(info);
        // The files are written to the JUnit temporary directory so that their exact bytes can be
        // matched in the upload body.
        result.setFiles(List.of(Files.writeString(dir.resolve("invoice.xml"), "<invoice/>").toFile(),
                Files.writeString(dir.resolve("invoice.pdf"), "%PDF-1.4").toFile()));
        // Five replies are queued, in order: a token with a 300 s lifetime, the first upload
        // (201), the second upload (200), a new token, and the third upload (200).
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"token-1\",\"expires_in\":300}"));
        server.enqueue(new MockResponse().setResponseCode(201));
        server.enqueue(new MockResponse().setResponseCode(200));
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"token-2\"}"));
        server.enqueue(new MockResponse().setResponseCode(200));

        // With no usable token, the call first requests one and then uploads; it returns the
        // upload's status code, 201.
        assertEquals(201, service.completeDownload(result));

        RecordedRequest tokenRequest = server.takeRequest();
        assertEquals("/auth/token", tokenRequest.getPath());
        assertEquals("grant_type=client_credentials&client_id=collector&client_secret=collector-secret",
                tokenRequest.getBody().readUtf8());
        RecordedRequest upload = server.takeRequest();
        assertEquals("/api/jobs-composite/collect-job", upload.getPath());
        assertEquals("Bearer token-1", upload.getHeader("Authorization"));
        String body = upload.getBody().readUtf8();
        // The metadata part holds the result info as JSON, with the LogService entries in the
        // order they were logged.
        assertTrue(body.contains("name=\"metadata\"\r\nContent-Length: 176\r\n\r\n"
                + "{\"collectJobId\":42,\"savedFolder\":\"/tmp/job42\",\"resultStatus\":\"SUCCESS\",\"logs\":["
                + "{\"logLevel\":\"INFO\",\"message\":\"Downloaded invoice\"},"
                + "{\"logLevel\":\"WARN\",\"message\":\"Retried once\"}]}\r\n"), body);
        // Each file is its own part named files, sent as application/octet-stream with its byte
        // length: 10 for <invoice/>, 8 for %PDF-1.4.
        assertTrue(body.contains("name=\"files\"; filename=\"invoice.xml\"\r\n"
                + "Content-Type: application/octet-stream\r\nContent-Length: 10\r\n\r\n<invoice/>\r\n"), body);
        assertTrue(body.contains("name=\"files\"; filename=\"invoice.pdf\"\r\n"
                + "Content-Type: application/octet-stream\r\nContent-Length: 8\r\n\r\n%PDF-1.4\r\n"), body);

        // Within the token's lifetime the call reuses token-1 and sends no token request.
        assertEquals(200, service.completeDownload(result));
        assertEquals("Bearer token-1", server.takeRequest().getHeader("Authorization"));

        // Back-dating the creation time by 301 s, past the 300 s expires_in, makes the next call
        // fetch token-2 first. The total of 5 requests confirms that nothing else was sent.
        CollectorTokenRequester.getCollectorToken().setCreatedDate(Instant.now().minusSeconds(301));
        assertEquals(200, service.completeDownload(result));
        assertEquals("/auth/token", server.takeRequest().getPath());
        assertEquals("Bearer token-2", server.takeRequest().getHeader("Authorization"));
        assertEquals(5, server.getRequestCount());
    }

    @Test
    void completeDownloadReturnsZeroWhenTokenIsRefused() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"error\":\"invalid_client\"}"));
        InvoiceDownloadResult result = new InvoiceDownloadResult();
        result.setInvoiceDownloadResultInfo(new InvoiceDownloadResultInfo());

        // A 401 from the token endpoint makes completeDownload return 0 and skip the upload, so
        // only the token request reaches the server.
        assertEquals(0, service.completeDownload(result));

        assertEquals("/auth/token", server.takeRequest().getPath());
        assertEquals(1, server.getRequestCount());
    }
}
