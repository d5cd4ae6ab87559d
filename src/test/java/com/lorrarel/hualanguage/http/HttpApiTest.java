/*
 * Calls HttpService, as Http.api builds it, against an ApiServer that is started for each test and
 * stopped after it. Each call blocks with blockingFirst, so the decoded bean can be checked at
 * once. register walks the sign-up in its order: it asks for a code for PHONE, checks the code the
 * server stored, then registers with that code. login then signs in with the same phone and the
 * password it is given.
 */
package com.lorrarel.hualanguage.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;

import com.lorrarel.hualanguage.TestApp;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.user.UserLoginBean;
import com.lorrarel.hualanguage.http.http.Http;
import com.lorrarel.hualanguage.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * HttpService through Http.api (MoreUrlInterceptor, HttpConverterFactory) to
 * the API stand-in and back into the beans.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {

    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "secret1";

    private ApiServer server;
    private HttpService api;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        // CHANGE_BASE_URL is static and shared with other tests. False makes MoreUrlInterceptor
        // take the address from UrlHelper.ON_LINE_URL, as MoreUrlInterceptorTest shows.
        IHttp.CHANGE_BASE_URL = false;
        api = Http.api(HttpService.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private UserLoginBean register() {
        assertEquals(200, api.userVerifyPhone(PHONE, "1").blockingFirst().getStatus());
        // The code is read from the server's store because no message reaches the test. It is
        // there only after userVerifyPhone has succeeded.
        String code = server.store.verifyCodes.get(PHONE);
        assertEquals(200, api.userCheckVcode(PHONE, code).blockingFirst().getStatus());
        // The "2" is the gender that userSummary reports later, and PASSWORD goes in twice, once
        // for each of the two password fields.
        return api.userRegister(PHONE, code, "ann", "", PASSWORD, PASSWORD, "", "2",
                "imei", "imsi", "channel", "14", "model", "1.0", "device").blockingFirst();
    }

    private UserLoginBean login(String password) {
        return api.userLogin(PHONE, password, "imei", "imsi", "channel", "14", "model", "1.0")
                .blockingFirst();
    }

    @Test
    public void registerThenLogInWithThePasswordThenCallWithTheToken() {
        UserLoginBean registered = register();
        assertEquals(200, registered.getStatus());
        assertEquals("ann", registered.getUser().getNickname());
        assertEquals(1, registered.getUser().getIs_new());

        UserLoginBean loggedIn = login(PASSWORD);
        assertEquals(200, loggedIn.getStatus());
        assertEquals(registered.getUser().getUser_id(), loggedIn.getUser().getUser_id());
        assertNotNull(loggedIn.getToken());
        // Each sign-in gets its own token, so the one issued at registration is not reused.
        assertNotEquals(registered.getToken(), loggedIn.getToken());

        UserLoginBean summary = api.userSummary(loggedIn.getToken(), null).blockingFirst();
        assertEquals(200, summary.getStatus());
        assertEquals("2", summary.getUser().getGender());
        // The imtoken given at registration is the one the summary returns after a new log-in.
        assertEquals(registered.getUser().getImtoken(), summary.getUser().getImtoken());
    }

    @Test
    public void refusalsReachTheCallerAsTheirBeanWithTheirStatus() {
        register();
        UserLoginBean refused = login("wrong-password");
        // The refusal comes back as an ordinary UserLoginBean carrying status 400 and the server's
        // message, not as an error on the Observable.
        assertEquals(400, refused.getStatus());
        assertEquals("账号或密码错误", refused.getMsg());
        // The code is spent by the registration.
        assertEquals(400, api.userCheckVcode(PHONE, "000000").blockingFirst().getStatus());
    }

    /** An unknown or ended token comes back as the expired status, which the models route to illegalFail. */
    @Test
    public void unknownOrEndedTokenGivesExpiredStatus() {
        // A token the server never issued gets 401 even before any account exists.
        UserLoginBean unknown = api.userSummary("not-issued-here", null).blockingFirst();
        assertEquals(401, unknown.getStatus());

        register();
        String token = login(PASSWORD).getToken();
        assertEquals(200, api.userLogout(token).blockingFirst().getStatus());
        // This is checked on a different action from the one above, so the 401 for an ended token
        // does not depend on userSummary.
        CommonBean ended = api.userLocation(token, "121.47", "31.23").blockingFirst();
        assertEquals(401, ended.getStatus());
    }
}
