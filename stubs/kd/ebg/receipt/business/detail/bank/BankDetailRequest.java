package kd.ebg.receipt.business.detail.bank;

import java.time.LocalDate;

import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.model.bank.BankAcnt;
import lombok.Data;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. */
@Data
public class BankDetailRequest {
    private BankHeader header;
    private LocalDate startDate;
    private LocalDate endDate;
    private String pageNum = "1";

    public BankAcnt getAcnt() {
        return header.getAcnt();
    }
}
