package kd.ebg.receipt.common.framework.receipt.exception;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. */
public class ReceiptException extends RuntimeException {
    public ReceiptException(String message) {
        super(message);
    }

    public ReceiptException(Throwable cause) {
        super(cause);
    }
}
