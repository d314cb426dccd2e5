/*
 * Implements the receipt-download exchange for one bank connection. pack turns a
 * BankReceiptRequest into a request message through ReceiptPacker, and parse turns the bank's
 * reply into a success result carrying the file path that ReceiptParser extracts. The only inputs
 * used are the request's transaction date, its account number, and the bankSerial and flag entries
 * of its parameter map. The receipt business code from Constants is returned by getBizCode and is
 * also written into the packed header and the XML namespace.
 */
package kd.ebg.receipt.banks.adbc.dc.service.receipt.api;

import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.adbc.dc.constants.Constants;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.frame.EBGLogger;

public class DownloadReceiptFileImpl extends AbstractBankReceiptImpl implements IBankReceipt {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(DownloadReceiptFileImpl.class);

    @Override
    public String pack(BankReceiptRequest request) {

        String transDateStr = LocalDateUtil.formatDate(request.getTransDate(), "yyyy-MM-dd");
        String accNo = request.getAccNo();
        Map<String, Object> paramMap = request.getParamsMap();
        // bankSerial and flag are cast to String. A missing key yields null, which the packer's
        // StringBuilder then writes into the XML as the text null.
        String bankSerial = (String)paramMap.get("bankSerial");
        String flag = (String)paramMap.get("flag");

        ReceiptPacker receiptPacker = new ReceiptPacker();
        String requestStr = receiptPacker.packReceiptRequest( bankSerial, accNo, transDateStr, flag);

        logger.info("中国农业发展银行直联版-发起电子回单下载-请求报文：\n" + requestStr);
        return requestStr;

    }


    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest request, String responseStr) {

        logger.info("中国农业发展银行直联版-电子回单下载-响应报文：\n" + responseStr);

        ReceiptParser receiptParser = new ReceiptParser();
        String fileName = receiptParser.getFileName(responseStr);

        // Only a reply whose ProcessCode is S0000 reaches this line. Any other code makes
        // getFileName throw ReceiptException, so parse never returns a failure result itself.
        return BankReceiptResponseEB.success(fileName);
    }

    @Override
    public String getDeveloper() {
        return "dev";
    }

    @Override
    public String getBizCode() {
        return Constants.BIZ_CODE_RECEIPT;
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString(
                "中国农业发展银行直联版-电子回单下载请求",
                "DownloadReceiptFileImpl_0",
                "ebg-receipt-banks-adbc-dc", new Object[0]);
    }


    @Override
    public void configFactory(ConnectionFactory connectionFactory) {
        super.configFactory(connectionFactory);
    }


}
