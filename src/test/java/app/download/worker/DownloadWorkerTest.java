/*
 * Runs DownloadWorker through WorkManager against a local HttpServer that answers 404 and counts
 * requests, and collects the worker's WorkEvent posts from the default EventBus through a Sink
 * subscriber. The sink is registered before the work is queued so no event is missed. tearDown
 * unregisters it and stops the server, so later tests in the process get neither stray events nor
 * a bound port.
 */
package app.download.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {
    /**
     * With EventBus's default mode, events are delivered on the posting thread, here the worker's,
     * so they go into a blocking queue that the test polls with a timeout.
     */
    public static class Sink {
        final BlockingQueue<WorkEvent> events = new LinkedBlockingQueue<>();

        @Subscribe
        public void onEvent(WorkEvent event) {
            events.add(event);
        }
    }

    private HttpServer server;
    private final Sink sink = new Sink();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(sink);
        if (server != null) {
            server.stop(0);
        }
    }

    // The worker that WorkScheduler queues, run by WorkManager (started by the app's InitializationProvider):
    // its download request reaches the URL it is given; an error answer ends in a failed WorkEvent (status 3). The input keys are the app's hidden strings, all "" at run time, so the one
    // text value is the URL.
    @Test
    public void queuedDownloadRequestsTheUrlAndAFailedAnswerEndsInAFailedEvent() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // A 404 with length -1 sends no body, and closing the exchange ends the response at
            // once.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
        EventBus.getDefault().register(sink);

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag("dl").setInputData(new Data.Builder().putString("", url).build()).build();
        // KEEP leaves work already queued under the name dl in place, so a repeat enqueue in the
        // same run would not start a second download.
        WorkManager.getInstance().enqueueUniqueWork("dl", ExistingWorkPolicy.KEEP, request);

        // Waits up to 10 s; a null result means no event arrived and fails the next check.
        WorkEvent event = sink.events.poll(10, TimeUnit.SECONDS);
        assertNotNull(event);
        assertEquals(3, event.getStatus());
        // The message carries the HTTP reason phrase for 404.
        assertEquals("Not Found", event.getMessage());
        // Exactly one request: the worker made no retry of the failed download within the wait.
        assertEquals(1, requests.get());
    }
}
