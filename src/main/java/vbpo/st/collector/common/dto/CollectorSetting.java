/*
 * Endpoints and client credentials used for token requests and result uploads.
 */
package vbpo.st.collector.common.dto;

import lombok.Data;

@Data
public class CollectorSetting {
    private String restEndPoint;
    private String tokenEndPoint;
    private String clientId;
    private String clientSecret;
}
