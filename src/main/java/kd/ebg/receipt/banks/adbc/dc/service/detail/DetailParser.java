/*
 * Turns a detail reply into DetailInfo records. parseDetail first reads the processing code
 * through Parser. Only S0000 goes on to getDetail; any other code sets the running parameter
 * lastPageKey to "true" and throws with the bank's message. getDetail extracts the XML body again,
 * checks that the returned account matches the request, and maps each GiroDetails element to one
 * record with debit or credit amount, counterparty, bank serial, date and balance.
 */
package kd.ebg.receipt.banks.adbc.dc.service.detail;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.datetime.DateUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.adbc.dc.service.Parser;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.model.DetailInfo;

import org.jdom2.Element;

public class DetailParser {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(DetailParser.class);
    private static int pageSize = 50;

    public List<DetailInfo> parseDetail(BankDetailRequest rqst, String rspStr) {
        BankResponse rsp = Parser.parseResponse(rspStr);

        if ("S0000".equals(rsp.getResponseCode())) {
            List<DetailInfo> detailInfoList = getDetail(rspStr, rqst.getAcnt());
            logger.info("查询历史账户汇划交易明细返回响应码S0000, 查询成功。");
            return detailInfoList;
        }
        // Marks the run as having reached its last page before the exception is thrown, so the
        // flag is already set when the caller catches it.
        RequestContextUtils.setRunningParam("lastPageKey", "true");
        throw new ReceiptException(rsp.getResponseMessage());
    }

    public List<DetailInfo> getDetail(String rspStr, BankAcnt reqAcnt) {
        String context = Parser.getRespContext(rspStr);// 返回去掉包头后报文体的内容
        List<DetailInfo> detailInfos = new ArrayList<>(16);
        try {
            /** 解析报文 */
            Element bankData = JDomUtils.string2Root(context, "UTF-8");

            Element giroInfo = bankData.getChild("GiroInfo");
            String account = giroInfo.getChildTextTrim("Account");

            // A mismatch is thrown inside the try, so it reaches the caller rewrapped by the catch
            // below, with the full reply in the message.
            if (!reqAcnt.getAccNo().equals(account)) {
                throw EBExceiptionUtil
                        .serviceException(String.format(ResManager.loadKDString("银行返回的账号与请求账号不一致，请求账号为：%s。", "DetailParser_2", "ebg-receipt-banks-adbc-dc", new Object[0]), reqAcnt.getAccNo()));
            }
            List<Element> accountDetailsList = giroInfo.getChildren("GiroDetails");
            logger.info("accountDetailsList-----{}", accountDetailsList.size());

            for (Element accountDetails : accountDetailsList) {
                DetailInfo detailInfo = new DetailInfo();
                String transferSum = accountDetails.getChildText("Amount");//交易流水金额
                String flag = accountDetails.getChildText("Flag");//借贷方
                String offerSetAccount = accountDetails.getChildText("OfferSetAccount");//对方账号
                String offerSetName = accountDetails.getChildText("OfferSetName");//对方名称
                String offerSetBankName = accountDetails.getChildText("OfferSetBankName");//对方开户行
                String transferFlowNo = accountDetails.getChildText("BankSerial");//流水号
                logger.info("银行流水号-----{}",transferFlowNo);
                String transferDate = accountDetails.getChildText("TransDate");//交易日期
                String balance = accountDetails.getChildText("Balance");//当前余额
                //当前流水的类型 0借 1贷
                if ("0".equals(flag)) {
                    detailInfo.setDebitAmount(new BigDecimal(transferSum));
                    detailInfo.setCreditAmount(BigDecimal.valueOf(0.00));
                } else {
                    detailInfo.setDebitAmount(BigDecimal.valueOf(0.00));
                    detailInfo.setCreditAmount(new BigDecimal(transferSum));
                }
                detailInfo.setAccNo(reqAcnt.getAccNo());
                detailInfo.setCurrency("CNY");//没有多币种
                detailInfo.setOppAccNo(offerSetAccount);
                detailInfo.setOppAccName(offerSetName);
                detailInfo.setOppBankName(offerSetBankName);
                // The raw flag and amount text are also kept in the reserved fields, alongside the
                // parsed amounts.
                detailInfo.setReversed1(flag);//借贷方标志
                detailInfo.setReversed2(transferSum);//交易金额
                detailInfo.setPayBankDetailSeqID(transferFlowNo);
                detailInfo.setTransDate(LocalDateUtil.date2LocalDate
                        (DateUtil.string2Date(transferDate, "yyyy-MM-dd")));

                // An empty or absent Balance leaves the balance null rather than zero.
                detailInfo.setBalance(StringUtils.isEmpty(balance) ? null : new BigDecimal(balance));
                detailInfos.add(detailInfo);
            }
            return detailInfos;
        } catch (Exception e) {
            throw EBExceiptionUtil
                    .serviceException(String.format(ResManager.loadKDString("解析账户汇划交易明细报文失败--%s。",
                            "DetailParser_3", "ebg-receipt-banks-adbc-dc", new Object[0]),
                            rspStr), e);
        }
    }
}
