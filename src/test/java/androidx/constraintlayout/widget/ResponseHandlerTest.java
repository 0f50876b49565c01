package androidx.constraintlayout.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ResponseHandlerTest {

    private static final String SERVED = "{\"START_COLOR_XML\":\"#112233\",\"END_COLOR_XML\":\"#445566\","
            + "\"BORDER_COLOR_NORMAL\":\"#778899\",\"BORDER_COLOR_FOCUS\":\"#AABBCCDD\","
            + "\"BORDER_WIDTH_DP\":5,\"CORNER_RADIUS_DP\":12}";

    private static volatile int status = 200;
    private static volatile String body = SERVED;

    /** The panel, on this machine; set before Robolectric creates the app, whose start fetches. */
    @BeforeClass
    public static void startPanel() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cores.json", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("cores.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/cores.json");
    }

    /** Each test begins once the app's own start has fetched and saved the served values. */
    @Before
    public void awaitAppStart() throws InterruptedException {
        awaitLog("✅");
    }

    @After
    public void servePanelValues() {
        status = 200;
        body = SERVED;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences config() {
        return app().getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
    }

    /** Runs the main thread until a log line holds one of {@code parts}, then forgets the log. */
    public static void awaitLog(String... parts) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                for (String part : parts) {
                    if (item.msg.contains(part)) {
                        ShadowLog.clear();
                        return;
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no log line with " + String.join(" or ", parts));
    }

    private static void assertSaved(String start, String end, String normal, String focus, int width, int radius) {
        assertEquals(start, config().getString("START_COLOR_XML", null));
        assertEquals(end, config().getString("END_COLOR_XML", null));
        assertEquals(normal, config().getString("BORDER_COLOR_NORMAL", null));
        assertEquals(focus, config().getString("BORDER_COLOR_FOCUS", null));
        assertEquals(width, config().getInt("BORDER_WIDTH_DP", 0));
        assertEquals(radius, config().getInt("CORNER_RADIUS_DP", 0));
    }

    private static void fetch(int answer, String json) {
        status = answer;
        body = json;
        ResponseHandler.fetchData(app());
    }

    @Test
    public void appStartSavesServedConfig() {
        assertSaved("#112233", "#445566", "#778899", "#AABBCCDD", 5, 12);
    }

    @Test
    public void invalidOrMissingValuesGiveDefaults() throws InterruptedException {
        fetch(200, "{\"START_COLOR_XML\":\"red\",\"END_COLOR_XML\":\" #FF0000\",\"BORDER_COLOR_FOCUS\":\"#12345\","
                + "\"BORDER_WIDTH_DP\":0,\"CORNER_RADIUS_DP\":-4}");
        awaitLog("✅");
        assertSaved("#FF7F00", "#FF0000", "#808080", "#FFFFFF", 3, 20);
    }

    @Test
    public void numericStringAndDecimalAreCutToWholeDp() throws InterruptedException {
        fetch(200, "{\"BORDER_WIDTH_DP\":\"4\",\"CORNER_RADIUS_DP\":4.7}");
        awaitLog("✅");
        assertEquals(4, config().getInt("BORDER_WIDTH_DP", 0));
        assertEquals(4, config().getInt("CORNER_RADIUS_DP", 0));
    }

    @Test
    public void failuresWriteNothing() throws InterruptedException {
        fetch(500, "{\"START_COLOR_XML\":\"#000000\"}");
        awaitLog("Código HTTP 500");
        fetch(200, "{\"START_COLOR_XML\":");
        awaitLog("Erro ao processar");
        assertSaved("#112233", "#445566", "#778899", "#AABBCCDD", 5, 12);

        ResponseHandler.fetchData(null);
        awaitLog("Contexto passado é nulo");
    }
}
