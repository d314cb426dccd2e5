/*
 * Reads the bank's reply. It strips the text header, removes the namespace declaration from the
 * XML body, and copies the processing code and message from the RspnInfo element into a
 * BankResponse.
 */
package kd.ebg.receipt.banks.adbc.dc.service;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;

import org.jdom2.Element;

public class Parser {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(Parser.class);

    /**
     * 解析应答信息
     */
    public static BankResponse parseResponse(String rspStr) {
        BankResponse bankResponse = new BankResponse();
        String context = getRespContext(rspStr);
        try {
            // Failures while parsing the body or reading RspnInfo, such as a missing element, land
            // in the catch and are rethrown as a service exception.
            Element bankData = JDomUtils.string2Root(context, RequestContextUtils.getCharset());
            Element rspnInfo = bankData.getChild("RspnInfo");
            String processCode = rspnInfo.getChildTextTrim("ProcessCode");
            String processResult = rspnInfo.getChildTextTrim("ProcessResult");
            bankResponse.setResponseCode(processCode);
            bankResponse.setResponseMessage(processResult);
            logger.info("解析业务应答信息组件完成");
            return bankResponse;
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("解析业务应答信息组件失败:", "Parser_0", "ebg-receipt-banks-adbc-dc", new Object[0]), e);
        }
    }


    /**
     * 获取应答报文体
     */
    public static String getRespContext(String rspStr) {
        int index = rspStr.indexOf("}\r\n"); // 取得报文包头的结束符
        String body = rspStr.substring(index + 3); // 取得报文体（包头以下全部）
        logger.info("body========{}", body);
        // Takes the text from " xmlns=" up to and including the closing quote before ">", e.g. '
        // xmlns="eb.qry.023.1"'. Removing it leaves the elements in no namespace, so lookups by
        // bare child name match.
        String xmlns = body.substring(body.indexOf(" xmlns="), body.indexOf("\">") + 1); // 取出xmlns
        logger.info("xmlns======={}", xmlns);
        String context = body.replace(xmlns, ""); // 将xmlns去掉，方便解析时取包体里的值
        logger.info("context去掉xmlns后========{}", context);
        return context;
    }
}
