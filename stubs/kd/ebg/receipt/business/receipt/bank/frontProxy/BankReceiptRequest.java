package kd.ebg.receipt.business.receipt.bank.frontProxy;

import java.time.LocalDate;
import java.util.Map;

import lombok.Builder;
import lombok.Data;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. */
@Data
@Builder
public class BankReceiptRequest {
    private LocalDate transDate;
    private String accNo;
    private Map<String, Object> paramsMap;
}
