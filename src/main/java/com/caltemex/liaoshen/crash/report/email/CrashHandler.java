/*
 * Turns an uncaught exception into a text report, logs it, and mails it from a short-lived worker
 * thread while the crashing thread waits. The report goes from buildReport into CrashMailTask,
 * which calls back into sendMail. sendMail walks a fixed SMTP dialogue in which every reply code
 * must match, or an IOException ends the send. The setters must run before a crash, since sendMail
 * reads their values only at that time. After the wait, the crash goes on to the handler that was
 * the default at construction, or the process is killed.
 */
package com.caltemex.liaoshen.crash.report.email;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Process;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.SSLSocketFactory;

/**
 * Handles uncaught exceptions: builds a report of the exception with device and app info, mails it
 * to the receiver through the SMTP server it was given, or the one the system property liaoshen.smtp
 * ("host:port") names (port 465 over TLS, any other port plain; AUTH LOGIN as the sender),
 * then lets the process die through the handler that was the default before, or ends it.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Package-visible, so CrashMailTask logs under the same tag.
     */
    static final String TAG = "CrashHandler";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Bounds the TCP connect in sendMail, in milliseconds.
     */
    private static final int CONNECT_TIMEOUT_MS = 10000;

    /**
     * Used as the socket read timeout, so a silent server makes readLine throw instead of
     * blocking.
     */
    private static final int READ_TIMEOUT_MS = 15000;

    /** The longest the crashing thread waits for the mail to go out. */
    private static final long SEND_WAIT_MS = 20000;

    /**
     * Package-visible, because CrashMailTask reads the package name from it for the mail subject.
     */
    final Context context;

    /**
     * Fixed in the constructor; handleException hands the crash to it once mailing is done or the
     * wait runs out.
     */
    private final Thread.UncaughtExceptionHandler previousHandler;

    private String receiver;

    private String sender;

    private String password;

    private String smtpHost;

    private String port;

    public CrashHandler(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // A handler of an earlier start is skipped, so handlers never chain to each other.
        while (previous instanceof CrashHandler) {
            // If the default is CrashHandler A, whose previousHandler is the system handler S, the
            // loop steps from A to S and S is stored.
            previous = ((CrashHandler) previous).previousHandler;
        }
        // Null when there was no default handler; handleException then kills the process itself.
        this.previousHandler = previous;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSmtpHost(String smtpHost) {
        this.smtpHost = smtpHost;
    }

    public void setPort(String port) {
        this.port = port;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        handleException(thread, throwable);
    }

    /**
     * Reports the crash by mail, then ends the app.
     */
    public void handleException(Thread thread, Throwable throwable) {
        // The report is built and logged before any network work, so it reaches the log even if
        // mailing fails or hangs.
        String report = buildReport(thread, throwable);
        Log.e(TAG, report);
        // Network I/O runs on its own thread, because on the main thread Android throws
        // NetworkOnMainThreadException; join then bounds the wait.
        Thread mailer = new Thread(new CrashMailTask(this, report), "crash-report");
        mailer.start();
        try {
            // Waits at most 20 seconds, then the crash goes on even if the mail is still being
            // sent; an interrupt only ends the wait early.
            mailer.join(SEND_WAIT_MS);
        } catch (InterruptedException ignore) {
        }
        // Without an earlier handler, the process is ended here directly.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        } else {
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Builds plain text: time, package, version, device, Android release and thread name, one per
     * line, then a blank line and the full stack trace, which includes the causes.
     */
    private String buildReport(Thread thread, Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        // A new SimpleDateFormat is made on each call, so no instance of that non-thread-safe
        // class is shared. The time is the device's local time, with no zone.
        sb.append("time: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())).append('\n');
        sb.append("package: ").append(context.getPackageName()).append('\n');
        // If the version lookup fails, for example with NameNotFoundException, the report reads
        // "version: unknown" and is still built.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sb.append("version: ").append(info.versionName).append(" (").append(info.versionCode).append(")\n");
        } catch (Exception e) {
            sb.append("version: unknown\n");
        }
        sb.append("device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
        sb.append("android: ").append(Build.VERSION.RELEASE).append(" (sdk ").append(Build.VERSION.SDK_INT).append(")\n");
        sb.append("thread: ").append(thread.getName()).append('\n');
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        sb.append('\n').append(trace);
        return sb.toString();
    }

    /**
     * Runs on the thread of CrashMailTask. Any IOException, or a runtime exception from bad
     * settings, goes up to that task, which logs it.
     */
    void sendMail(String subject, String body) throws IOException {
        // The setting liaoshen.smtp ("host:port") sends the mail through that server instead.
        String smtp = System.getProperty("liaoshen.smtp");
        // The value is split at its last colon: for h:587 the host is h and the port 587. With no
        // colon, lastIndexOf returns -1 and substring throws StringIndexOutOfBoundsException.
        String host = smtp == null ? smtpHost : smtp.substring(0, smtp.lastIndexOf(':'));
        // Without the property, port must be a numeric string; a null or non-numeric value throws
        // NumberFormatException.
        int portNo = Integer.parseInt(smtp == null ? port : smtp.substring(smtp.lastIndexOf(':') + 1));
        // Port 465 gets a TLS socket from the default SSLSocketFactory, encrypted from the first
        // byte; every other port gets a plain socket.
        Socket socket = portNo == 465 ? SSLSocketFactory.getDefault().createSocket() : new Socket();
        try {
            socket.connect(new InetSocketAddress(host, portNo), CONNECT_TIMEOUT_MS);
            // Set after connect, and it applies to every readReply that follows.
            socket.setSoTimeout(READ_TIMEOUT_MS);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF8));
            OutputStream out = socket.getOutputStream();
            // The server speaks first, so its 220 greeting is read before any command is sent.
            expect(readReply(in), 220);
            expect(command(in, out, "EHLO localhost"), 250);
            expect(command(in, out, "AUTH LOGIN"), 334);
            // AUTH LOGIN takes the user name and the password as separate base64 lines. The user
            // name is answered 334, and the password 235 on success.
            expect(command(in, out, base64(sender)), 334);
            expect(command(in, out, base64(password)), 235);
            expect(command(in, out, "MAIL FROM:<" + sender + ">"), 250);
            expect(command(in, out, "RCPT TO:<" + receiver + ">"), 250);
            expect(command(in, out, "DATA"), 354);
            // Headers, a blank line, then the body as base64 wrapped at 76 characters. The base64
            // alphabet has no dot, so no body line can be mistaken for the end of DATA.
            StringBuilder data = new StringBuilder();
            data.append("From: <").append(sender).append(">\r\n");
            data.append("To: <").append(receiver).append(">\r\n");
            data.append("Subject: ").append(subject).append("\r\n");
            data.append("MIME-Version: 1.0\r\n");
            data.append("Content-Type: text/plain; charset=UTF-8\r\n");
            data.append("Content-Transfer-Encoding: base64\r\n\r\n");
            String encoded = base64(body);
            // A 200-character encoded body gives lines of 76, 76 and 48 characters.
            for (int i = 0; i < encoded.length(); i += 76) {
                data.append(encoded, i, Math.min(encoded.length(), i + 76)).append("\r\n");
            }
            // A lone dot ends DATA. command appends the CRLF after it, so the stream ends with
            // CRLF, dot, CRLF.
            data.append(".");
            expect(command(in, out, data.toString()), 250);
            // The reply to QUIT is read but not checked, because the mail was already accepted
            // with 250.
            command(in, out, "QUIT");
        } finally {
            // Runs on success and on every exception, so the socket never stays open.
            socket.close();
        }
    }

    private static String base64(String text) {
        // NO_WRAP keeps the output on one line, as each AUTH LOGIN line needs; the body is wrapped
        // by hand in sendMail.
        return Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
    }

    /** Sends one line and returns the code of the server's reply. */
    private static int command(BufferedReader in, OutputStream out, String line) throws IOException {
        // The line is written as UTF-8 with CRLF and flushed before the reply is read, or the
        // server could wait for it while this side blocks on the reply.
        out.write((line + "\r\n").getBytes(UTF8));
        out.flush();
        return readReply(in);
    }

    private static void expect(int reply, int code) throws IOException {
        // Only the three-digit code is compared; the reply text is ignored.
        if (reply != code) {
            throw new IOException("SMTP reply " + reply + ", expected " + code);
        }
    }

    /** Reads a (possibly multi-line) reply: lines "250-..." go on, "250 ..." ends it. */
    private static int readReply(BufferedReader in) throws IOException {
        // A multi-line reply, such as 250-SIZE then 250 OK, is read to its last line, and only
        // that line's code is returned. A line of three characters or fewer counts as the last
        // line.
        String line;
        do {
            line = in.readLine();
            if (line == null) {
                throw new IOException("SMTP connection closed");
            }
        } while (line.length() > 3 && line.charAt(3) == '-');
        // A reply that does not start with three digits throws NumberFormatException.
        return Integer.parseInt(line.substring(0, 3));
    }
}
