package kd.ebg.receipt.common.framework.properties;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. */
public abstract class BankPropertyConfig {
    public abstract String getBankVersionID();

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    public List<PropertyConfigItem> getBankAddtionalPropertyConfigItems() {
        return new ArrayList<>();
    }
}
