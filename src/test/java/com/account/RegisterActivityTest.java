/*
 * Drives the registration screen end to end under Robolectric against a local HTTP server that
 * plays the account service. Before each test the server binds to a free loopback port, and the
 * app's settings are pointed at its /register path with a real name required. After each test the
 * server stops and the static result callback is cleared, so no test sees another's state. The
 * tests check that startup opens the screen, that a complete form is posted once and hands the
 * phone back, and that incomplete or mismatched forms are refused before any request.
 */
package com.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.renbetia.SplashLauncher;
import com.sun.net.httpserver.HttpServer;
import com.yh.qhdzz.mi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.boot.LaunchBootstrap;
import app.boot.SdkManager;
import app.config.xml.SplashAd2;
import app.core.service.ToastActivity;
import app.core.service.TrackingClient;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private HttpServer server;
    /**
     * Form bodies the server received, in arrival order; the server's thread adds to it and the
     * test reads it only after the latch has opened.
     */
    private final List<String> requests = new ArrayList<>();
    /**
     * Opened by the first answer the server writes; any later count-down on a latch already at
     * zero does nothing.
     */
    private final CountDownLatch answered = new CountDownLatch(1);

    @Before
    public void startAccountServer() throws Exception {
        // Port 0 lets the system pick any free port, so runs don't clash; the chosen port is read
        // back through getAddress when the URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/register", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(form);
            // Status 0 goes only to a form holding the expected phone; any other body gets status
            // 1 with a message, so a wrongly encoded form shows up as a refused registration.
            byte[] answer = (form.contains("phone=13800000000") ? "{\"status\":0}" : "{\"status\":1,\"message\":\"taken\"}")
                    .getBytes(StandardCharsets.UTF_8);
            // The length is the exact byte count of the answer, and closing the body stream in the
            // try block ends the exchange.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
            // Counted down only after the body is written, so a test waiting on the latch resumes
            // once the full answer is on its way.
            answered.countDown();
        });
        server.start();
        SdkManager.getInstance().startOrDefer();
        // commit writes the URL and the real-name switch synchronously, so both are in place
        // before any test body starts the app.
        SdkManager.getInstance().getConfig().edit()
                .putString(TrackingClient.KEY_REGISTER_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/register")
                .putBoolean(SplashAd2.KEY_REAL_NAME_REQUIRED, true).commit();
    }

    @After
    public void stopAccountServer() {
        server.stop(0);
        // resultCallback is static, so a stale callback from one test would otherwise receive the
        // next test's results.
        ToastActivity.resultCallback = null;
    }

    /**
     * If the id finds no view, the cast value is null and the test fails with an exception at this
     * fill.
     */
    private static void fill(RegisterActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Real-name registration: the start opens the screen, the form goes to the account service, the phone comes back. */
    @Test
    public void realNameStartOpensRegistrationWhichSubmitsTheForm() throws Exception {
        // A bare Activity plays the host game; setup runs it through create, start and resume.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // inited is static, so it is reset here, or an earlier test's init could make this one
        // count as already done.
        SplashLauncher.inited = false;
        new SplashLauncher().init(game);
        // With a real name required in the settings, init is expected to start the registration
        // screen from the host; Robolectric records that intent instead of launching it.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), started.getComponent().getClassName());

        // Built from that same intent, so the screen receives whatever extras the launcher put in.
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, started).setup().get();
        final List<String> registered = new ArrayList<>();
        ToastActivity.resultCallback = registered::add;
        fill(screen, R.id.gcl, "13800000000");
        fill(screen, R.id.eq1, "pw123456");
        fill(screen, R.id.ko_, "pw123456");
        fill(screen, R.id.h2r, "INV1");
        fill(screen, R.id.fy1, "11010519491231002X");
        ((CheckBox) screen.findViewById(R.id.jhn)).setChecked(true);
        // The server answers on its own thread, so the test first blocks on the latch and then
        // pumps the main looper for the reply.
        screen.findViewById(R.id.tv_realname_register).performClick();

        assertTrue(answered.await(10, TimeUnit.SECONDS));
        // Up to 50 rounds, each sleeping 50 ms and moving the main looper's clock forward by 1 s,
        // so the reply posted to the main thread runs; the loop stops as soon as the callback has
        // fired, at most about 2.5 s of real time.
        for (int i = 0; i < 50 && registered.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Exactly one request, with its fields in the order phone, password, invite, code; the
        // repeated password is not sent.
        assertEquals("[phone=13800000000&password=pw123456&invite=INV1&code=11010519491231002X]", requests.toString());
        assertEquals("[13800000000]", registered.toString());
        assertTrue(screen.isFinishing());
    }

    /** The app's start opens the registration screen (in a new task) when the settings require a real name. */
    @Test
    public void appStartOpensRegistrationWhenRealNameIsRequired() {
        Application app = RuntimeEnvironment.getApplication();
        SplashLauncher.inited = false;
        // Started from the Application rather than an Activity, so Android requires
        // FLAG_ACTIVITY_NEW_TASK on the intent, which is what the last assertion checks.
        LaunchBootstrap.onAppCreate(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** Each field is required: a missing one gives a toast and sends nothing. */
    @Test
    public void missingFieldsAreRefusedBeforeAnyRequest() {
        // Built with no intent, so the screen is tested apart from the startup path.
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((CheckBox) screen.findViewById(R.id.jhn)).setChecked(true);
        fill(screen, R.id.gcl, "13800000000");
        fill(screen, R.id.eq1, "pw");
        fill(screen, R.id.ko_, "pw");
        // The invite and code fields are still empty here, so this click must yield one toast.
        screen.findViewById(R.id.tv_realname_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());

        fill(screen, R.id.h2r, "INV1");
        fill(screen, R.id.fy1, "11010519491231002X");
        // Every field is now filled, but the repeated password differs, so the second refusal
        // comes from the mismatch; toast counts add up within a test, hence 2.
        fill(screen, R.id.ko_, "other");
        screen.findViewById(R.id.tv_realname_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        // Neither refusal reached the server, and the screen stays open for correction.
        assertTrue(requests.isEmpty());
        assertTrue(!screen.isFinishing());
    }
}
