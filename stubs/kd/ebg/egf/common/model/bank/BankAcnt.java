package kd.ebg.egf.common.model.bank;

import lombok.Data;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. */
@Data
public class BankAcnt {
    private String accNo;
}
