package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. A receipt request to the bank. */
public interface IBankReceipt extends IBankService {
    BankReceiptResponseEB doBiz(BankReceiptRequest request);
}
