/*
 * Token holder for Jackson that reads access_token from JSON, ignores unknown properties and
 * judges expiry from createdDate.
 */
package vbpo.st.collector.common.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.time.Instant;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class CollectorToken {

    private static final Long DEFAULT_TOKEN_LIFETIME = 300L; //second

    @JsonProperty("access_token")
    private String accessToken;

    private Instant createdDate;

    public boolean isTokenExpired() {
        // Expired once now passes createdDate plus 300 seconds, e.g. created 10:00:00 counts as
        // expired after 10:05:00; createdDate must be set first.
        return Instant.now().isAfter(createdDate.plusSeconds(DEFAULT_TOKEN_LIFETIME));
    }
}
