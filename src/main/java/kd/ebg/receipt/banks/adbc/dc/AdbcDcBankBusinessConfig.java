/*
 * Supplies the ADBC_DC bank's property configuration. It reports the bank version ID from
 * Constants and returns only the inherited additional property items as its full item list.
 */
package kd.ebg.receipt.banks.adbc.dc;

import java.util.List;

import kd.ebg.receipt.banks.adbc.dc.constants.Constants;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;

public class AdbcDcBankBusinessConfig extends BankPropertyConfig {

    @Override
    public String getBankVersionID() {
        return Constants.BANK_VERSION_ID;
    }

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {

        return getBankAddtionalPropertyConfigItems();
    }
}
