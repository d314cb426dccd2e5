package kd.ebg.receipt.common.model;

import java.math.BigDecimal;
import java.time.LocalDate;

import lombok.Data;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. A transaction of an account. */
@Data
public class DetailInfo {
    private String accNo;
    private String currency;
    private BigDecimal debitAmount;
    private BigDecimal creditAmount;
    private BigDecimal balance;
    private String oppAccNo;
    private String oppAccName;
    private String oppBankName;
    private String payBankDetailSeqID;
    private LocalDate transDate;
    private String reversed1;
    private String reversed2;
}
