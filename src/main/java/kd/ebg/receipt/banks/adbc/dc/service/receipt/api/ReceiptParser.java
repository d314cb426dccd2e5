/*
 * Reads the bank's receipt-download reply. getRespContext cuts off the length prefix ending at the
 * first }\r\n and removes the xmlns attribute. getFileName then parses the remaining XML and
 * returns FileInfo/FileDetails/FilePath when RspnInfo/ProcessCode is S0000; otherwise it throws
 * ReceiptException carrying the code and ProcessResult. checkResponse is a standalone test on raw
 * text.
 */
package kd.ebg.receipt.banks.adbc.dc.service.receipt.api;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

import org.jdom2.Element;

public class ReceiptParser {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(ReceiptParser.class);

    public static String getFileName(String response) {
        //去掉xmlns
        String context = getRespContext(response);
        //解析文件信息
        Element element = JDomUtils.string2Root(context, RequestContextUtils.getCharset());
        // Parsing the namespace-free text lets getChild and getChildText match by plain element
        // name.
        Element rspnInfo = element.getChild("RspnInfo");
        String processCode = rspnInfo.getChildText("ProcessCode");
        String processResult = rspnInfo.getChildText("ProcessResult");

        if ("S0000".equals(processCode)) {

            Element fileInfo = element.getChild("FileInfo");
            Element fileDetails = fileInfo.getChild("FileDetails");
            return fileDetails.getChildText("FilePath");
        } else {
            throw new ReceiptException(String.format(ResManager.loadKDString(
                    "银行返回错误：ProcessCode: %1$s，ProcessResult: %2$s。",
                    "ReceiptParser_1",
                    "ebg-receipt-banks-adbc-dc", new Object[0]),
                    processCode, processResult));
        }
    }


    /**
     * 电子回单下载-xml文件去掉xmlns
     */
    public static String getRespContext(String rspStr) {
        // 报文长度需要  去掉
        int index = rspStr.indexOf("}\r\n");
        // 提取报文体部分
        String body = rspStr.substring(index + 3);
        // Adding 3 skips the three marker characters. If the marker is absent, indexOf gives -1
        // and the body starts at offset 2.
        logger.info("body========{}",body);
        // The slice runs from the space before xmlns= to the closing quote just before the first
        // "> sequence. For <Document xmlns="X"> the slice is xmlns="X" with its leading space, and
        // replacing it leaves <Document>.
        String xmlnsAttr = body.substring(body.indexOf(" xmlns="), body.indexOf("\">") + 1);
        logger.info("xmlns======={}",xmlnsAttr);
        String context = body.replace(xmlnsAttr, "");

        logger.info("context去掉xmlns后========{}",context);
        return context;
    }

    /**
     * Returns true only for non-empty text that contains neither '<' nor nameSpace. Null, empty,
     * XML-looking or namespace-bearing text all give false.
     */
    public static boolean checkResponse(String str, String nameSpace) {
        //银行无返回或者返回报文为异常提示
        if (str == null || "".equals(str)) {
            return false;
        } else if (str.contains("<") || str.contains(nameSpace)) {//判断是否为xml，否，则为其他异常提示
            return false;
        }
        return true;
    }
}
