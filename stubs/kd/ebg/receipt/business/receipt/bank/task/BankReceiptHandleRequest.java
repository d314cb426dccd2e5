package kd.ebg.receipt.business.receipt.bank.task;

import java.time.LocalDate;

import lombok.Data;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. The host's receipt task as it hands it to a step. */
@Data
public class BankReceiptHandleRequest {
    private long taskId;
    private Integer taskStatus;
    private String bankVersionId;
    private String bankLoginId;
    private String accNo;
    private LocalDate transDate;
}
