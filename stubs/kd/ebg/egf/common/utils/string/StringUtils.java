package kd.ebg.egf.common.utils.string;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. */
public class StringUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
