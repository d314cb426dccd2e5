package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. Packs a receipt request, sends it to the bank and parses the answer. */
public abstract class AbstractBankReceiptImpl implements IBankReceipt {
    @Override
    public BankReceiptResponseEB doBiz(BankReceiptRequest request) {
        ConnectionFactory connectionFactory = new ConnectionFactory();
        configFactory(connectionFactory);
        return parse(request, connectionFactory.send(pack(request)));
    }

    /** A bank may change the connection; by default it takes the charset of the request context. */
    public void configFactory(ConnectionFactory connectionFactory) {
        connectionFactory.setCharset(RequestContextUtils.getCharset());
    }

    public abstract String pack(BankReceiptRequest request);

    public abstract BankReceiptResponseEB parse(BankReceiptRequest request, String responseStr);
}
