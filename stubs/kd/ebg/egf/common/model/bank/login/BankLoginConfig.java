package kd.ebg.egf.common.model.bank.login;

import lombok.AllArgsConstructor;
import lombok.Data;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. A field of the bank login that the host asks for. */
@Data
@AllArgsConstructor
public class BankLoginConfig {
    private String key;
    private String name;
    private String defaultValue;
    private boolean required;
    private boolean encrypted;
}
