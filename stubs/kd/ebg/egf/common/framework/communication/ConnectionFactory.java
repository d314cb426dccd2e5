package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.util.Properties;

import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import lombok.Data;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls.
 * The TCP exchange with the bank front-end of the settings (bank.host, bank.port): one request a connection. */
@Data
public class ConnectionFactory {
    private String host;
    private int port;
    private String charset = "UTF-8";

    public ConnectionFactory() {
        Properties settings = EBConfigBuilder.getInstance().getSettings();
        host = settings.getProperty("bank.host");
        port = Integer.parseInt(settings.getProperty("bank.port"));
    }

    /** Sends the request and returns all that the bank answers before it closes the connection. */
    public String send(String request) {
        try (Socket socket = new Socket(host, port)) {
            OutputStream out = socket.getOutputStream();
            out.write(request.getBytes(charset));
            out.flush();
            InputStream in = socket.getInputStream();
            return new String(in.readAllBytes(), charset);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
