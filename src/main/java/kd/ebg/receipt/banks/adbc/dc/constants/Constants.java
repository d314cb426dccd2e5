/*
 * Holds the ADBC_DC identifiers, localized bank names, search keys and business codes. Interface
 * fields are implicitly static final, so the localized strings are resolved once, when the
 * interface is initialized.
 */
package kd.ebg.receipt.banks.adbc.dc.constants;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;

public interface Constants {
    String BANK_VERSION_ID = "ADBC_DC";
    String BANK_NAME = ResManager.loadKDString("中国农业发展银行", "Constants_0", "ebg-receipt-banks-adbc-dc", new Object[0]);
    String SHORT_NAME = "ADBC";
    String BANK_VERSION_NAME = ResManager.loadKDString("中国农业发展银行直联版", "Constants_1", "ebg-receipt-banks-adbc-dc", new Object[0]);
    List<String> BANK_KEY_NAMES = Lists.newArrayList(BANK_NAME, ResManager.loadKDString("农发行", "Constants_2", "ebg-receipt-banks-adbc-dc", new Object[0]));
    /**
     * Also written as the xmlns value of the detail request body.
     */
    String BIZ_CODE_DETAIL = "eb.qry.023.1"; //当日及历史明细
    String BIZ_CODE_RECEIPT = "eb.qry.035.1"; //回单
    String FileSplit = "_";
}
