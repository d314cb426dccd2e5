/*
 * Builds the receipt-download request as a header followed by an XML body. packReceiptRequest
 * renders the body first and passes it to Packer.getLength. It then hands that length, with the
 * receipt business code, to Packer.createHeadMessage, so the header always describes the exact
 * body string appended after it.
 */
package kd.ebg.receipt.banks.adbc.dc.service.receipt.api;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.receipt.banks.adbc.dc.constants.Constants;
import kd.ebg.receipt.banks.adbc.dc.service.Packer;
import kd.ebg.receipt.common.framework.frame.EBGLogger;

public class ReceiptPacker {


    private static EBGLogger logger = EBGLogger.getInstance().getLogger(ReceiptPacker.class);

    public String packReceiptRequest(String bankSerial, String accountNo, String transDateStr, String flag) {

        logger.info("电子回单文件名请求时间-----开始---packReceiptRequest");

        String body = createBody(bankSerial, accountNo, transDateStr, flag);

        String bodyLen = Packer.getLength(body);

        String header = Packer.createHeadMessage(Constants.BIZ_CODE_RECEIPT, bodyLen);

        return header + body;
    }

    private String createBody( String bankSerial, String accountNo, String transDateStr, String flag) {
        StringBuilder sbBody = new StringBuilder();
        logger.info("账户电子回单下载请求时间-----开始---{}", transDateStr);
        try {

            String encoding = "UTF-8";
            // AccountIndex is a fixed value sent with every request, whatever the account number.
            String accountIndex ="000156";



            sbBody.append("<?xml version=\"1.0\" encoding=\"").append(encoding).append("\"?>\r\n");
            // The root element's namespace is the receipt business code. ReceiptParser strips such
            // xmlns attributes from replies before it reads elements by plain name.
            sbBody.append("<Document xmlns=\"").append(Constants.BIZ_CODE_RECEIPT).append("\">\r\n");
            sbBody.append("<InqAccount>");
            sbBody.append("<Account>").append(accountNo).append("</Account>");
            sbBody.append("<AccountIndex>").append(accountIndex).append("</AccountIndex>");
            sbBody.append("<BankSerial>").append(bankSerial).append("</BankSerial>");
            // transDateStr arrives already formatted as yyyy-MM-dd by the caller and is written
            // unchanged.
            sbBody.append("<Date>").append(transDateStr).append("</Date>");
            sbBody.append("<Flag>").append(flag).append("</Flag>");
            sbBody.append("</InqAccount>");
            sbBody.append("</Document>");
        } catch (Exception e) {
            // A failure while building is rethrown as a service exception whose message names the
            // account number and the date.
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("构造字节流失败，封装电子回单下载报文失败%1$s==%2$s:。",
                    "ReceiptPacker_1",
                    "ebg-receipt-banks-adbc-dc", new Object[0]), accountNo,transDateStr), e);
        }
        return sbBody.toString();
    }




}
