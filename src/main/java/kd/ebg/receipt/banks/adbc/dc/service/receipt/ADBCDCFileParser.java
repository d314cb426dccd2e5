/*
 * Reads a receipt file name back into its fields by position: transaction date at 0, own account
 * at 1, receipt number at 2, amount at 3, debit/credit flag at 4 and counterparty account at 5.
 * This is the same order in which BankReceiptFetchListImpl.installNewFileName joins them with
 * Constants.FileSplit.
 */
package kd.ebg.receipt.banks.adbc.dc.service.receipt;

import java.time.LocalDate;

import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.adbc.dc.constants.Constants;
import kd.ebg.receipt.common.framework.receipt.parse.impl.AbstractFileParser;

public class ADBCDCFileParser extends AbstractFileParser {

    @Override
    public String getAccNo() {
        return getParsedString(1);
    }

    @Override
    public LocalDate getDate() {
        // Position 0 holds the date text that LocalDateUtil.formatDate wrote when the name was
        // built.
        return LocalDateUtil.parserDate(getParsedString(0));
    }

    @Override
    public String getReceiptNo() {
        return getParsedString(2);
    }

    public String getAmount(){
        return getParsedString(3);
    }

    @Override
    public String getCdFlag() {
        return getParsedString(4);
    }

    @Override
    public String getOppAccNo() {
        return getParsedString(5);
    }

    @Override
    public String getFileSplit() {
        return Constants.FileSplit;
    }

    @Override
    public String getBankVersion() {
        return Constants.BANK_VERSION_ID;
    }
}
