/*
 * Exercises DefaultZPClient end to end, both against the Spring server that StubServer starts once
 * for the class and against small JDK HttpServer instances that send crafted replies. Most tests
 * first fetch a token with the provider secret and then send calls signed with that token. The
 * server's stock map and token table persist across all tests of the class. The two LogAspect
 * tests attach a capturing log4j appender to check which URI each logged line names and in what
 * order the lines arrive.
 */
package com.zp.open.api.sdk.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import com.zp.open.api.pub.constant.IExceptionCode;
import com.zp.open.api.pub.constant.IParaNameConstant;
import com.zp.open.api.pub.exception.ZPException;
import com.zp.open.api.pub.response.AbstractResponse;
import com.zp.open.api.pub.util.JsonUtil;
import com.zp.open.api.pub.util.SignUtils;
import com.zp.open.api.sdk.request.ProductStore;
import com.zp.open.api.sdk.request.QryProdStoreRequest;
import com.zp.open.api.sdk.request.SendOrderDetailRequest;
import com.zp.open.api.sdk.request.TokenRequest;
import com.zp.open.api.sdk.request.UpdateProdStoreRequest;
import com.zp.open.pub.LogAspect;
import com.zp.open.stub.StubServer;
import com.zp.open.stub.controller.OpenApiController;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.http.HttpServletRequest;

import org.apache.catalina.startup.Tomcat;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.aop.aspectj.annotation.AspectJProxyFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * The client's jobs against the stand-in of the open platform's server (P0001 in zp-stub-data.json).
 */
public class DefaultZPClientTest {

	private static Tomcat server;

