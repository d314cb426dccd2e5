package adbc.bank;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.Namespace;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the bank front-end of the Agricultural Development Bank of China (ADBCBEDC), computed from
 * a ledger file (CSV: account, date, serial, flag, amount, opposite account, name, bank, balance).
 * On TCP, one request a connection: eb.qry.023.1 lists an account's transactions of a day; eb.qry.035.1
 * writes the receipt of a serial into the receipt folder and answers its FilePath. The receipt folder is
 * served over SFTP (Apache MINA SSHD). Started by main with the settings of EBConfigBuilder.
 */
public class AdbcBankStub implements Closeable {
    private static final Logger logger = LoggerFactory.getLogger(AdbcBankStub.class);
    private static final String OK = "S0000";
    private final List<String[]> ledger = new ArrayList<>();
    private final Path receiptDir;
    private final SshServer sftpServer;
    private final ServerSocket server;

    public AdbcBankStub(Path ledgerFile, Path receiptDir, int port, int sftpPort, String user, String password) throws IOException {
        for (String line : Files.readAllLines(ledgerFile, UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                ledger.add(line.split(",", -1));
            }
        }
        this.receiptDir = Files.createDirectories(receiptDir).toAbsolutePath();
        sftpServer = SshServer.setUpDefaultServer();
        sftpServer.setHost("localhost");
        sftpServer.setPort(sftpPort);
        sftpServer.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sftpServer.setPasswordAuthenticator((u, p, session) -> user.equals(u) && password.equals(p));
        sftpServer.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        sftpServer.setFileSystemFactory(new VirtualFileSystemFactory(this.receiptDir));
        sftpServer.start();
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "adbc-bank");
        thread.setDaemon(true);
        thread.start();
    }

    public static void main(String[] args) throws Exception {
        Properties settings = EBConfigBuilder.getInstance().getSettings();
        AdbcBankStub bank = new AdbcBankStub(Paths.get(settings.getProperty("bank.ledger")),
                Paths.get(settings.getProperty("bank.receiptDir")), Integer.parseInt(settings.getProperty("bank.port")),
                Integer.parseInt(settings.getProperty("sftpPort")), settings.getProperty("sftpUser"), settings.getProperty("sftpPassword"));
        System.out.println("ADBC bank stand-in: TCP port " + bank.getPort() + ", SFTP port " + bank.getSftpPort());
        Thread.currentThread().join();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public int getSftpPort() {
        return sftpServer.getPort();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                answer(socket.getInputStream(), socket.getOutputStream());
            } catch (Exception e) {
                if (!server.isClosed()) {
                    logger.error("bank stand-in: request failed", e);
                }
            }
        }
    }

    /** Reads the header up to "}\r\n" and the body of the length it names, and writes the answer. */
    private void answer(InputStream in, OutputStream out) throws Exception {
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        while (!header.toString(UTF_8).endsWith("}\r\n")) {
            int b = in.read();
            if (b < 0) {
                return;
            }
            header.write(b);
        }
        String head = header.toString(UTF_8);
        // the 8-digit length stands before the sync flag, 9 reserved spaces and "}\r\n"
        int length = Integer.parseInt(head.substring(head.length() - 21, head.length() - 13));
        String body = new String(in.readNBytes(length), UTF_8);
        Element request = new SAXBuilder().build(new StringReader(body)).getRootElement();
        String code = request.getNamespaceURI();
        Element answer = answer(code, request.getChild("InqAccount", request.getNamespace()));
        String xml = new XMLOutputter(Format.getRawFormat()).outputString(new Document(answer));
        String receiver = head.substring(3, head.indexOf("ADBCBEDC"));
        String id = new SimpleDateFormat("yyyyMMddHHmmssSS").format(new Date());
        String rspHeader = String.format("{H:ADBCBEDC%s%s%sXML%s0000000000000000%s00%08d1         }\r\n",
                receiver, id.substring(0, 14), code, id, id, xml.getBytes(UTF_8).length);
        out.write((rspHeader + xml).getBytes(UTF_8));
        out.flush();
    }

    private Element answer(String code, Element inq) throws IOException {
        Namespace ns = inq.getNamespace();
        String account = inq.getChildTextTrim("Account", ns);
        String date = inq.getChildTextTrim("Date", ns);
        Element doc = new Element("Document", ns);
        Element rspnInfo = child(doc, "RspnInfo", null);
        List<String[]> rows = ledger.stream().filter(r -> r[0].equals(account)).collect(Collectors.toList());
        if (rows.isEmpty()) {
            return result(rspnInfo, "E1001", "账号不存在：" + account);
        }
        if ("eb.qry.023.1".equals(code)) {
            Element giroInfo = child(doc, "GiroInfo", null);
            child(giroInfo, "Account", account);
            List<String[]> day = rows.stream().filter(r -> r[1].equals(date)).collect(Collectors.toList());
            child(child(giroInfo, "TotalRecord", null), "TotalNumber", String.valueOf(day.size()));
            for (String[] r : day) {
                Element details = child(giroInfo, "GiroDetails", null);
                child(details, "BankSerial", r[2]);
                child(details, "TransDate", r[1]);
                child(details, "Flag", r[3]);
                child(details, "Amount", r[4]);
                child(details, "OfferSetAccount", r[5]);
                child(details, "OfferSetName", r[6]);
                child(details, "OfferSetBankName", r[7]);
                child(details, "Balance", r[8]);
            }
            return result(rspnInfo, OK, "交易成功");
        }
        if ("eb.qry.035.1".equals(code)) {
            String serial = inq.getChildTextTrim("BankSerial", ns);
            String[] row = rows.stream().filter(r -> r[2].equals(serial) && r[1].equals(date)).findFirst().orElse(null);
            if (row == null) {
                return result(rspnInfo, "E1002", "流水号不存在：" + serial);
            }
            String filePath = "/" + date.replace("-", "") + "/" + serial + ".pdf";
            Path receipt = receiptDir.resolve(filePath.substring(1));
            Files.createDirectories(receipt.getParent());
            Files.write(receipt, String.format("中国农业发展银行 电子回单%n账号 %s%n日期 %s%n流水号 %s%n借贷 %s%n金额 %s%n对方账号 %s%n对方户名 %s%n对方开户行 %s%n",
                    (Object[]) row).getBytes(UTF_8));
            child(child(child(doc, "FileInfo", null), "FileDetails", null), "FilePath", filePath);
            return result(rspnInfo, OK, "交易成功");
        }
        return result(rspnInfo, "E9999", "不支持的交易：" + code);
    }

    private static Element result(Element rspnInfo, String code, String message) {
        child(rspnInfo, "ProcessCode", code);
        child(rspnInfo, "ProcessResult", message);
        return rspnInfo.getParentElement();
    }

    private static Element child(Element parent, String name, String text) {
        Element child = new Element(name, parent.getNamespace());
        parent.addContent(text == null ? child : child.setText(text));
        return child;
    }

    @Override
    public void close() throws IOException {
        server.close();
        sftpServer.stop();
    }
}
