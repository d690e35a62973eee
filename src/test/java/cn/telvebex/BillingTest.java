package cn.telvebex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;
import com.velrirex.dao.R;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import cn.telvebex.gamebilling.activity.GameExitFinalActivity;
import cn.telvebex.gamebilling.activity.GameOpenActivity;
import cn.telvebex.gamebilling.api.GameInterface;
import cn.telvebex.gamebilling.request.BitmapRequest;
import cn.telvebex.gamebilling.resource.Charge;
import cn.telvebex.gamebilling.resource.ChargePoint;
import cn.telvebex.gamebilling.response.ChargePointListResponse;
import cn.telvebex.gamebilling.view.Image;
import cn.telvebex.gamebilling.view.OpeningAnimation;
import cn.telvebex.sdk.attribute.NestedAttribute;
import cn.telvebex.sdk.resource.Resource;
import cn.telvebex.sdk.response.Response;
import cn.telvebex.sdk.util.Util;

/**
 * Native graphics mode makes Bitmap compress and decode work on real pixels, which the bitmap and
 * image tests measure.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillingTest {

	private Activity activity;
	private HttpServer server;
	/** Answers of the local billing server by path; any other path is a 404. */
	private final Map<String, byte[]> answers = new HashMap<>();
	/**
	 * The raw query of the most recent request, set on the server thread, so tests can check which
	 * parameters a call sent.
	 */
	private String lastQuery;
	/**
	 * A one-element array lets the anonymous callbacks write an outcome through a final reference.
	 * null means nothing has arrived yet.
	 */
	private final Object[] result = new Object[1];

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Each test starts from an initialised billing interface, which later calls such as
		// getInstance().checkNetwork rely on.
		GameInterface.initializeApp(activity, "侏罗纪猎人", "示例工作室", "400-000-0000");
		// Port 0 lets the system pick a free port, which url reads back, so tests never clash on a
		// fixed port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			lastQuery = exchange.getRequestURI().getQuery();
			byte[] body = answers.get(exchange.getRequestURI().getPath());
			// A length of -1 sends no body, so an unknown path gets a bare 404.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Runs up to 1000 rounds of 10 ms, about ten seconds. Idling the main looper each round
		// runs the callbacks and toasts posted there.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue("no answer in time", done.getAsBoolean());
	}

	/** Waits for the outcome a callback puts into result[0] ("ok", "ok:message", "fail:message", ...). */
	private Object await() throws InterruptedException {
		waitFor(() -> result[0] != null);
		Object answer = result[0];
		// Clearing the slot makes the next await wait for a new outcome instead of returning this
		// one again.
		result[0] = null;
		return answer;
	}

	private Charge.ChargeCallback chargeCallback() {
		return new Charge.ChargeCallback() {
			@Override
			public void onSuccess() {
				result[0] = "ok";
			}

			@Override
			public void onFailure(String message) {
				result[0] = "fail:" + message;
			}
		};
	}

	private static Object parse(String answer) {
		return Util.getObjectFromXml(answer.getBytes());
	}

	@Test
	public void consumerCodeListBecomesChargePoints() {
		// Entries in attribute form and in element form are both accepted, and the unknown child
		// in the second entry is skipped.
		Object parsed = parse("<consumercodelist>\n"
				+ " <consumercodeinfo consumercode=\"001\" consumername=\"枪\" price=\"200\"/>\n"
				+ " <consumercodeinfo><consumercode>002</consumercode><consumername>命</consumername>"
				+ "<price>100</price><unknown>x</unknown></consumercodeinfo>\n"
				+ "</consumercodelist>");
		ChargePointListResponse list = (ChargePointListResponse) parsed;
		assertEquals(0, list.getStatus());
		List points = list.getChargePoints();
		assertEquals(2, points.size());
		ChargePoint first = (ChargePoint) points.get(0), second = (ChargePoint) points.get(1);
		assertEquals("001 枪 200", first.getConsumerCode() + " " + first.getConsumerName() + " " + first.getPrice());
		assertEquals("002 命 100", second.getConsumerCode() + " " + second.getConsumerName() + " " + second.getPrice());
	}

	@Test
	public void keyValueAndGamePlayerAnswersBecomeResponses() {
		// A key-value answer with hRet=0 gives status 0 and carries the status value as its
		// message. hRet=1 gives status -1.
		Response paid = (Response) parse("hRet=0\r\nstatus=1800");
		assertEquals(0, paid.getStatus());
		assertEquals("1800", paid.getMessage());
		assertEquals(-1, ((Response) parse("hRet=1\r\nstatus=1801")).getStatus());
		// A gameplayer line gives status 0 with the whole line as the message.
		Response player = (Response) parse("gameplayer=ok");
		assertEquals(0, player.getStatus());
		assertEquals("gameplayer=ok", player.getMessage());
	}

	@Test
	public void parserFillsAttributesNestedResourcesAndSkipsUnknownTags() {
		final Resource[] nested = new Resource[1];
		// Registers a nested attribute on the shared "resource" class for this test only. The
		// finally block removes it so later tests see the class unchanged.
		Map attributes = Resource.getKlass("resource").getAttributes();
		attributes.put("consumercodeinfo", new NestedAttribute(ChargePoint.class) {
			@Override
			public Resource get(Resource resource) {
				return nested[0];
			}

			@Override
			public void set(Resource resource, Resource value) {
				nested[0] = value;
			}
		});
		try {
			Charge charge = (Charge) parse("<resource><usr-buy-url>http://buy</usr-buy-url>"
					+ "<item usr-buy-sms=\"10658\" sms-check-string=\"null\"/><other>z</other>"
					+ "<consumercodeinfo><consumercode>003</consumercode></consumercodeinfo></resource>");
			assertEquals("http://buy", charge.getBuyUrl());
			assertEquals("10658", charge.getBuySms());
			// The text "null" in sms-check-string is read back as an empty string.
			assertEquals("", charge.getBuySmsCheck());
			assertEquals("003", ((ChargePoint) nested[0]).getConsumerCode());
		} finally {
			attributes.remove("consumercodeinfo");
		}
		// An unknown root tag, or an unknown child inside a consumer code list, makes the parse
		// return null.
		assertNull(parse("<unknown><price>1</price></unknown>"));
		assertNull(parse("<consumercodelist><unknown/></consumercodelist>"));
	}

	@Test
	public void chargeAndVerifyReachTheirCallbacks() throws Exception {
		// Refused charges, 404s and failed player checks all report this same message.
		String fail = "fail:" + activity.getString(R.string.gc_billing_fail);
		answers.put("/buy", "hRet=0\r\nstatus=1800".getBytes());
		answers.put("/refused", "hRet=1\r\nstatus=1801".getBytes());
		answers.put("/player", "gameplayer=ok".getBytes());

		Charge.charge(url("/buy"), "P1", "", "1234", chargeCallback());
		assertEquals("ok", await());
		// The empty phone number adds no parameter, so the query holds only the id and the code.
		assertEquals("Pi=P1&VERICODE=1234", lastQuery);
		Charge.charge(url("/refused"), "P1", "13800000000", null, chargeCallback());
		assertEquals(fail, await());
		// A path with no answer returns 404, which ends in the same failure as a refusal.
		Charge.charge(url("/gone"), "P1", null, null, chargeCallback());
		assertEquals(fail, await());

		Charge.GamePlayerCallback player = new Charge.GamePlayerCallback() {
			@Override
			public void onSuccess(String message) {
				result[0] = "ok:" + message;
			}

			@Override
			public void onFailure(String message) {
				result[0] = "fail:" + message;
			}
		};
		Charge.verifyGamePlayer(url("/player"), player);
		assertEquals("ok:gameplayer=ok", await());
		Charge.verifyGamePlayer(url("/gone"), player);
		assertEquals(fail, await());
	}

	@Test
	public void chargeWithoutCallbackShowsToast() throws Exception {
		answers.put("/buy", "hRet=0".getBytes());
		// With no callback, the outcome is shown as a toast. "hRet=0" on its own counts as paid.
		Charge.charge(url("/buy"), "P1", null, null, null);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(R.string.gc_billing_ok), ShadowToast.getTextOfLatestToast());
		// Resets the recorded toast so the next wait sees only the failure toast.
		ShadowToast.reset();
		Charge.verifyGamePlayer(url("/gone"), null);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(R.string.gc_billing_fail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bitmapRequestDecodesOrFails() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		answers.put("/a.png", png.toByteArray());
		answers.put("/junk.png", "not a picture".getBytes());
		// A local subclass, so each request's path resolves against this test's server port.
		class Request extends BitmapRequest {
			final String path;

			Request(String path) {
				this.path = path;
			}

			@Override
			public String path() {
				return url(path);
			}

			@Override
			public void onSuccess(Bitmap bitmap) {
				result[0] = bitmap;
			}

			@Override
			public void onFailure(String message) {
				result[0] = message;
			}
		}
		new Request("/a.png").launch();
		// The 3×2 image decodes back to width 3. Undecodable bytes and a 404 each fail with their
		// own message.
		assertEquals(3, ((Bitmap) await()).getWidth());
		new Request("/junk.png").launch();
		assertEquals(activity.getString(R.string.gc_bitmap_decode_error), await());
		new Request("/gone.png").launch();
		assertEquals(activity.getString(R.string.gc_file_not_found), await());
	}

	@Test
	public void finalExitPageCancelsOrReturnsToOpenScreen() {
		ActivityController<GameExitFinalActivity> cancelled = Robolectric.buildActivity(GameExitFinalActivity.class).setup();
		// button2 closes the page.
		cancelled.get().findViewById(android.R.id.button2).performClick();
		assertTrue(cancelled.get().isFinishing());

		GameExitFinalActivity page = Robolectric.buildActivity(GameExitFinalActivity.class).setup().get();
		page.findViewById(android.R.id.button1).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(GameOpenActivity.class.getName(), next.getComponent().getClassName());
		// button1 returns to the opening screen with CLEAR_TOP, which closes the screens above it
		// on the stack.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void networkCheckWithoutWiFiOrRadio() {
		ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		// With no Wi-Fi and no mobile network info, checkNetwork answers false.
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertFalse(GameInterface.getInstance().checkNetwork());
	}

	@Test
	public void imageIsScaledBySplashRatio() throws Exception {
		String path = "gamebilling/gc_logo.png";
		Bitmap raw = BitmapFactory.decodeStream(activity.getAssets().open(path));
		// sRatio and Image.context are static, so the ratio is restored in finally for later
		// tests. With ratio 2, the image is twice the asset's width and height.
		OpeningAnimation.sRatio = 2f;
		try {
			Image.context = activity;
			Image image = Image.createImage("/" + path);
			assertEquals(2 * raw.getWidth(), image.getWidth());
			assertEquals(2 * raw.getHeight(), image.getHeight());
		} finally {
			OpeningAnimation.sRatio = 1f;
		}
	}
}
