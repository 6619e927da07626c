package com.cydatro.audio;

import android.app.Dialog;
import android.widget.TextView;

import com.cydatro.audio.manager.LoginManager;
import com.selviro.lib.util.SecretUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wookserver.WookServer;

import static org.junit.Assert.assertTrue;

/**
 * Starts the server replacement on a free port for one test and stops it after; keeps what it
 * prints (the verification codes) and waits for the answers of the app's requests.
 */
public class WookServerRule extends ExternalResource {
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private PrintStream out;
    private WookServer server;

    @Override
    protected void before() throws IOException {
        out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                log.write(b);
            }
        }, true));
        server = WookServer.start(0);
    }

    /** Also logs out: LoginManager outlives the test. */
    @Override
    protected void after() {
        LoginManager.getInstance().setLogin(false);
        server.stop();
        System.setOut(out);
    }

    public String log() {
        return log.toString(StandardCharsets.UTF_8);
    }

    /** The last verification code the server printed for this account. */
    public String code(String account) {
        Matcher m = Pattern.compile("code for " + Pattern.quote(account) + " \\(type \\d\\): (\\d+)").matcher(log());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Creates an account on the server, as the register screen does. */
    public void register(String account, String password) throws IOException {
        post("user/sendVerifyCode", "account=" + enc(account) + "&type=1");
        post("user/register", "account=" + enc(account) + "&vCode=" + code(account)
                + "&pwd=" + SecretUtil.genHmacSha1(password, "YOUR_HMAC_KEY"));
    }

    public void post(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("wook.baseUrl") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        c.getInputStream().readAllBytes();
    }

    /** Runs the main looper until the condition holds (Headset.until); fails the test if it doesn't. */
    public void until(BooleanSupplier condition) {
        assertTrue(Headset.until(condition));
    }

    /** Text of the message dialog on screen, or null. */
    public static String message() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            TextView msg = dialogs.get(i).findViewById(R.id.tv_msg);
            if (dialogs.get(i).isShowing() && msg != null) {
                return msg.getText().toString();
            }
        }
        return null;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
