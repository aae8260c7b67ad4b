/*
 * Tests the real-name call over real HTTP. A MockWebServer starts before each test, and
 * GlobalVar.httpUrl is pointed at it; this works because RetrofitClient reads that field on every
 * call. One test checks the POST method, the path, the JSON body and the parsed reply. The other
 * checks that a 500 status arrives as an HttpException error instead of an item.
 */
package org.cocos2dx.javascript.network;

import static org.junit.Assert.*;

import org.cocos2dx.javascript.global.GlobalVar;
import org.cocos2dx.javascript.network.entity.ReqRealName;
import org.cocos2dx.javascript.network.entity.RespRealName;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.HttpException;

/** Job 7: the real-name request, against a MockWebServer standing in for the game's server. */
public class RestApiTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        server.start();
        // url("/") gives a base URL ending in a slash, which Retrofit's baseUrl requires.
        GlobalVar.httpUrl = server.url("/").toString();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void isRealNamePostsJsonAndParsesReply() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"isRealName\":true}"));
        ReqRealName req = new ReqRealName();
        req.name = "张三";
        req.idCard = "110101199001011234";
        // blockingFirst waits on this thread for the first emitted reply and rethrows the error if
        // one arrives instead.
        RespRealName resp = RetrofitClient.getApi().isRealName(req).blockingFirst();
        assertTrue(resp.isRealName);
        // takeRequest returns the request the server received, so method, path and body can be
        // checked.
        RecordedRequest recorded = server.takeRequest();
        assertEquals("POST", recorded.getMethod());
        assertEquals("/v5.XiaoXiao/ad_on_off", recorded.getPath());
        // Gson writes fields in declaration order, so name comes before idCard in the body.
        assertEquals("{\"name\":\"张三\",\"idCard\":\"110101199001011234\"}", recorded.getBody().readUtf8());
    }

    @Test
    public void serverErrorArrivesAsFlowableError() {
        server.enqueue(new MockResponse().setResponseCode(500));
        // test() subscribes a TestSubscriber, awaitDone waits up to 5 seconds for a terminal
        // event, and the assertion requires that event to be an HttpException.
        RetrofitClient.getApi().isRealName(new ReqRealName()).test().awaitDone(5, TimeUnit.SECONDS)
                .assertError(HttpException.class);
    }
}
