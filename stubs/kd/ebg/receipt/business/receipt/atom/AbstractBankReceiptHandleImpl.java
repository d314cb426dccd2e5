package kd.ebg.receipt.business.receipt.atom;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. */
public abstract class AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    @Override
    public boolean isBreak() {
        return false;
    }
}
