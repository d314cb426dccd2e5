/*
 * Runs the plug-in's detail query, receipt-list step and download step end to end against an
 * AdbcBankStub started once for the class. The stub listens on ports the system picks, and those
 * ports, the SFTP password and the receipt folder are written into the shared EBConfigBuilder
 * settings before any test runs. Tests share two pieces of state: the settings, whose
 * receiptAchieveWay and storageRoot two tests overwrite, and nextTaskId, which fetchList advances
 * so each list fetch saves a task under a fresh id. A download needs a list saved under that task
 * id first, then a DOWNLOADING request for the same id.
 */
package kd.ebg.receipt.banks.adbc.dc;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.List;
import java.util.Properties;

import adbc.bank.AdbcBankStub;
import host.ReceiptTaskExample;
import kd.ebg.receipt.banks.adbc.dc.constants.Constants;
import kd.ebg.receipt.banks.adbc.dc.service.receipt.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.adbc.dc.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.banks.adbc.dc.service.receipt.api.DownloadReceiptFileImpl;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.DownloadTaskService;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import com.google.common.collect.ImmutableMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs against the bank stand-in, started on free ports with the sample ledger. */
class BankJobsTest {
    /**
     * Account and day must match ledger rows, because the bank filters by the account column and
     * then by the date column.
     */
    static final String ACC = "20300000100000001";
    static final LocalDate DAY = LocalDate.of(2026, 8, 3);
    static final Properties settings = EBConfigBuilder.getInstance().getSettings();
    /**
     * Static, so one folder serves the whole class: the bank's receipts sit under dir/bank and
     * each download way gets its own storage folder beside them.
     */
    @TempDir
    static Path dir;
    static AdbcBankStub bank;
    /**
     * fetchList post-increments, so right after a fetch the id it used is nextTaskId - 1, as
     * receiptDownload relies on.
     */
    static long nextTaskId = 1;

    @BeforeAll
    static void startBank() throws IOException {
        // Ports of 0 let the system pick free ones, which getPort and getSftpPort read back for
        // the settings below. dir/bank is both the SFTP root and, through frontProxyPath, the
        // front proxy's folder, so both download ways read the same files.
        bank = new AdbcBankStub(Paths.get("stubs/ledger.csv"), dir.resolve("bank"), 0, 0, "adbc", "test-secret");
        settings.putAll(ImmutableMap.of("bank.port", String.valueOf(bank.getPort()), "sftpPort", String.valueOf(bank.getSftpPort()),
                "sftpPassword", "test-secret", "frontProxyPath", dir.resolve("bank").toString()));
        // Packer writes this user id into each request header as sender, as PackingAndParsingTest
        // checks with the same value.
        RequestContextUtils.getParameter().setBankParameter(AdbcDcMetaDataImpl.userId, "ENT0001");
    }

    @AfterAll
    static void stopBank() throws IOException {
        // Closing the server socket also ends the stub's accept loop, since that loop runs only
        // while the socket is open.
        bank.close();
    }

    /** DetailImpl.detail, as the receipt list calls it: a debit and a credit of the day, each with its fields; an unknown account throws the bank's message. */
    @Test
    void detailsOfADay() {
        // The bank returns the day's rows in ledger order, so index 0 is the debit and index 1 the
        // credit.
        List<DetailInfo> details = BankReceiptFetchListImpl.getDetailList(ACC, DAY);

        assertEquals(2, details.size());
        DetailInfo debit = details.get(0);
        // BigDecimal.equals compares scale too, so the parser must keep the bank's two decimals.
        // The zero sides are checked with signum instead, so any scale of zero passes.
        assertEquals(new BigDecimal("1200.50"), debit.getDebitAmount());
        assertEquals(0, debit.getCreditAmount().signum());
        // The bank's Flag lands in reversed1: "0" for the debit and "1" for the credit, the same
        // digit that appears in the file names.
        assertEquals("0", debit.getReversed1());
        assertEquals("ADBC202608030001", debit.getPayBankDetailSeqID());
        assertEquals("6222000011112222", debit.getOppAccNo());
        assertEquals(DAY, debit.getTransDate());
        assertEquals(new BigDecimal("98799.50"), debit.getBalance());
        DetailInfo credit = details.get(1);
        assertEquals(new BigDecimal("5000.00"), credit.getCreditAmount());
        assertEquals(0, credit.getDebitAmount().signum());
        assertEquals("1", credit.getReversed1());

        // "999" is in no ledger row, so the bank answers E1001 with its message, and the plug-in
        // must carry that message into the ReceiptException.
        ReceiptException e = assertThrows(ReceiptException.class, () -> BankReceiptFetchListImpl.getDetailList("999", DAY));
        assertTrue(e.getMessage().contains("账号不存在"), e.getMessage());
    }

