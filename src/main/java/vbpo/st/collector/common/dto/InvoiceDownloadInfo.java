/*
 * Plain mutable bean describing one invoice to fetch: lookup address and code, seller and buyer
 * tax codes, template, series and number, plus the collect job id and the folder to save into.
 * Because every getter and setter is written by hand, Lombok's @Data generates none of them but
 * still adds equals, hashCode and toString over all ten fields. No field is validated, so any of
 * them may be null.
 */
package vbpo.st.collector.common.dto;

import lombok.Data;

@Data
public class InvoiceDownloadInfo {
    private String environment;
    /**
     * Matches the Long collectJobId field of InvoiceDownloadResultInfo.
     */
    private Long collectJobId;
    private String lookupAddress;
    private String lookupCode;
    private String sellerTaxCode;
    private String buyerTaxCode;
    private String templateCode;
    private String invoiceSeries;
    private String invoiceNumber;
    /**
     * Also present as a String in InvoiceDownloadResultInfo; stored exactly as given, with no path
     * checks.
     */
    private String savedFolder;

    public String getEnvironment() {
        return environment;
    }

    public Long getCollectJobId() {
        return collectJobId;
    }

    public String getLookupAddress() {
        return lookupAddress;
    }

    public String getLookupCode() {
        return lookupCode;
    }

    public String getSellerTaxCode() {
        return sellerTaxCode;
    }

    public String getBuyerTaxCode() {
        return buyerTaxCode;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public String getInvoiceSeries() {
        return invoiceSeries;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getSavedFolder() {
        return savedFolder;
    }

    /**
     * Each setter below stores its argument unchanged, so null and empty strings are accepted.
     */
    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setCollectJobId(Long collectJobId) {
        this.collectJobId = collectJobId;
    }

    public void setLookupAddress(String lookupAddress) {
        this.lookupAddress = lookupAddress;
    }

    public void setLookupCode(String lookupCode) {
        this.lookupCode = lookupCode;
    }

    public void setSellerTaxCode(String sellerTaxCode) {
        this.sellerTaxCode = sellerTaxCode;
    }

    public void setBuyerTaxCode(String buyerTaxCode) {
        this.buyerTaxCode = buyerTaxCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public void setInvoiceSeries(String invoiceSeries) {
        this.invoiceSeries = invoiceSeries;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setSavedFolder(String savedFolder) {
        this.savedFolder = savedFolder;
    }
}
