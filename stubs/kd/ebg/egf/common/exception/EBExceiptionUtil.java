package kd.ebg.egf.common.exception;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. */
public class EBExceiptionUtil {
    public static RuntimeException serviceException(String message) {
        return new RuntimeException(message);
    }

    public static RuntimeException serviceException(String message, Throwable cause) {
        return new RuntimeException(message + cause.getMessage(), cause);
    }
}