    /** The receipt list: one receipt a transaction, the bank's FilePath as link, the standard name. */
    @Test
    void receiptListOfATask() {
        List<DownloadListDetail> list = fetchList(DAY);

        assertEquals(2, list.size());
        // The link has the bank's FilePath form, "/" + yyyyMMdd + "/" + serial + ".pdf".
        assertEquals("/20260803/ADBC202608030001.pdf", list.get(0).getFileLink());
        // The name is date_account_serial_amount_flag_opposite-account.pdf, with the amount kept
        // as the bank wrote it.
        assertEquals("20260803_" + ACC + "_ADBC202608030001_1200.50_0_6222000011112222.pdf", list.get(0).getFileName());
        assertEquals("20260803_" + ACC + "_ADBC202608030002_5000.00_1_6217000033334444.pdf", list.get(1).getFileName());
    }

    @Test
    void receiptListRefusals() {
        // No ledger row falls on this day, so the list comes back empty and the list step throws
        // instead of returning nothing.
        ReceiptException e = assertThrows(ReceiptException.class, () -> fetchList(LocalDate.of(2026, 8, 5)));
        assertTrue(e.getMessage().contains("列表为空"), e.getMessage());

        BankReceiptFetchListImpl fetchList = new BankReceiptFetchListImpl();
        // match refuses a null request, a request with no fields set and a DOWNLOADING task;
        // fetchList shows that it accepts PROCESSING.
        assertFalse(fetchList.match(null));
        assertFalse(fetchList.match(new BankReceiptHandleRequest()));
        assertFalse(fetchList.match(handleRequest(1, TaskStatus.DOWNLOADING)));
    }

    /** ReceiptParser: an answer other than S0000 throws with its code and message. */
    @Test
    void unknownSerialThrowsCodeAndMessage() {
        BankReceiptRequest request = BankReceiptRequest.builder().transDate(DAY).accNo(ACC).build();
        // A serial in no ledger row makes the bank answer E1002, and both the code and the message
        // must reach the exception.
        request.setParamsMap(ImmutableMap.of("flag", "0", "bankSerial", "NOSUCHSERIAL"));

        ReceiptException e = assertThrows(ReceiptException.class, () -> new DownloadReceiptFileImpl().doBiz(request));
        assertTrue(e.getMessage().contains("E1002") && e.getMessage().contains("流水号不存在"), e.getMessage());
    }

