/*
 * Checks that a RunCollectorCommand JSON document maps, with a plain ObjectMapper, onto the
 * command and its nested InvoiceDownloadInfo.
 */
package vbpo.st.collector.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;

import vbpo.st.collector.common.dto.InvoiceDownloadInfo;
import vbpo.st.collector.common.dto.RunCollectorCommand;

class RunCollectorCommandTest {
    @Test
    void readsCommandJsonIgnoringUnknownFields() throws Exception {
        // Any field not asserted below, such as requestedBy, must be ignored or mapped by these
        // classes, because a default ObjectMapper throws on unknown properties.
        String json = "{\"debugging\":true,\"requestedBy\":\"scheduler\",\"invoiceDownloadInfo\":{"
                + "\"environment\":\"dev\",\"collectJobId\":42,\"savedFolder\":\"/tmp/job42\","
                + "\"lookupCode\":\"ABC123\",\"sellerTaxCode\":\"0101\",\"invoiceNumber\":\"0000015\"}}";

        RunCollectorCommand command = new ObjectMapper().readValue(json, RunCollectorCommand.class);

        assertTrue(command.getDebugging());
        InvoiceDownloadInfo info = command.getInvoiceDownloadInfo();
        assertEquals("dev", info.getEnvironment());
        assertEquals(42L, info.getCollectJobId());
        assertEquals("/tmp/job42", info.getSavedFolder());
        assertEquals("ABC123", info.getLookupCode());
        assertEquals("0101", info.getSellerTaxCode());
        // The leading zeros survive because invoiceNumber is a JSON string rather than a number.
        assertEquals("0000015", info.getInvoiceNumber());
    }
}
