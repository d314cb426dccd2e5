package kd.ebg.egf.common.framework.conf;

import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. */
public class BankLoginConfigUtil {
    public static BankLoginConfig getBankLoginConfig(String key, String name, String defaultValue, boolean required, boolean encrypted) {
        return new BankLoginConfig(key, name, defaultValue, required, encrypted);
    }
}
