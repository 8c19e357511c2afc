/*
 * Exercises the app's repositories against a stub backend that setUp starts fresh and tearDown
 * stops for every test. setUp builds them through NetworkModule's provider methods, with one
 * header interceptor shared by the user API and the user repository. The tests cover linking a
 * child by code, account creation and login error ids, reading a day then posting an alert, and
 * recovery after a call canceled mid-connection.
 */
package com.dalrelio.booparent

import com.dalrelio.booparent.data.http.dto.ConnectParentDto
import com.dalrelio.booparent.data.http.dto.ParentChildDto
import com.dalrelio.booparent.data.http.dto.PostParentDto
import com.dalrelio.booparent.data.model.Alert
import com.dalrelio.booparent.data.model.InitSmatphoneBody
import com.dalrelio.booparent.stubserver.StubServer
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AlertRepository
import unnamed.HeaderInterceptor
import unnamed.NetworkModule
import unnamed.ParentWebService
import unnamed.UserRepository
import unnamed.getDateTimeAsString
import java.util.Date
import java.util.concurrent.TimeUnit

/** The data-layer rules the jobs rest on, through the app's repositories against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class BackendTest {
    private lateinit var server: StubServer
    private lateinit var users: UserRepository
    private lateinit var alerts: AlertRepository

    @Before
    fun setUp() {
        server = TestServer.start()
        val app = RuntimeEnvironment.getApplication()
        val module = NetworkModule()
        val interceptor = module.provideHeaderInterceptor()
        val dao = module.provideChildDao(app, module.provideBooTools(app, module.provideSharedPreferencesManager(app)))
        // The same interceptor goes to the API and the repository, so an address the repository
        // sets on it is where the API's next call goes.
        users = module.provideUserRepository(module.provideUserRestApi(interceptor), dao, interceptor)
        alerts = module.provideAlertRepository(module.provideAlertRetrofitProvider(interceptor))
    }

    @After
    fun tearDown() = TestServer.stop(server)

    @Test
    fun linkChildByItsCode() {
        // A known code resolves to the stub's base URL; an unknown one comes back as an empty
        // string, not as an error.
        val childServer = users.initChildUrl("TOM-5932").blockingGet()
        assertEquals(server.baseUrl, childServer)
        assertEquals("", users.initChildUrl("NOBODY").blockingGet())

        val body = InitSmatphoneBody("TOM-5932", "token-new-phone", "", "", "ANDROID", "Tom")
        val response = users.initChild(childServer, body).blockingGet()
        assertTrue(response.isSuccess)
        assertEquals("TOM-5932", response.initialisationDataResponse.childId)
        // The stub keeps the tokens sent for each child, so this shows the new phone's token
        // reached it.
        assertTrue(server.fcmTokensOf("TOM-5932").contains("token-new-phone"))
    }

    @Test
    fun createAccountThenLogIn() {
        val url = server.baseUrl
        val dto = PostParentDto().apply {
            name = "Durand"; firstname = "Paul"; email = "paul@example.fr"; password = "secret1"; fcmToken = "tok"
            childs = listOf(ParentChildDto("Tom", "TOM-5932"))
        }
        val created = users.createParent(url, dto).blockingGet()
        assertTrue(created.isSuccess)
        // Posting the same dto a second time is expected to answer errorId 28 rather than succeed.
        assertEquals(28, users.createParent(url, dto).blockingGet().errorId)

        val connected = users.connectParent(url, ConnectParentDto("paul@example.fr", "secret1", "tok", "")).blockingGet()
        assertTrue(connected.isSuccess)
        // Login returns the children given at creation, compared by id.
        assertEquals(listOf("TOM-5932"), connected.postParentDataResponse!!.childs!!.map { it.id })
        // A wrong password and an unknown email are told apart by errorId, 58 and 19.
        assertEquals(58, users.connectParent(url, ConnectParentDto("paul@example.fr", "wrong", "tok", "")).blockingGet().errorId)
        assertEquals(19, users.connectParent(url, ConnectParentDto("nobody@example.fr", "secret1", "tok", "")).blockingGet().errorId)
    }

    @Test
    fun readDayWithEventsAndAlertsThenPostAlert() {
        val today = Date().getDateTimeAsString()
        val infos = users.getChildInformation(server.baseUrl, "LEA-4821", today).blockingGet().childInfos
        assertEquals("LEA-4821", infos.child)
        assertTrue(infos.events!!.isNotEmpty())
        // Counting first lets the check below expect exactly one more alert, whatever the stub
        // held before.
        val before = infos.alerts!!.size

        val alert = Alert().apply { childId = "LEA-4821"; value = "Elle a un peu toussé cette nuit"; way = 1; originalDate = Date() }
        assertTrue(alerts.postAlert(alert).blockingGet().isSuccess)
        val after = users.getChildInformation(server.baseUrl, "LEA-4821", today).blockingGet().childInfos.alerts!!
        assertEquals(before + 1, after.size)
        assertTrue(after.any { it.value == "Elle a un peu toussé cette nuit" && it.way == 1 })

        // An unknown child still completes: the 404 status and errorId 6 arrive in the response
        // object instead of making blockingGet throw.
        val gone = users.getChildInformation(server.baseUrl, "GONE-0000", today).blockingGet()
        assertEquals(404, gone.statusCode)
        assertEquals(6, gone.errorId)
    }

    @Test
    fun aCallCanceledAsItTakesItsConnectionLeavesTheNextCallWorking() {
        // The timeline's pager replaces a child's page, and disposes its call, at any point of the call.
        val retrofit = NetworkModule().createRetrofit(HeaderInterceptor())
        // newBuilder keeps the original client's connection pool, and the listener cancels each
        // call as soon as it holds a connection, before its request is sent.
        val canceling = (retrofit.callFactory() as OkHttpClient).newBuilder().eventListener(object : EventListener() {
            override fun connectionAcquired(call: Call, connection: Connection) = call.cancel()
        }).build()
        val today = Date().getDateTimeAsString()
        val first = retrofit.newBuilder().client(canceling).build().create(ParentWebService::class.java)
        // blockingGet rethrows the cancellation, which runCatching turns into a failure.
        assertTrue(runCatching { first.getInfosEnfants("LEA-4821", today).blockingGet() }.isFailure)

        // The next call shares the connection pool, where the canceled call left its connection.
        val next = retrofit.create(ParentWebService::class.java).getInfosEnfants("LEA-4821", today)
        // The 5-second timeout makes a call stuck on the left-over connection fail the test
        // instead of hanging it.
        assertEquals("LEA-4821", next.timeout(5, TimeUnit.SECONDS).blockingGet().childInfos.child)
    }
}
