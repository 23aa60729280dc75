// Stand-in for the mail host the program sends its device report and logs to (SMTP, RFC 5321): a receiver on
// 127.0.0.1 that speaks the commands a mail client sends (EHLO/HELO, MAIL, RCPT, DATA, RSET, NOOP, QUIT), asks for
// no authentication, and keeps every message it receives, in order, for the life of the process.
package mail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SmtpReceiver {
    /** One message as received: its envelope sender and recipients, and its data (headers and body). */
    public static final class Mail {
        public final String from;
        public final List<String> to;
        public final String data;

        Mail(String from, List<String> to, String data) {
            this.from = from;
            this.to = to;
            this.data = data;
        }
    }

    private static SmtpReceiver instance;

    private final ServerSocket server;
    private final List<Mail> received = Collections.synchronizedList(new ArrayList<>());

    private SmtpReceiver() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "smtp-receiver");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the receiver once per process and returns it. */
    public static synchronized SmtpReceiver start() {
        if (instance == null) {
            try {
                instance = new SmtpReceiver();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** Where a client reaches it, as "host:port". */
    public String address() {
        return server.getInetAddress().getHostAddress() + ":" + server.getLocalPort();
    }

    /** Every message received so far, the oldest first. */
    public List<Mail> messages() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private void accept() {
        while (true) {
            try {
                Socket socket = server.accept();
                Thread session = new Thread(() -> serve(socket), "smtp-session");
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket client = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = client.getOutputStream();
            reply(out, "220 localhost SMTP ready");
            String from = null;
            List<String> to = new ArrayList<>();
            String line;
            while ((line = in.readLine()) != null) {
                String command = line.length() >= 4 ? line.substring(0, 4).toUpperCase() : line.toUpperCase();
                if (command.equals("EHLO")) {
                    reply(out, "250-localhost\r\n250 8BITMIME");
                } else if (command.equals("HELO")) {
                    reply(out, "250 localhost");
                } else if (command.equals("MAIL")) {
                    from = address(line);
                    to = new ArrayList<>();
                    reply(out, "250 OK");
                } else if (command.equals("RCPT")) {
                    if (from == null) {
                        reply(out, "503 MAIL first");
                    } else {
                        to.add(address(line));
                        reply(out, "250 OK");
                    }
                } else if (command.equals("DATA")) {
                    if (to.isEmpty()) {
                        reply(out, "503 RCPT first");
                        continue;
                    }
                    reply(out, "354 End data with <CR><LF>.<CR><LF>");
                    StringBuilder data = new StringBuilder();
                    while ((line = in.readLine()) != null && !line.equals(".")) {
                        // a leading dot the client doubled (RFC 5321 4.5.2)
                        data.append(line.startsWith(".") ? line.substring(1) : line).append("\r\n");
                    }
                    received.add(new Mail(from, to, data.toString()));
                    from = null;
                    to = new ArrayList<>();
                    reply(out, "250 OK queued");
                } else if (command.equals("RSET")) {
                    from = null;
                    to = new ArrayList<>();
                    reply(out, "250 OK");
                } else if (command.equals("NOOP")) {
                    reply(out, "250 OK");
                } else if (command.equals("QUIT")) {
                    reply(out, "221 Bye");
                    return;
                } else {
                    reply(out, "502 Command not implemented");
                }
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    /** The address between the angle brackets of "MAIL FROM:<a>" or "RCPT TO:<a>". */
    private static String address(String line) {
        int open = line.indexOf('<');
        int close = line.indexOf('>', open + 1);
        return open >= 0 && close > open ? line.substring(open + 1, close) : line.substring(line.indexOf(':') + 1).trim();
    }

    private static void reply(OutputStream out, String text) throws IOException {
        out.write((text + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}
