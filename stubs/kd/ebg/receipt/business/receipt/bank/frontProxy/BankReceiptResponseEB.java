package kd.ebg.receipt.business.receipt.bank.frontProxy;

import lombok.AllArgsConstructor;
import lombok.Data;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. */
@Data
@AllArgsConstructor
public class BankReceiptResponseEB {
    private Object data;

    public static BankReceiptResponseEB success(Object data) {
        return new BankReceiptResponseEB(data);
    }
}
