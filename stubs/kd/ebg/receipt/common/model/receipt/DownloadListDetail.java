package kd.ebg.receipt.common.model.receipt;

import lombok.Data;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. A receipt file of a task: where the bank holds it and the name it is stored under. */
@Data
public class DownloadListDetail {
    private String fileLink;
    private String fileName;
}
