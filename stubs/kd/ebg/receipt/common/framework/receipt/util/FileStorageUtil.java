package kd.ebg.receipt.common.framework.receipt.util;

import java.nio.file.Paths;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. */
public class FileStorageUtil {
    /** storageRoot/bankVersionId/accNo/date */
    public static String getFileBakPathByAccNoAndDate(String bankVersionId, String accNo, String date) {
        String root = EBConfigBuilder.getInstance().getSettings().getProperty("storageRoot");
        return Paths.get(root, bankVersionId, accNo, date).toString();
    }
}
