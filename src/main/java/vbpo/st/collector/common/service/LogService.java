/*
 * Keeps log messages in memory as InvoiceDownloadLog entries, adding one per call, each tagged
 * with the matching LogLevel. Entries stay in the order of the calls and are never cleared here.
 */
package vbpo.st.collector.common.service;

import java.util.ArrayList;
import java.util.List;

import vbpo.st.collector.common.dto.InvoiceDownloadLog;
import vbpo.st.collector.common.enumration.LogLevel;

public class LogService {
    /**
     * getLogs returns this same list, so callers see entries added later and can change the list
     * directly.
     */
    private List<InvoiceDownloadLog> logs = new ArrayList<>();

    public List<InvoiceDownloadLog> getLogs() {
        return logs;
    }

    public void logInfo(String message) {
        logs.add(new InvoiceDownloadLog(LogLevel.INFO, message));
    }

    public void logDebug(String message) {
        logs.add(new InvoiceDownloadLog(LogLevel.DEBUG, message));
    }

    public void logWarn(String message) {
        logs.add(new InvoiceDownloadLog(LogLevel.WARN, message));
    }

    public void logError(String message) {
        logs.add(new InvoiceDownloadLog(LogLevel.ERROR, message));
    }
}
