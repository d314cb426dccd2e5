package kd.ebg.receipt.business.receipt.bank.task;

import java.util.List;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import lombok.AllArgsConstructor;
import lombok.Data;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. */
@Data
@AllArgsConstructor
public class BankReceiptHandleResponseEB {
    private List<DownloadListDetail> data;

    public static BankReceiptHandleResponseEB success(List<DownloadListDetail> data) {
        return new BankReceiptHandleResponseEB(data);
    }
}
