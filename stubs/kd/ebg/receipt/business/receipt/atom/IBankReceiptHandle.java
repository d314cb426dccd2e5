package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. A step of a receipt task; the host runs the one whose match() accepts the task. */
public interface IBankReceiptHandle extends IBankService {
    boolean match(BankReceiptHandleRequest request);

    BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request);

    boolean isBreak();
}
