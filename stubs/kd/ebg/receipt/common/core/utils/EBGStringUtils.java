package kd.ebg.receipt.common.core.utils;

import kd.ebg.egf.common.utils.string.StringUtils;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. */
public class EBGStringUtils {
    public static boolean isNotEmpty(String value) {
        return !StringUtils.isEmpty(value);
    }
}
