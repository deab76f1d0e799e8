// Example collector: reads a RunCollectorCommand JSON file, loads the settings of its environment,
// and reports the files found in its savedFolder, with a few log lines, to the collector server.
// Run: java -cp <the library's classpath> example/CollectorExample.java command.json
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.List;

import vbpo.st.collector.common.dto.InvoiceDownloadInfo;
import vbpo.st.collector.common.dto.InvoiceDownloadResult;
import vbpo.st.collector.common.dto.InvoiceDownloadResultInfo;
import vbpo.st.collector.common.dto.RunCollectorCommand;
import vbpo.st.collector.common.enumration.ResultStatus;
import vbpo.st.collector.common.service.CollectorApiService;
import vbpo.st.collector.common.service.LogService;

public class CollectorExample {
    public static void main(String[] args) throws Exception {
        // The command file path is the first argument; with no argument this throws before
        // anything is logged.
        RunCollectorCommand command = new ObjectMapper().readValue(new File(args[0]), RunCollectorCommand.class);
        InvoiceDownloadInfo info = command.getInvoiceDownloadInfo();
        CollectorApiService apiService = new CollectorApiService();
        // This must run before completeDownload, because the token request reads its client id,
        // secret and end point from the settings loaded here.
        apiService.initCollectorConfiguration(info.getEnvironment());

        LogService logService = new LogService();
        logService.logInfo("Collect job " + info.getCollectJobId() + " started");
        // This takes only regular files directly in the folder, not subfolders. listFiles gives
        // null when savedFolder is not a readable directory, and files.length then throws.
        File[] files = new File(info.getSavedFolder()).listFiles(File::isFile);
        logService.logInfo("Found " + files.length + " files in " + info.getSavedFolder());

        InvoiceDownloadResultInfo resultInfo = new InvoiceDownloadResultInfo();
        resultInfo.setCollectJobId(info.getCollectJobId());
        resultInfo.setSavedFolder(info.getSavedFolder());
        resultInfo.setResultStatus(ResultStatus.SUCCESS);
        resultInfo.setLogs(logService.getLogs());
        InvoiceDownloadResult result = new InvoiceDownloadResult();
        result.setInvoiceDownloadResultInfo(resultInfo);
        result.setFiles(List.of(files));
        // This prints the status code returned; it is 0 when the token is refused, as the service
        // test shows.
        System.out.println(apiService.completeDownload(result));
    }
}
