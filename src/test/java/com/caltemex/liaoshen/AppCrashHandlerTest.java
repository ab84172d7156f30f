/*
 * Tests the app's default uncaught-exception handler by calling it directly on the test thread. In
 * the first test a BrowserActivity is open: the handler's dialog message is checked, and its
 * positive button must finish the screen. In the second test the screen is finishing. The test
 * runs a small SMTP listener on a loopback port and points the app's mail setting at it. It then
 * checks the recipient, the Base64-decoded body and the AUTH password that arrive. The password
 * property is set once for the class, and the mail host property is cleared afterwards so it does
 * not outlive the mail test.
 */
package com.caltemex.liaoshen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import com.caltemex.liaoshen.ui.activity.BrowserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** J41: an uncaught exception shows the exit dialog on the top screen, or else mails a crash report. */
public class AppCrashHandlerTest extends AppTest {

    /**
     * Runs once before this class's tests and after AppTest.startServer, since JUnit runs a
     * superclass's class-level setup first; the value set here is what the third entry of
     * takeMail's answer must equal.
     */
    @org.junit.BeforeClass
    public static void mailPassword() {
        System.setProperty("liaoshen.smtp.password", "mail-secret");
    }

    /**
     * Builds a BrowserActivity through its full lifecycle, with a URL extra, so the crash handler
     * has a screen on top.
     */
    static BrowserActivity openScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra(BrowserActivity.EXTRA_BROWSER_URL, "http://m.news-portal.example/");
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    @Test
    public void crashOnAnOpenScreenShowsTheExitDialog() {
        BrowserActivity screen = openScreen();
        // Calling the installed default handler directly, instead of throwing, keeps the test
        // thread alive so the assertions can run right after.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("系统发生异常，准备退出！", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's effect may be queued on the main looper, so waitFor keeps idling it until
        // the screen reports finishing, for at most ten seconds.
        waitFor(screen::isFinishing);
    }

    @Test
    public void crashWithNoScreenToShowItMailsTheReport() throws Exception {
        openScreen().finish(); // the top screen is closing: it can't show the dialog
        // Port 0 asks the system for any free port, and a backlog of 1 is enough for the single
        // connection takeMail accepts.
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("liaoshen.smtp", "127.0.0.1:" + listener.getLocalPort());
            // takeMail blocks on accept and then on reads, so it runs on the common pool; the
            // crash raised next makes the app connect to it.
            CompletableFuture<String[]> mail = CompletableFuture.supplyAsync(() -> takeMail(listener));
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            // Waits at most ten seconds for the conversation to end with QUIT or a closed stream;
            // a timeout throws TimeoutException and fails the test.
            String[] got = mail.get(10, TimeUnit.SECONDS);
            assertEquals("<crash-report@mail.example>", got[0]);
            assertTrue(got[1], got[1].contains("java.lang.IllegalStateException: boom"));
            assertEquals("mail-secret", got[2]); // the password comes from the setting
        } finally {
            System.clearProperty("liaoshen.smtp");
        }
    }

    /** A mail server on this machine: takes one mail, returns its recipient, its decoded text and the password. */
    static String[] takeMail(ServerSocket listener) {
        // The loop is a small state machine. data is true inside the DATA block. text turns true
        // at the first empty line, which ends the headers, and stays true, so only body lines are
        // appended. They are joined without line breaks into one Base64 string. auth steps through
        // the AUTH exchange: 1 expects the user line, 2 the password line.
        try (Socket socket = listener.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = socket.getOutputStream();
            out.write("220 here\r\n".getBytes());
            String to = null, password = null;
            StringBuilder body = new StringBuilder();
            int auth = 0;
            boolean data = false;
            boolean text = false;
            // Reading stops at QUIT or when the client closes the stream; QUIT itself gets no
            // reply because the loop exits before answering.
            for (String line; (line = in.readLine()) != null && !line.equals("QUIT"); ) {
                String reply = "250 ok";
                if (data) {
                    // Worked example: after DATA the client sends "Subject: x", then "", then
                    // "aGk=", then ".". text becomes true at the empty line, so only "aGk=" is
                    // kept. At "." data turns false and the reply is "250 queued".
                    data = !line.equals(".");
                    text |= line.isEmpty();
                    body.append(data && text ? line : "");
                    // Lines inside the DATA block get no reply (null); only the terminating dot is
                    // acknowledged.
                    reply = data ? null : "250 queued";
                } else if (auth > 0) {
                    if (auth == 2) password = new String(Base64.decode(line, 0), StandardCharsets.UTF_8);
                    reply = auth == 1 ? "334 password" : "235 ok";
                    // The counter wraps: at 1 the reply asks for the password and auth becomes 2.
                    // At 2 the password is decoded, the reply is 235, and auth becomes 3 % 3 = 0,
                    // ending the exchange.
                    auth = (auth + 1) % 3;
                } else if (line.startsWith("AUTH")) {
                    auth = 1;
                    reply = "334 user";
                } else if (line.startsWith("RCPT TO:")) {
                    // substring(8) drops the "RCPT TO:" prefix and keeps the address exactly as
                    // sent, angle brackets included, which is what the test compares.
                    to = line.substring(8);
                } else if (line.equals("DATA")) {
                    data = true;
                    reply = "354 go on";
                }
                if (reply != null) {
                    out.write((reply + "\r\n").getBytes());
                }
            }
            // All the kept body lines are decoded together as one Base64 text; if the body is not
            // valid Base64, decode throws and the catch below wraps the exception.
            return new String[] {to, new String(Base64.decode(body.toString(), 0), StandardCharsets.UTF_8), password};
        } catch (Exception e) {
            // Wrapping in an unchecked exception lets the supplyAsync lambda call this method; the
            // future then completes exceptionally, and mail.get throws ExecutionException.
            throw new RuntimeException(e);
        }
    }
}
