/*
 * Holds a collector run request deserialized from JSON, ignoring unknown fields, with
 * Lombok-generated accessors and no-argument constructor.
 */
package vbpo.st.collector.common.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;
import lombok.NoArgsConstructor;
import vbpo.st.collector.common.config.CollectorConfiguration;

@NoArgsConstructor
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class RunCollectorCommand {
    /**
     * A wrapper Boolean, so it stays null when the JSON omits it.
     */
    private Boolean debugging;
    private InvoiceDownloadInfo invoiceDownloadInfo;
    private CollectorConfiguration collectorConfiguration;
}
