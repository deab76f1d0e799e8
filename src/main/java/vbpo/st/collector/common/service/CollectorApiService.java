/*
 * Loads the collector's shared settings from a YAML file on the classpath and posts invoice
 * download results to the collector REST service. initCollectorConfiguration has to run first,
 * because completeDownload builds its URL from the stored settings. The HTTP client goes through
 * CollectorServiceInterceptor, so each post carries a bearer token. An upload returns the HTTP
 * status code, or 0 when anything fails.
 */
package vbpo.st.collector.common.service;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.yaml.snakeyaml.Yaml;

import vbpo.st.collector.common.config.CollectorConfiguration;
import vbpo.st.collector.common.dto.CollectorSetting;
import vbpo.st.collector.common.dto.InvoiceDownloadResult;
import vbpo.st.collector.common.interceptor.CollectorServiceInterceptor;

@Slf4j
public class CollectorApiService {
    /**
     * Built once for each service instance; the interceptor adds the Authorization header to every
     * call made with this client.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new CollectorServiceInterceptor())
            .build();
    private final ObjectMapper objectMapper = new ObjectMapper();

    public void initCollectorConfiguration(String env) throws IOException {
        // The settings are process-wide and loaded only once, so later calls keep the first
        // result, even when they pass a different env.
        if (CollectorConfiguration.getSettingData() != null) {
            return;
        }

        String configFilePath = "config/application.yml";
        // For example, env "dev" selects config/application-dev.yml, while a null or empty env
        // selects config/application.yml.
        if (!StringUtils.isEmpty(env)) {
            configFilePath = "config/application-" + env + ".yml";
        }

        log.info("Load yaml file from {}", configFilePath);
        InputStream inputStream = getClass().getClassLoader().getResourceAsStream(configFilePath);
        Yaml yaml = new Yaml();
        Map<String, Object> data = yaml.load(inputStream);
        log.info("Loaded configuration data from yaml file: {}", data);

        // The collectorCommon section is written out as JSON and read back, so that Jackson can
        // map the YAML map onto CollectorSetting.
        String collectorCommonJson = objectMapper.writeValueAsString(data.get("collectorCommon"));
        CollectorSetting collectorCommonDTO = objectMapper.readValue(collectorCommonJson, CollectorSetting.class);

        CollectorConfiguration.setSettingData(collectorCommonDTO);
    }

    public int completeDownload(InvoiceDownloadResult invoiceDownloadResult) throws IOException {
        try {
            var formBodyBuilder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("metadata", objectMapper.writeValueAsString(invoiceDownloadResult.getInvoiceDownloadResultInfo())); // Add the JSON data as a part

            // With no files, the form holds only the metadata part; otherwise each file becomes
            // another part named files, sent as raw bytes.
            if (!CollectionUtils.isEmpty(invoiceDownloadResult.getFiles())) {
                // Add each file as a part
                for (var file : invoiceDownloadResult.getFiles()) {
                    formBodyBuilder
                            .addFormDataPart(
                                    "files",
                                    file.getName(),
                                    RequestBody.create(MediaType.parse("application/octet-stream"), file)
                            );
                }
            }

            MultipartBody formBody = formBodyBuilder.build();

            var request = new Request.Builder()
                    .url(CollectorConfiguration.getSettingData().getRestEndPoint() + "/jobs-composite/collect-job")
                    .post(formBody)
                    .build();

            var call = client.newCall(request);
            try (var response = call.execute()) {
                return response.code();
            }
        } catch (Exception e) {
            // Any failure, including settings that were never loaded or an I/O error, is returned
            // as status 0 instead of being thrown.
            return 0;
        }
    }
}
