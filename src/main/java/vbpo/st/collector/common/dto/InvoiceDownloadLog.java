/*
 * One log entry, a level and a message, serialized in uploads as logLevel and message fields.
 */
package vbpo.st.collector.common.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import vbpo.st.collector.common.enumration.LogLevel;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class InvoiceDownloadLog {
    private LogLevel logLevel;
    private String message;
}
