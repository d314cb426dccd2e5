/*
 * Assembles the detail query message: an XML body naming the account and one query date, then a
 * header built from the body's UTF-8 byte length and the detail business code, joined as header
 * followed by body. The body must be complete before the header is made, because the header embeds
 * its length.
 */
package kd.ebg.receipt.banks.adbc.dc.service.detail;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.adbc.dc.constants.Constants;
import kd.ebg.receipt.banks.adbc.dc.service.Packer;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.common.framework.frame.EBGLogger;

public class DetailPacker {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(DetailPacker.class);


    public String packDetail(BankDetailRequest rqst, String pageTag) {
        logger.info("历史账户汇划交易请求时间-----开始---packHisDetail");
        BankAcnt bankAcnt = rqst.getAcnt();// 银行账号
        String body = createBody(rqst, bankAcnt.getAccNo(), pageTag); //当日及历史明细查询
        String bodyLen = Packer.getLength(body);
        String header = Packer.createHeadMessage(Constants.BIZ_CODE_DETAIL, bodyLen);
        return header + body;
    }

    /**
     * 拼不同交易明细的报文体
     *
     * @param accountNo 银行账号
     * @param pageTag   当前页码，仅用于异常信息
     * @return 报文体
     */
    private String createBody(BankDetailRequest rqst, String accountNo, String pageTag) {
        StringBuilder sbBody = new StringBuilder();
        // Only the request's start date is used, so each message covers one day.
        String requestTime = LocalDateUtil.formatDate(rqst.getStartDate(), "yyyy-MM-dd");//只查询一天
        logger.info("账户汇划交易明细请求时间-----开始---{}", requestTime);
        try {
            String encoding = "UTF-8";
            sbBody.append("<?xml version=\"1.0\" encoding=\"").append(encoding).append("\"?>\r\n");
            // The business code doubles as the namespace; Parser.getRespContext strips such a
            // declaration from replies before reading them.
            sbBody.append("<Document xmlns=\"").append(Constants.BIZ_CODE_DETAIL).append("\">\r\n");
            sbBody.append("<InqAccount>");
            sbBody.append("<Account>").append(accountNo).append("</Account>");
            sbBody.append("<Date>").append(requestTime).append("</Date>");
            sbBody.append("</InqAccount>");
            sbBody.append("</Document>");
        } catch (Exception e) {
            // The message combines the request's page number and the page tag for identification.
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("构造字节流失败，封装账户汇划明细报文失败%1$s==%2$s:", "DetailPacker_1", "ebg-receipt-banks-adbc-dc", new Object[0]), rqst.getPageNum(), pageTag), e);
        }
        return sbBody.toString();
    }
}
