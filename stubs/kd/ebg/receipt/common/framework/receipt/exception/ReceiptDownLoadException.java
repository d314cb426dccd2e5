package kd.ebg.receipt.common.framework.receipt.exception;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. */
public class ReceiptDownLoadException extends ReceiptException {
    public ReceiptDownLoadException(String message) {
        super(message);
    }
}
