package host;

import java.io.File;
import java.io.PrintStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.adbc.dc.AdbcDcMetaDataImpl;
import kd.ebg.receipt.banks.adbc.dc.service.receipt.ADBCDCFileParser;
import kd.ebg.receipt.business.detail.atomic.IDetail;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.DownloadTaskService;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * Stand-in for the EBG platform's part in one receipt task, as an example: registers ADBC_DC through its
 * metadata class, runs its detail query, then its receipt steps for a task in PROCESSING and in DOWNLOADING,
 * against the bank front-end of the settings, and reads the downloaded files' names back.
 * Arguments: account, date (yyyy-MM-dd).
 */
public class ReceiptTaskExample {
    /** The host's id of the bank login; the settings hold one login. */
    private static final String BANK_LOGIN_ID = "adbc-dc";

    public static void main(String[] args) {
        try {
            run(args[0], LocalDate.parse(args[1]), System.out);
        } catch (RuntimeException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }

    /** Runs the task and returns the downloaded files. */
    public static List<File> run(String accNo, LocalDate date, PrintStream out) {
        Properties settings = EBConfigBuilder.getInstance().getSettings();
        AdbcDcMetaDataImpl meta = new AdbcDcMetaDataImpl();
        meta.metaDataInit();
        meta.baseConfigInit();
        out.println("bank: " + meta.getBankName() + " " + meta.getBankVersionID());
        RequestContextUtils.setCharset(meta.getCharSet());
        for (BankLoginConfig field : meta.getBankLoginExtraConfig()) {
            RequestContextUtils.getParameter().setBankParameter(field.getKey(), settings.getProperty(field.getKey(), field.getDefaultValue()));
        }
        List<IBankService> services = new ArrayList<>();
        for (Class<? extends IBankService> clazz : meta.getBizImplClasses()) {
            try {
                services.add(clazz.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo(accNo);
        BankHeader header = new BankHeader();
        header.setAcnt(acnt);
        BankDetailRequest detailRequest = new BankDetailRequest();
        detailRequest.setHeader(header);
        detailRequest.setStartDate(date);
        detailRequest.setEndDate(date);
        IDetail detail = (IDetail) services.stream().filter(IDetail.class::isInstance).findFirst().get();
        for (DetailInfo info : detail.detail(detailRequest).getDetails()) {
            out.println("detail: " + info);
        }

        DownloadListTask task = new DownloadListTask();
        task.setId(1);
        task.setAccNo(accNo);
        task.setTransDate(date);
        task.setTaskStatus(TaskStatus.PROCESSING.getId());
        SpringContextUtil.getBean(DownloadTaskService.class).save(task);
        BankReceiptHandleRequest request = new BankReceiptHandleRequest();
        request.setTaskId(task.getId());
        request.setTaskStatus(task.getTaskStatus());
        request.setBankVersionId(meta.getBankVersionID());
        request.setBankLoginId(BANK_LOGIN_ID);
        request.setAccNo(accNo);
        request.setTransDate(date);
        List<DownloadListDetail> list = handle(services, request);
        SpringContextUtil.getBean(DownloadListDetailService.class).save(task.getId(), list);
        list.forEach(d -> out.println("receipt: " + d.getFileLink() + " -> " + d.getFileName()));

        task.setTaskStatus(TaskStatus.DOWNLOADING.getId());
        request.setTaskStatus(task.getTaskStatus());
        String bakPath = FileStorageUtil.getFileBakPathByAccNoAndDate(meta.getBankVersionID(), accNo, LocalDateUtil.formatDate(date));
        List<File> files = new ArrayList<>();
        for (DownloadListDetail downloaded : handle(services, request)) {
            ADBCDCFileParser parser = new ADBCDCFileParser();
            parser.setFileName(downloaded.getFileName());
            File file = new File(bakPath, downloaded.getFileName());
            out.printf("file: %s%n  date %s, account %s, receipt %s, amount %s, flag %s, opposite account %s%n", file,
                    parser.getDate(), parser.getAccNo(), parser.getReceiptNo(), parser.getAmount(), parser.getCdFlag(), parser.getOppAccNo());
            files.add(file);
        }
        return files;
    }

    /** Runs the receipt step whose match() accepts the task. */
    private static List<DownloadListDetail> handle(List<IBankService> services, BankReceiptHandleRequest request) {
        for (IBankService service : services) {
            if (service instanceof IBankReceiptHandle && ((IBankReceiptHandle) service).match(request)) {
                return ((IBankReceiptHandle) service).doBiz(request).getData();
            }
        }
        throw new IllegalStateException("no receipt step matches task status " + request.getTaskStatus());
    }
}
