/*
 * Pairs the status record of one download with the files it produced; @Data adds equals, hashCode
 * and toString beside the hand-written accessors.
 */
package vbpo.st.collector.common.dto;

import java.io.File;
import java.util.List;

import lombok.Data;

@Data
public class InvoiceDownloadResult {
    private InvoiceDownloadResultInfo invoiceDownloadResultInfo;
    private List<File> files;

    public InvoiceDownloadResultInfo getInvoiceDownloadResultInfo() {
        return invoiceDownloadResultInfo;
    }

    public List<File> getFiles() {
        return files;
    }

    public void setInvoiceDownloadResultInfo(InvoiceDownloadResultInfo invoiceDownloadResultInfo) {
        this.invoiceDownloadResultInfo = invoiceDownloadResultInfo;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show here.
     */
    public void setFiles(List<File> files) {
        this.files = files;
    }
}
