package kd.ebg.receipt.common.framework.receipt.bank;

import lombok.Data;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. How the receipt files of a bank login are fetched. */
@Data
public class BankFtpProperties {
    private String receiptAchieveWay;
    private String ftpPath;
    private String frontProxyPath;
    private String sftpHost;
    private String sftpPort;
    private String sftpUser;
    private String sftpPassword;
}
