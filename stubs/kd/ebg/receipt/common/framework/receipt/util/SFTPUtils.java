package kd.ebg.receipt.common.framework.receipt.util;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. SFTP through jsch, to the server of the settings. */
public class SFTPUtils {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(SFTPUtils.class);
    private static final SFTPUtils INSTANCE = new SFTPUtils();

    public static SFTPUtils getInstance() {
        return INSTANCE;
    }

    public boolean isAbort(ChannelSftp sftp) {
        return sftp == null || sftp.isClosed() || !sftp.isConnected();
    }

    public ChannelSftp getSftp(String bankLoginId) {
        BankFtpProperties config = EBConfigBuilder.getInstance().buildConfig(BankFtpProperties.class, bankLoginId);
        try {
            Session session = new JSch().getSession(config.getSftpUser(), config.getSftpHost(), Integer.parseInt(config.getSftpPort()));
            session.setPassword(config.getSftpPassword());
            session.setConfig("StrictHostKeyChecking", "no");
            session.connect();
            ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
            sftp.connect();
            return sftp;
        } catch (JSchException e) {
            throw new IllegalStateException("SFTP " + config.getSftpHost() + ":" + config.getSftpPort() + ": " + e.getMessage(), e);
        }
    }

    public boolean downloadSingleFile(String remoteDir, String fileName, String localDir, ChannelSftp sftp) {
        try {
            sftp.get(remoteDir + "/" + fileName, localDir + "/" + fileName);
            return true;
        } catch (SftpException e) {
            logger.error("SFTP download of {}/{} failed: {}", remoteDir, fileName, e.getMessage());
            return false;
        }
    }

    public void close(ChannelSftp sftp) {
        if (sftp == null) {
            return;
        }
        try {
            Session session = sftp.getSession();
            sftp.disconnect();
            session.disconnect();
        } catch (JSchException e) {
            logger.error("SFTP close failed: {}", e.getMessage());
        }
    }
}
