/*
 * Checks three pieces that need no bank: the file name written by BankReceiptFetchListImpl must
 * read back through ADBCDCFileParser, Packer's header must follow the byte layout the bank parses,
 * and DetailParser must refuse an answer for another account. Only the header test relies on the
 * request context, for the sender id.
 */
package kd.ebg.receipt.banks.adbc.dc;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;

import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.receipt.banks.adbc.dc.service.Packer;
import kd.ebg.receipt.banks.adbc.dc.service.detail.DetailParser;
import kd.ebg.receipt.banks.adbc.dc.service.receipt.ADBCDCFileParser;
import kd.ebg.receipt.banks.adbc.dc.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;

import org.junit.jupiter.api.Test;

class PackingAndParsingTest {

    /** The name the receipt list gives a file reads back into its fields; an empty opposite account stays empty. */
    @Test
    void fileNameReadsBack() {
        DownloadListTask task = new DownloadListTask();
        task.setAccNo("20300000100000001");
        task.setTransDate(LocalDate.of(2026, 8, 3));
        // The arguments run amount, serial, flag, then opposite account. Passing an empty last
        // field tests that the parser keeps all six fields in place and does not shift them.
        String name = new BankReceiptFetchListImpl().installNewFileName(task, "1200.50", "ADBC202608030001", "0", "");

        ADBCDCFileParser parser = new ADBCDCFileParser();
        parser.setFileName(name);
        assertEquals(LocalDate.of(2026, 8, 3), parser.getDate());
        assertEquals("20300000100000001", parser.getAccNo());
        assertEquals("ADBC202608030001", parser.getReceiptNo());
        assertEquals("1200.50", parser.getAmount());
        assertEquals("0", parser.getCdFlag());
        assertEquals("", parser.getOppAccNo());
    }

    /** The header names the context's user_id as sender and the body's UTF-8 byte count in 8 digits. */
    @Test
    void headerCarriesSenderCodeAndBodyLength() {
        RequestContextUtils.getParameter().setBankParameter(AdbcDcMetaDataImpl.userId, "ENT0001");
        String body = "<Document>中国农业发展银行</Document>";
        // getLength must count UTF-8 bytes, not characters. This body is 29 characters but 45
        // bytes: 10 for "<Document>", 24 for the eight Chinese characters at 3 bytes each, and 11
        // for "</Document>".
        String header = Packer.createHeadMessage("eb.qry.023.1", Packer.getLength(body));

        assertTrue(header.startsWith("{H:ENT0001ADBCBEDC"), header);
        // With this 7-character sender, the transaction code starts at index 32 and is followed by
        // the format "XML".
        assertTrue(header.substring(32).startsWith("eb.qry.023.1XML"), header);
        // The header ends with the zero-padded 8-digit length, here "00000045", then sync flag
        // "1", nine spaces and "}\r\n". That is 21 characters, which is why the stub reads the
        // length from head.length() - 21 to head.length() - 13.
        assertTrue(header.endsWith(String.format("%08d1         }\r\n", body.getBytes(UTF_8).length)), header);
    }

    /** An answer for another account than the one asked for is refused. */
    @Test
    void detailsOfAnotherAccountAreRefused() {
        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo("20300000100000001");
        // The answer reports success with S0000 but names account ...0002, while ...0001 was asked
        // for, so the refusal must come from the account check and not from the process code.
        String answer = "{H:ADBCBEDC}\r\n<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<Document xmlns=\"eb.qry.023.1\">"
                + "<RspnInfo><ProcessCode>S0000</ProcessCode></RspnInfo><GiroInfo><Account>20300000100000002</Account></GiroInfo></Document>";

        RuntimeException e = assertThrows(RuntimeException.class, () -> new DetailParser().getDetail(answer, acnt));
        assertTrue(e.getMessage().contains("银行返回的账号与请求账号不一致"), e.getMessage());
    }
}
