package kd.ebg.receipt.business.detail.atomic;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. Packs a detail request, sends it to the bank and parses the answer. */
public abstract class AbstractDetailImpl {
    public EBBankDetailResponse doBiz(BankDetailRequest request) {
        ConnectionFactory connectionFactory = new ConnectionFactory();
        connectionFactory.setCharset(RequestContextUtils.getCharset());
        return parse(request, connectionFactory.send(pack(request)));
    }

    /** The detail query asks for one page: the first. */
    public String getCurrentPage() {
        return "1";
    }

    public abstract String pack(BankDetailRequest request);

    public abstract EBBankDetailResponse parse(BankDetailRequest request, String rspStr);
}
