/*
 * Mutable outcome record for one collect job: its id, the folder used, a ResultStatus and a list
 * of InvoiceDownloadLog entries. Hand-written accessors take the place of the ones @Data would
 * add, which still supplies equals, hashCode and toString; every field starts null.
 */
package vbpo.st.collector.common.dto;

import java.util.List;

import lombok.Data;
import vbpo.st.collector.common.enumration.ResultStatus;

@Data
public class InvoiceDownloadResultInfo {
    private Long collectJobId;
    private String savedFolder;
    private ResultStatus resultStatus;
    private List<InvoiceDownloadLog> logs;

    public Long getCollectJobId() {
        return collectJobId;
    }

    public String getSavedFolder() {
        return savedFolder;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public List<InvoiceDownloadLog> getLogs() {
        return logs;
    }

    public void setCollectJobId(Long collectJobId) {
        this.collectJobId = collectJobId;
    }

    public void setSavedFolder(String savedFolder) {
        this.savedFolder = savedFolder;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

    /**
     * Stores the list reference as given; a null list stays null.
     */
    public void setLogs(List<InvoiceDownloadLog> logs) {
        this.logs = logs;
    }
}
