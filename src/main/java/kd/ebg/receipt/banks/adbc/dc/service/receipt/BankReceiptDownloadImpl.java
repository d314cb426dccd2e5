/*
 * Downloads each receipt file listed for a task and stores it in a backup directory per account
 * and date, under the local name recorded for it. doBiz loads the task's DownloadListDetail rows
 * and hands them one at a time to download, which skips rows with no file link. Otherwise download
 * calls ftpDownload, which fetches the remote file over SFTP or through the front-proxy API,
 * depending on the configured receipt achieve way, and then renames it. A file already present
 * under its new name counts as done. The last row is flagged so ftpDownload closes the SFTP
 * channel in its finally block.
 */
package kd.ebg.receipt.banks.adbc.dc.service.receipt;

import com.jcraft.jsch.ChannelSftp;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.business.receipt.utils.BankReceiptApiUtil;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptDownLoadException;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.receipt.util.SFTPUtils;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.FileCommonUtils;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * 中国农业发展银行直联版回单文件下载
 *
 */
public class BankReceiptDownloadImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptDownloadImpl.class);
    public DownloadListDetailService downloadListDetailService;

    public void init(BankReceiptHandleRequest request){
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
    }

    @Override
    public boolean match(BankReceiptHandleRequest request) {
        if(request == null){
            return false;
        }
        Integer status = request.getTaskStatus();
        if (status == null) {
            return false;
        }
        if (status != TaskStatus.DOWNLOADING.getId()) {
            return false;
        }
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request){
        init(request);
        ChannelSftp sftp = null;
        String bankVersionId = request.getBankVersionId();
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        String bankLoginId = request.getBankLoginId();
        // The same directory is where ftpDownload looks for an already-renamed file and where new
        // downloads land, so reruns for the same account and date see earlier results.
        String bakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate(bankVersionId, accNo, LocalDateUtil.formatDate(transDate));
        long taskId = request.getTaskId();

        // Each row carries the remote path in fileLink and the target local name in fileName, the
        // two fields BankReceiptFetchListImpl.doJob fills.
        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);
        //创建一个新的list
        List<DownloadListDetail> result = new ArrayList<>(16);

        boolean isLastFile = false;

        BankFtpProperties bankFtpProperties = EBConfigBuilder.getInstance().buildConfig(BankFtpProperties.class, bankLoginId);
        if(bankFtpProperties.getReceiptAchieveWay().equals("sftp")){
            synchronized (this){
                if(SFTPUtils.getInstance().isAbort(sftp)){
                    sftp= SFTPUtils.getInstance().getSftp(bankLoginId);
                }
            }
        }

        // isLastFile turns true only at the final index: with three rows it is false for 0 and 1
        // and true for 2, so the channel is closed after the third download. An empty list
        // downloads nothing and returns an empty success.
        for (int i = 0; i < downloadListDetails.size(); i++) {
            if(i==downloadListDetails.size()-1){
                isLastFile = true;
            }
            DownloadListDetail downloadListDetail = downloadListDetails.get(i);
            // Each call returns zero or one row, so result holds only the rows whose file is now
            // in the backup directory; an exception from ftpDownload ends the loop and the whole
            // call.
            List<DownloadListDetail> details = download(downloadListDetail, isLastFile, bankLoginId, bakFilePath, sftp, accNo, transDate);
            result.addAll(details);
        }
        return BankReceiptHandleResponseEB.success(result);
    }

    /**
     * Returns a one-element list when ftpDownload reports success, and an empty list otherwise,
     * including when fileLink is null or empty.
     */
    public List<DownloadListDetail> download(DownloadListDetail detail, boolean isLastFile, String bankLoginId,
                                             String bakFilePath, ChannelSftp sftp, String accNo, LocalDate transDate) {
        String fileName = detail.getFileLink();
        String newFileName = detail.getFileName();
        //创建一个新的list
        List<DownloadListDetail> result = new ArrayList<>(16);
        if (fileName != null && fileName.length() > 0) {
            //执行下载文件的方法---fileLink 为带文件名的全路径
            //直接调用
            boolean  download = ftpDownload(fileName, newFileName, bankLoginId,
                    isLastFile, bakFilePath, sftp,accNo,transDate);
            if (download) {
                result.add(detail);
            }
        }
        return result;
    }

    /**
     * Returns true when the file ends up in bakFilePath under newFileName or was already there. In
     * the SFTP branch a failure shows as a false result from the download or move. Exceptions from
     * either branch are rethrown as ReceiptException.
     */
    private boolean ftpDownload(String fileName, String newFileName, String bankLogin,
                                boolean isLastFile, String bakFilePath, ChannelSftp sftp,
                                String accNo, LocalDate transDate) {
        boolean result = false;
        BankFtpProperties bankFtpProperties =
                EBConfigBuilder.getInstance().buildConfig(BankFtpProperties.class, bankLogin);
        String sftp_path = bankFtpProperties.getFtpPath();
        logger.info("下载中国农业发展银行直联版回单文件名：{}", fileName);
        // fileName must contain a '/', or substring(0, -1) throws before the try block; for
        // example "/recv/acc/r1.pdf" gives directory "/recv/acc" and name "r1.pdf".
        String filePath = fileName.substring(0,fileName.lastIndexOf("/"));
        fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
        try {
            //判断文件是否已存在
            File isExistOldFile = FileCommonUtils.getFileByPath(bakFilePath + File.separator + newFileName);
            // Returning here skips the download on a rerun, and the finally block still runs, so a
            // last file that already exists still closes the channel.
            if (isExistOldFile.exists()) {
                return true;
            }
            if(bankFtpProperties.getReceiptAchieveWay().equals("sftp")){
                synchronized (this){
                    if(SFTPUtils.getInstance().isAbort(sftp)){
                        sftp= SFTPUtils.getInstance().getSftp(bankLogin);
                    }
                }
                //配置了sftp路径时作为前缀
                sftp_path = EBGStringUtils.isNotEmpty(sftp_path) ? sftp_path+filePath : filePath;
                File saveFile = FileCommonUtils.getFileByPath(bakFilePath);
                if (!saveFile.exists()) {
                    boolean isSuccess = saveFile.mkdirs();
                    logger.info("当前目录{}不存在，需要创建 -- 结果：{}",bakFilePath,isSuccess);
                }
                // The file is expected under its remote name. If it is then found, the rename
                // result replaces the download result; otherwise the download result stands.
                result = SFTPUtils.getInstance().downloadSingleFile(sftp_path, fileName, bakFilePath, sftp);
                File file = FileCommonUtils.getFileByPath(bakFilePath + File.separator + fileName);
                //下载文件是否存在
                if (file.exists()) {
                    result = FileCommonUtils.moveFile(file, bakFilePath, newFileName);
                }
            }else if(bankFtpProperties.getReceiptAchieveWay().equals("bank_login")){
                BankReceiptApiUtil bankReceiptApiUtil = new BankReceiptApiUtil(accNo, transDate);
                String ftpPath = bankFtpProperties.getFrontProxyPath() + filePath;
                result = bankReceiptApiUtil.downloadReceiptFileWithPath(ftpPath, fileName, bakFilePath);
                if (result) {
                    File file = FileCommonUtils.getFileByPath(bakFilePath + File.separator + fileName);
                    // A reported success with no file on disk is turned into an exception, which
                    // the catch below rewraps as ReceiptException.
                    if (!file.exists()) {
                        result = false;
                        logger.error("下载文件不存在，文件名：" + fileName);
                        throw new ReceiptDownLoadException(
                                String.format(
                                        ResManager.loadKDString(
                                                "下载文件不存在，文件名：%s。",
                                                "BankReceiptDownloadImpl_6",
                                                "ebg-receipt-banks-adbc-dc",
                                                new Object[0]),
                                        fileName));

                    }
                    File newFile = FileCommonUtils.getFileByPath(bakFilePath + File.separator + newFileName);
                    //二次下载，目标文件已存在
                    if (newFile.exists()) {
                        return true;
                    }
                    //下载文件重命名
                    result = FileCommonUtils.moveFile(file, bakFilePath, newFileName);
                    if (!result) {
                        logger.error("path:{} {} 转移文件到 {} 失败", bakFilePath, fileName, newFileName);
                        throw new ReceiptDownLoadException(
                                String.format(
                                        ResManager.loadKDString(
                                                "文件重命名失败，原文件:%s。",
                                                "BankReceiptDownloadImpl_4",
                                                "ebg-receipt-banks-adbc-dc",
                                                new Object[0]),
                                        fileName)
                                        + String.format(
                                        ResManager.loadKDString(
                                                ";新文件名：%s",
                                                "BankReceiptDownloadImpl_5",
                                                "ebg-receipt-banks-adbc-dc",
                                                new Object[0]),
                                        newFileName));
                    }
                }
                // A false result here reaches download, which then drops this row; a receipt
                // achieve way other than sftp or bank_login also leaves result false.
                if (!result) {
                    logger.error("调用下载方法失败" + fileName);
                }
            }


        } catch (Exception e) {
            result = false;
            logger.error("文件下载失败，文件名：" + fileName, e.getMessage());
            throw new ReceiptException(e);
        } finally {
            // Runs on success, early return and exception alike, so the channel this call holds is
            // closed after the flagged last file.
            if (isLastFile) {
                //关闭sftp
                SFTPUtils.getInstance().close(sftp);
            }
        }
        return result;
    }

    @Override
    public String getDeveloper() {
        return "lw";
    }

    @Override
    public String getBizCode() {
        return "ADBC_DC_BankReceiptDownload";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("中国农业发展银行直联版回单文件下载", "BankReceiptDownloadImpl_3", "ebg-receipt-banks-adbc-dc", new Object[0]);
    }
}
