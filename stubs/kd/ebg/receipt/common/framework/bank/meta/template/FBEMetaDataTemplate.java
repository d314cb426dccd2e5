package kd.ebg.receipt.common.framework.bank.meta.template;

import java.util.List;

import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import lombok.Getter;
import lombok.Setter;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. Holds what a bank's metadata class sets. */
@Getter
@Setter
public abstract class FBEMetaDataTemplate implements BankMetaDataCollector {
    private String bankName;
    private String bankVersionID;
    private String bankShortName;
    private String bankVersionName;
    private String description;
    private List<String> keyNames;
    private String exchangeProtocol;
    private int timeOut;
    private String charSet;
}
