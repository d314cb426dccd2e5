package kd.ebg.receipt.business.receipt.query;

import kd.ebg.egf.common.framework.bank.api.IBankService;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. A service of the host's own that a bank lists; nothing here calls it. */
public class FileReceiptImpl implements IBankService {
    @Override
    public String getDeveloper() {
        return "ebg";
    }

    @Override
    public String getBizCode() {
        return "FileReceipt";
    }

    @Override
    public String getBizDesc() {
        return "FileReceipt";
    }
}