	private static String url;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets Tomcat pick a free port, and the URL is built from the port that the
		// connector actually bound.
		server = StubServer.start(0);
		url = "http://127.0.0.1:" + server.getConnector().getLocalPort();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
		server.destroy();
	}

	/**
	 * Gets a token the way the example does: the client is keyed with the provider secret itself,
	 * and the token entry is read from the decoded JSON result. ak-p0001 and P0001 must match a
	 * provider in the server's data.
	 */
	private static String token(String provierSecret) throws ZPException {
		TokenRequest request = new TokenRequest();
		request.setAppKey("ak-p0001");
		request.setProvierSecret(provierSecret);
		String result = new DefaultZPClient(url, provierSecret, "P0001").execute(request).getResult();
		return (String) JsonUtil.json2Object(result, Map.class).get("token");
	}

	/**
	 * Each call fetches a fresh token, and the server keeps one token per provider, so this
	 * replaces the token of any earlier client.
	 */
	private static DefaultZPClient client() throws ZPException {
		return new DefaultZPClient(url, token("ps-p0001"), "P0001");
	}

	@Test
	public void getsAToken() throws Exception {
		// The server's token is a UUID with its four dashes removed, so 36 - 4 = 32 characters.
		assertEquals(32, token("ps-p0001").length());
	}

	@Test
	public void storeSetIsQueried() throws Exception {
		DefaultZPClient client = client();
		List<ProductStore> list = new ArrayList<ProductStore>();
		// Writes T-1 with 10 and T-2 with 20.
		for (int i = 1; i <= 2; i++) {
			ProductStore productStore = new ProductStore();
			productStore.setSku("T-" + i);
			productStore.setStore(i * 10);
			list.add(productStore);
		}
		UpdateProdStoreRequest update = new UpdateProdStoreRequest();
		update.setProductStoreList(list);
		assertEquals("{\"count\":2}", client.execute(update).getResult());

		QryProdStoreRequest query = new QryProdStoreRequest();
		query.setSkus("T-1,T-2");
		// The query returns SKUs in the order they were asked for, so its JSON equals the list
		// that was written, field for field.
		assertEquals(JsonUtil.pojo2json(list), client.execute(query).getResult());
	}

	@Test
	public void sendOrderIsFoundByCodeAndById() throws Exception {
		DefaultZPClient client = client();
		SendOrderDetailRequest byCode = new SendOrderDetailRequest();
		byCode.setSendOrderCode("SO2015030100002");
		// A lookup by code returns the whole order, checked here through its ID, and a lookup by
		// ID is checked through its code.
		assertTrue(client.execute(byCode).getResult().contains("\"sendOrderID\":\"1000002\""));
		SendOrderDetailRequest byId = new SendOrderDetailRequest();
		byId.setSendOrderID("1000001");
		assertTrue(client.execute(byId).getResult().contains("\"sendOrderCode\":\"SO2015030100001\""));
	}

	@Test
	public void wrongSecretEndsInTheServersMessage() {
		try {
			// The server signs with the provider's real secret, so a client keyed with "wrong"
			// fails the sign check there. The expected exception carries SYSTEM_ERROR as its code
			// and the server's codeMsg as its message.
			token("wrong");
			fail();
		} catch (ZPException e) {
			assertEquals(IExceptionCode.SYSTEM_ERROR, e.getCode());
			assertEquals("签名错误", e.getMessage());
		}
	}

	@Test
	public void replyWithAWrongSignIsRefused() throws Exception {
		// This server answers any path with code 200, a URL-encoded {} result and a sign that
		// cannot match, so the client's own reply check must reject it with SIGN_FAIL.
		HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		fake.createContext("/", exchange -> {
			byte[] body = "{\"code\":\"200\",\"result\":\"%7B%7D\",\"sign\":\"0123\"}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		fake.start();
		try {
			new DefaultZPClient("http://127.0.0.1:" + fake.getAddress().getPort(), "t", "P0001")
					.execute(new QryProdStoreRequest());
			fail();
		} catch (ZPException e) {
			assertEquals(IExceptionCode.SIGN_FAIL, e.getCode());
		} finally {
			fake.stop(0);
		}
	}

	@Test
	public void concurrentCallsEachCheckTheirOwnTimestamp() throws Exception {
		// The first request is held in the handler until the second one has been answered. The
		// second is sent at least a second later, so the two calls carry different timestamps and
		// their replies arrive in reverse order. A client that checked a reply against the latest
		// call's timestamp instead of its own would fail the first call.
		final CountDownLatch firstArrived = new CountDownLatch(1);
		final CountDownLatch secondAnswered = new CountDownLatch(1);
		final AtomicInteger calls = new AtomicInteger();
		HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A cached pool lets the second request run while the first handler is blocked.
		ExecutorService pool = Executors.newCachedThreadPool();
		fake.setExecutor(pool);
		fake.createContext("/", exchange -> {
			// Signs the reply the way the server does: the request's query parameters, left
			// URL-encoded, minus the sign, with the payload replaced by the encoded result, under
			// the client's key t.
			Map<String, String> signed = new HashMap<String, String>();
			for (String pair : exchange.getRequestURI().getQuery().split("&")) {
				signed.put(pair.split("=")[0], pair.split("=")[1]);
			}
			signed.remove(IParaNameConstant.REQUEST_SIGN_NAME);
			signed.put(IParaNameConstant.REQUEST_ZPPARA_NAME, "%7B%7D");
			byte[] body = ("{\"code\":\"200\",\"result\":\"%7B%7D\",\"sign\":\"" + SignUtils.sign(signed, "t") + "\"}")
					.getBytes("UTF-8");
			if (calls.incrementAndGet() == 1) {
				firstArrived.countDown();
				await(secondAnswered);
			} else {
				secondAnswered.countDown();
			}
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		fake.start();
		ExecutorService thread = Executors.newSingleThreadExecutor();
		try {
			final DefaultZPClient client = new DefaultZPClient("http://127.0.0.1:" + fake.getAddress().getPort(), "t", "P0001");
			Future<?> first = thread.submit(() -> client.execute(new QryProdStoreRequest()));
			await(firstArrived);
			// The timestamp has whole seconds, so the second call is made in a later second.
			Thread.sleep(1000);
			assertEquals("{}", client.execute(new QryProdStoreRequest()).getResult());
			// The first call only finishes here, after the second one.
			assertEquals("{}", ((AbstractResponse) first.get()).getResult());
		} finally {
			thread.shutdown();
			fake.stop(0);
			pool.shutdown();
		}
	}

	@Test(expected = ZPException.class)
	public void unreachableServerEndsInZPException() throws Exception {
		// Binding port 0 and then closing the socket leaves a port with no listener, so the
		// connection is expected to be refused and the client must turn that I/O failure into
		// ZPException.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		new DefaultZPClient("http://127.0.0.1:" + port, "t", "P0001").execute(new QryProdStoreRequest());
	}

	@Test
	public void logAspectLogsEachCall() throws Exception {
		final List<String> lines = new ArrayList<String>();
		AppenderSkeleton appender = appender(lines);
		// The server runs in this JVM, so the server-side log calls of LogAspect reach this
		// appender.
		Logger.getLogger(LogAspect.class).addAppender(appender);
		try {
			QryProdStoreRequest query = new QryProdStoreRequest();
			query.setSkus("T-9");
			client().execute(query);
		} finally {
			Logger.getLogger(LogAspect.class).removeAppender(appender);
		}
		// client() makes the token call first, so the query is the second of the two logged calls.
		assertEquals(2, lines.size());
		assertTrue(lines.get(1).startsWith("receive request,the url：/qryProductStore.json;"));
		// The logged parameter map shows each value as an array, and the payload is still
		// URL-encoded JSON, which the server decodes before parsing.
		assertTrue(lines.get(1).contains("\"zp_param_json\":[\"%7B%22skus%22%3A%22T-9%22%7D\"]"));
	}

	@Test
	public void logAspectKeepsConcurrentCallsApart() throws Exception {
		final CountDownLatch firstEntered = new CountDownLatch(1);
		final CountDownLatch secondDone = new CountDownLatch(1);
		// Applies LogAspect to the controller through a proxy and calls it directly, without HTTP.
		AspectJProxyFactory factory = new AspectJProxyFactory(new OpenApiController() {
		});
		factory.addAspect(LogAspect.class);
		final OpenApiController controller = factory.getProxy();
		// Its get blocks the first call inside the controller body, after the aspect has started
		// for it, until the second call is done. Returning null for the provider makes the
		// controller reply with an error without touching any data.
		final Map<String, String> slowParams = new HashMap<String, String>() {
			public String get(Object key) {
				firstEntered.countDown();
				await(secondDone);
				return null;
			}
		};
		List<String> lines = new ArrayList<String>();
		AppenderSkeleton appender = appender(lines);
		Logger.getLogger(LogAspect.class).addAppender(appender);
		ExecutorService thread = Executors.newSingleThreadExecutor();
		try {
			Future<?> first = thread.submit(() -> {
				// Request attributes are held per thread, so each call's aspect sees its own URI.
				RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request("/first.json")));
				return controller.call("first", slowParams);
			});
			await(firstEntered);
			RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request("/second.json")));
			controller.call("second", new HashMap<String, String>());
			secondDone.countDown();
			first.get();
		} finally {
			// Clears this thread's attributes so that later tests do not see /second.json.
			RequestContextHolder.resetRequestAttributes();
			thread.shutdown();
			Logger.getLogger(LogAspect.class).removeAppender(appender);
		}
		// The second call is logged first, so the aspect writes its line when a call ends. The
		// line naming /first.json shows that it takes the URI from the call's own thread and not
		// from state set by the second call.
		assertEquals(2, lines.size());
		assertTrue(lines.get(0).startsWith("receive request,the url：/second.json;"));
		assertTrue(lines.get(1).startsWith("receive request,the url：/first.json;"));
	}

	private static HttpServletRequest request(final String uri) {
		// getRequestURI returns the given URI and every other method returns an empty map, which
		// fits getParameterMap; a method with another return type would throw ClassCastException.
		return (HttpServletRequest) Proxy.newProxyInstance(DefaultZPClientTest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class },
				(proxy, method, args) -> "getRequestURI".equals(method.getName()) ? uri : Collections.emptyMap());
	}

	private static void await(CountDownLatch latch) {
		try {
			// Waits at most ten seconds and ignores a timeout, so a stuck test fails on its
			// assertions instead of hanging. Interruption is rethrown unchecked so that the HTTP
			// handlers and HashMap.get can call this.
			latch.await(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	private static AppenderSkeleton appender(final List<String> lines) {
		return new AppenderSkeleton() {
			// Keeps only the rendered message and uses no layout, which the false from
			// requiresLayout declares.
			protected void append(LoggingEvent event) {
				lines.add(event.getRenderedMessage());
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		};
	}

}
