/*
 * Builds the download list for a task in the PROCESSING step. doBiz loads the task by id, and
 * doJob queries the bank's transaction details for the task's account over its single transaction
 * date. For each detail, it asks DownloadReceiptFileImpl for the remote file link using the
 * detail's serial and flag, and pairs that link with a local name built by installNewFileName. The
 * fileLink and fileName set on each DownloadListDetail are the two fields the download handler
 * reads. An empty list is treated as an error rather than a success.
 */
package kd.ebg.receipt.banks.adbc.dc.service.receipt;

import com.google.common.collect.Maps;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.adbc.dc.constants.Constants;
import kd.ebg.receipt.banks.adbc.dc.service.detail.DetailImpl;
import kd.ebg.receipt.banks.adbc.dc.service.receipt.api.DownloadReceiptFileImpl;
import kd.ebg.receipt.business.detail.atomic.IDetail;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.DownloadTaskService;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * 中国农业发展银行直联版，获取回单文件列表
 */
public class BankReceiptFetchListImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptFetchListImpl.class);
    public DownloadListDetailService downloadListDetailService;
    public DownloadTaskService downloadTaskService;

    public void init(BankReceiptHandleRequest request){
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
        downloadTaskService = SpringContextUtil.getBean(DownloadTaskService.class);
    }

    /**
     * Claims the request only in the PROCESSING step; a null request or null status is rejected
     * before the comparison.
     */
    @Override
    public boolean match(BankReceiptHandleRequest request) {
        if(request == null){
            return false;
        }
        Integer status = request.getTaskStatus();
        if (status == null) {
            return false;
        }
        if (status != TaskStatus.PROCESSING.getId()) {
            return false;
        }
        return true;
    }


    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request){
        init(request);
        long taskId = request.getTaskId();
        // The task supplies the account and transaction date that doJob queries.
        DownloadListTask downloadListTask = downloadTaskService.findById(taskId);
        List<DownloadListDetail> result = doJob(downloadListTask);
        // No details for the date, and so no rows, fails the task with ReceiptException instead of
        // returning an empty success.
        if (result.size() == 0) {
            throw new ReceiptException(ResManager.loadKDString("本次任务获取的回单文件列表为空。",
                    "BankReceiptFetchListImpl_0","ebg-receipt-banks-adbc-dc",new Object[0]));
        }
        return BankReceiptHandleResponseEB.success(result);
    }


    public List<DownloadListDetail> doJob(DownloadListTask task) {
        String accNo = task.getAccNo();
        LocalDate transDate = task.getTransDate();
        List<DetailInfo> detailInfos = getDetailList(accNo,transDate);
        // One map and one request serve every detail: each pass overwrites the flag and bankSerial
        // keys before doBiz runs, so the call sees only the current detail's values.
        Map<String, Object> paramMap = Maps.newHashMapWithExpectedSize(16);
        BankReceiptRequest request = BankReceiptRequest.builder()
                .transDate(transDate)
                .accNo(accNo)
                .build();
        List<DownloadListDetail> result = new ArrayList<>(16);
        for (DetailInfo detail : detailInfos) {
            String bankSerial = detail.getPayBankDetailSeqID();
            // As used here, reversed1 supplies the debit/credit flag and reversed2 the amount;
            // both go into the local file name, and the flag is also sent to the bank.
            String flag = detail.getReversed1();
            String amount = detail.getReversed2();
            String oppAccNo = detail.getOppAccNo();
            String newFileName = installNewFileName(task,amount,bankSerial,flag,oppAccNo);

            paramMap.put("flag", flag);
            paramMap.put("bankSerial", bankSerial);
            request.setParamsMap(paramMap);
            IBankReceipt iBankReceipt = new DownloadReceiptFileImpl();
            BankReceiptResponseEB receiptResponseEB = iBankReceipt.doBiz(request);
            // The returned data becomes fileLink, the full remote path that the download handler
            // splits at its last '/'. A null or empty link still adds a row, which the download
            // handler then skips.
            String fileName = (String) receiptResponseEB.getData();
            DownloadListDetail downloadListDetail = new DownloadListDetail();
            downloadListDetail.setFileLink(fileName);
            downloadListDetail.setFileName(newFileName);
            result.add(downloadListDetail);
        }
        return result;
    }

    /**
     * 回单文件命名规范
     * 交易日期_本方账号_凭证号码_发生金额_借贷标志_对方账号.pdf
     */
    public String installNewFileName(DownloadListTask task, String amount, String bankSerial, String flag, String oppAccNo) {
        StringBuilder stringBuilder = new StringBuilder();
        String accNo = task.getAccNo();
        LocalDate transDate = task.getTransDate();
        // 交易日期
        String transDateStr = LocalDateUtil.formatDate(transDate);
        stringBuilder.append(transDateStr).append(Constants.FileSplit);
        // 本方账号
        stringBuilder.append(accNo).append(Constants.FileSplit);
        // 凭证号码
        stringBuilder.append(bankSerial).append(Constants.FileSplit);
        // 发生金额
        stringBuilder.append(amount).append(Constants.FileSplit);
        // 借贷标志
        stringBuilder.append(flag).append(Constants.FileSplit);
        // 对方账号
        stringBuilder.append(oppAccNo).append(".pdf");
        return stringBuilder.toString();
    }

    /**
     * Runs a one-day detail query with start and end both set to transDate; the request header
     * carries only an account holding the account number.
     */
    public static List<DetailInfo> getDetailList(String accNo, LocalDate transDate) {
        IDetail detail = new DetailImpl();
        BankDetailRequest request = new BankDetailRequest();
        BankHeader header = new BankHeader();
        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo(accNo);
        header.setAcnt(acnt);
        request.setHeader(header);
        request.setStartDate(transDate);
        request.setEndDate(transDate);
        EBBankDetailResponse ebBankDetailResponse = detail.detail(request);
        return ebBankDetailResponse.getDetails();
    }

    @Override
    public boolean isBreak() {
        return true;
    }

    @Override
    public String getDeveloper() {
        return "lw";
    }

    @Override
    public String getBizCode() {
        return "ADBC_DC_BankReceiptFetchList";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("获取中国农业发展银行直联版回单文件列表", "BankReceiptFetchListImpl_1","ebg-receipt-banks-adbc-dc",new Object[0]);
    }
}
