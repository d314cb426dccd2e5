package kd.ebg.receipt.common.model.receipt;

import java.time.LocalDate;

import lombok.Data;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. A receipt task of the host: one account, one day. */
@Data
public class DownloadListTask {
    private long id;
    private String accNo;
    private LocalDate transDate;
    private int taskStatus;
}
