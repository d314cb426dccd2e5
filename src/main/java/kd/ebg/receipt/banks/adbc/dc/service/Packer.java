/*
 * Builds the fixed-layout text header that goes before every XML request body, and measures the
 * body's length for it. The header joins its parts without separators: start mark, sender ID from
 * the user_id bank parameter, receiver ID, send time, business code, body type, two copies of a
 * time-based message ID, flags, the eight-digit body length and padding. It ends with "}\r\n",
 * which Parser uses to find where the body begins.
 */
package kd.ebg.receipt.banks.adbc.dc.service;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.receipt.banks.adbc.dc.AdbcDcMetaDataImpl;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

public class Packer {
    private static EBGLogger logger = EBGLogger.getInstance()
                                               .getLogger(Packer.class);

    public static String createHeadMessage(String mesgCode, String bodyLen) {
        String beginFlag = "{H:";// 开始标记 固定为”{H:”
        String sender = RequestContextUtils.getParameter()
                .getBankParameter(AdbcDcMetaDataImpl.userId);// 发送方标识 发送方系统ID
        String receiver = "ADBCBEDC";// 接收方标识 接收方系统ID
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String sendDateTime = dateFormat.format(now);// 发送时间 格式：yyyyMMddHHmmss,24小时制
        String mesgType = "XML";// 描述：发送的报文体类型，按照标准将使用“XML”
        SimpleDateFormat time = new SimpleDateFormat("yyyyMMddHHmmss SSS");
        // Removing the space leaves a 17-digit stamp: the 14-digit time to the second plus three
        // millisecond digits. substring(0, 16) keeps the time and the first two millisecond
        // digits, so two headers built within the same ten milliseconds share an ID.
        String uid = time.format(now).replaceAll(" ", "");
        String mesgId = uid.substring(0, 16);// 报文标识号 标志一条数据包报文的惟一性
        String refMesgID = "0000000000000000";// 关联报文标识号 初始值固定为0000000000000000
        String messageCode = uid.substring(0, 16);
        logger.info("余额查询、交易明细查询----{}", messageCode);// 消息报文号
        char splitFlag = '0';// 是否分割包 表示本包避免分割
        char mesgPriority = '0';// 消息优先级 固定为0
        char synFlag = '1';// 同步标志
        String reserve = "         ";
        String endFlag = "}\r\n";// 结束标记 固定为”}/r/n”（”}”后有回车换行符。）
        int num = Integer.parseInt(bodyLen);
        // getLength pads to five digits, so a 345-byte body arrives as "00345", parses to 345 and
        // is written as "00000345". When bodyLen has more than eight characters, the method
        // returns a localized text instead of a header.
        if (bodyLen.length() <= 8) {
            String mesgLength = String.format("%08d", num);// 报文长度 XML报文包长度，该字段长度为8位
            // 报文包头字符串
            StringBuilder sbHeader = new StringBuilder();
            sbHeader.append(beginFlag).append(sender).append(receiver);
            sbHeader.append(sendDateTime).append(mesgCode).append(mesgType)
                    .append(mesgId);
            sbHeader.append(refMesgID).append(messageCode).append(splitFlag);
            sbHeader.append(mesgPriority).append(mesgLength).append(synFlag);
            sbHeader.append(reserve).append(endFlag);
            return sbHeader.toString();
        }
        return ResManager.loadKDString("余额查询报文体长度过长。", "Packer_0", "ebg-receipt-banks-adbc-dc", new Object[0]);
    }
    public static String getLength(String reqMsg) {
        int length = 0;
        try {
            length = reqMsg.getBytes("UTF-8").length;
        } catch (Exception e) {
            throw new ReceiptException(e);
        }
        DecimalFormat df = new DecimalFormat("00000");
        return df.format(length);
    }
}
