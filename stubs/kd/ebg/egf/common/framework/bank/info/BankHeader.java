package kd.ebg.egf.common.framework.bank.info;

import kd.ebg.egf.common.model.bank.BankAcnt;
import lombok.Data;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. */
@Data
public class BankHeader {
    private BankAcnt acnt;
}
