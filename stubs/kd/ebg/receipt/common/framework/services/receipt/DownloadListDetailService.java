package kd.ebg.receipt.common.framework.services.receipt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. The host's store of the receipt lists of its tasks, in memory. */
public class DownloadListDetailService {
    private final Map<Long, List<DownloadListDetail>> lists = new ConcurrentHashMap<>();

    public List<DownloadListDetail> selectByRefId(long taskId) {
        return lists.getOrDefault(taskId, new ArrayList<>());
    }

    public void save(long taskId, List<DownloadListDetail> details) {
        lists.put(taskId, new ArrayList<>(details));
    }
}
