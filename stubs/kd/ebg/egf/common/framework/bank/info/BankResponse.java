package kd.ebg.egf.common.framework.bank.info;

import lombok.Data;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. */
@Data
public class BankResponse {
    private String responseCode;
    private String responseMessage;
}