    /** The download: over sftp and over the front proxy the files land under their new names; a second run finds them there. */
    @Test
    void receiptDownload() throws IOException {
        // Each way downloads from the same bank files into its own storageRoot, so the second way
        // cannot find the first way's stored copies.
        for (String way : new String[] {"sftp", "bank_login"}) {
            settings.setProperty("receiptAchieveWay", way);
            settings.setProperty("storageRoot", dir.resolve("storage-" + way).toString());
            List<DownloadListDetail> list = fetchList(DAY);
            // This is the id fetchList just gave its task; the list is saved under it so the
            // download step finds the details to fetch.
            long taskId = nextTaskId - 1;
            SpringContextUtil.getBean(DownloadListDetailService.class).save(taskId, list);
            BankReceiptHandleRequest request = handleRequest(taskId, TaskStatus.DOWNLOADING);
            BankReceiptDownloadImpl download = new BankReceiptDownloadImpl();
            assertTrue(download.match(request));

            assertEquals(list, download.doBiz(request).getData(), way);
            // The stored copies go under storageRoot/ADBC_DC/account/yyyyMMdd.
            Path bakDir = dir.resolve("storage-" + way).resolve("ADBC_DC").resolve(ACC).resolve("20260803");
            for (DownloadListDetail detail : list) {
                String receipt = new String(Files.readAllBytes(bakDir.resolve(detail.getFileName())), UTF_8);
                // For "/20260803/ADBC202608030001.pdf", substring(10, 26) skips the 10-character
                // date folder and takes the 16-character serial, which the bank writes into the
                // receipt text.
                assertTrue(receipt.contains(detail.getFileLink().substring(10, 26)), way + ": " + receipt);
            }
            for (DownloadListDetail detail : list) {
                // Removes the bank-side copies, so the second run below must return the same list
                // with only the stored files left.
                Files.delete(dir.resolve("bank" + detail.getFileLink()));
            }
            assertEquals(list, download.doBiz(request).getData(), way + ", second run");
        }
    }

    /** The host example registers the bank and runs the task: the files lie downloaded, their names read back. */
    @Test
    void hostExampleRunsATask() {
        settings.setProperty("receiptAchieveWay", "sftp");
        settings.setProperty("storageRoot", dir.resolve("storage-example").toString());
        ByteArrayOutputStream printed = new ByteArrayOutputStream();

        // The stream autoflushes in UTF-8, so the Chinese bank name printed by run reads back
        // intact through toString(UTF_8).
        List<File> files = ReceiptTaskExample.run(ACC, DAY, new PrintStream(printed, true, UTF_8));

        // There is one file per ledger row of the day, in the same order as the details.
        assertEquals(2, files.size());
        assertTrue(files.get(1).isFile(), files.get(1).toString());
        String out = printed.toString(UTF_8);
        assertTrue(out.contains("bank: 中国农业发展银行 ADBC_DC"), out);
        // This line is printed from ADBCDCFileParser reading the stored file name back, so it
        // checks the credit's name round trip.
        assertTrue(out.contains("date 2026-08-03, account " + ACC + ", receipt ADBC202608030002, amount 5000.00, flag 1, opposite account 6217000033334444"), out);
    }

    /**
     * Saves a new task for the given day, checks that the list step accepts it as PROCESSING and
     * returns that step's list; any ReceiptException from doBiz passes straight to the caller.
     */
    static List<DownloadListDetail> fetchList(LocalDate day) {
        DownloadListTask task = new DownloadListTask();
        task.setId(nextTaskId++);
        task.setAccNo(ACC);
        task.setTransDate(day);
        SpringContextUtil.getBean(DownloadTaskService.class).save(task);
        BankReceiptHandleRequest request = handleRequest(task.getId(), TaskStatus.PROCESSING);
        BankReceiptFetchListImpl fetchList = new BankReceiptFetchListImpl();
        assertTrue(fetchList.match(request));
        return fetchList.doBiz(request).getData();
    }

    /**
     * Only the task id and status vary; account and day are always ACC and DAY, and the login id
     * is the one ReceiptTaskExample uses.
     */
    static BankReceiptHandleRequest handleRequest(long taskId, TaskStatus status) {
        BankReceiptHandleRequest request = new BankReceiptHandleRequest();
        request.setTaskId(taskId);
        request.setTaskStatus(status.getId());
        request.setBankVersionId(Constants.BANK_VERSION_ID);
        request.setBankLoginId("adbc-dc");
        request.setAccNo(ACC);
        request.setTransDate(DAY);
        return request;
    }
}
