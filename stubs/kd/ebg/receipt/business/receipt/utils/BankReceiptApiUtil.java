package kd.ebg.receipt.business.receipt.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;

import kd.ebg.receipt.common.framework.frame.EBGLogger;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls.
 * The front proxy's way to a receipt file: its folder is on this machine, the file is copied from it. */
public class BankReceiptApiUtil {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptApiUtil.class);
    private final String accNo;
    private final LocalDate transDate;

    public BankReceiptApiUtil(String accNo, LocalDate transDate) {
        this.accNo = accNo;
        this.transDate = transDate;
    }

    public boolean downloadReceiptFileWithPath(String path, String fileName, String localDir) {
        try {
            Path target = Files.createDirectories(Paths.get(localDir)).resolve(fileName);
            Files.copy(Paths.get(path, fileName), target, StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            logger.error("front proxy: receipt {}/{} of {} {} not fetched: {}", path, fileName, accNo, transDate, e.toString());
            return false;
        }
    }
}
