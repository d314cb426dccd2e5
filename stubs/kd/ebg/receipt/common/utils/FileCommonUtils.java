package kd.ebg.receipt.common.utils;

import java.io.File;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. */
public class FileCommonUtils {
    public static File getFileByPath(String path) {
        return new File(path);
    }

    public static boolean moveFile(File file, String dir, String newName) {
        return file.renameTo(new File(dir, newName));
    }
}
