/*
 * Tests the data layer's parts one at a time under Robolectric: the child DAO across open and
 * close, the routing flags in preferences, the Gson date adapter, and the header interceptor
 * against a local HttpServer. The @After step clears the server system property, so the override
 * set in the last test cannot reach another test.
 */
package com.dalrelio.booparent

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.dalrelio.booparent.data.model.InitSmatphoneBody
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.HeaderInterceptor
import unnamed.Iso8601DateConverter
import unnamed.NetworkModule
import unnamed.PreferenceHelper
import java.net.InetSocketAddress
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val module = NetworkModule()

    @After
    fun clearSetting() {
        System.clearProperty(HeaderInterceptor.SERVER_PROPERTY)
    }

    @Test
    fun childDaoKeepsChildrenAcrossOpenAndClose() {
        val dao = module.provideChildDao(app, module.provideBooTools(app, module.provideSharedPreferencesManager(app)))
        assertTrue(dao.open())
        assertTrue(dao.getAll().isEmpty())
        dao.insert("Léa", "LEA-4821", "http://one/")
        dao.insert("Tom", "TOM-5932", "http://one/")
        // Closing and reopening shows the rows live in storage, not in the DAO object.
        dao.close()

        assertTrue(dao.open())
        assertEquals("Léa", dao.findByIdentifier("LEA-4821")!!.name)
        assertEquals("http://two/", dao.updateServer("TOM-5932", "http://two/")!!.serverUrl)
        dao.delete(dao.findByIdentifier("LEA-4821")!!)
        dao.close()

        assertTrue(dao.open())
        val all = dao.getAll()
        assertEquals(listOf("TOM-5932"), all.map { it.identifier })
        assertEquals("http://two/", all[0].serverUrl)
        assertNull(dao.findByIdentifier("LEA-4821"))
        dao.close()
    }

    @Test
    fun routingFlagsStartCleanAndPersist() {
        val preferences = module.provideSharedPreferencesManager(app)
        // A fresh application starts with empty preferences, so only the first-start flag reads
        // true.
        assertTrue(preferences.isFirstStart)
        assertFalse(preferences.isOneChildInit)
        assertFalse(preferences.isParentRegistered)
        preferences.setFirstStartDone()
        preferences.setOneChildInit(true)
        preferences.setParentRegistered(true)

        // A second helper over the same application reads the written values, so they were stored
        // rather than kept in the first object.
        val again = PreferenceHelper(app)
        assertFalse(again.isFirstStart)
        assertTrue(again.isOneChildInit)
        assertTrue(again.isParentRegistered)
    }

    @Test
    fun datesAreReadWithoutOffsetAndWrittenWithIt() {
        val gson = GsonBuilder().registerTypeAdapter(Date::class.java, Iso8601DateConverter()).create()
        // The +0900 in the text is not applied: the fields read back as 12:30 in the device's own
        // zone.
        val read = gson.fromJson("\"2024-01-05T12:30:00+0900\"", Date::class.java)
        val calendar = Calendar.getInstance().apply { time = read }
        assertEquals(listOf(2024, 0, 5, 12, 30), listOf(calendar[Calendar.YEAR], calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH], calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE]))
        // getOffset gives milliseconds, so dividing by 60000 gives minutes, for example 60 at one
        // hour ahead of UTC.
        val offset = TimeZone.getDefault().getOffset(read.time) / 60000
        val sign = if (offset < 0) "-" else "+"
        // 60 minutes formats as +0100 and -330 as -0530, the sign written once before hours and
        // minutes.
        val zone = String.format("%s%02d%02d", sign, Math.abs(offset) / 60, Math.abs(offset) % 60)
        assertEquals("\"2024-01-05T12:30:00$zone\"", gson.toJson(read))
    }

    @Test
    fun headerInterceptorAddsHeadersAndSendsEachCallToItsServer() {
        val seen = ArrayList<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val headers = exchange.requestHeaders
            seen.add(exchange.requestURI.path + " " + headers.getFirst("User-Agent") + " " +
                headers.getFirst("Accept") + " " + headers.getFirst("User-AppVersion"))
            // A JSON body with status 200 and errorId 0, enough for isSuccess to hold in the
            // assertions below.
            val body = "{\"status\":200,\"errorId\":0}".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val interceptor = module.provideHeaderInterceptor()
            val api = module.provideUserRestApi(interceptor)
            val port = server.address.port
            // The base URL's path is kept: requests start with /child-server/ before the API's own
            // path.
            interceptor.setBaseUrl("http://127.0.0.1:$port/child-server/")
            assertTrue(api.updateEventSmiley(5, 2).blockingGet().isSuccess)
            assertEquals("/child-server/BooWebServices/BooParentWS/updateEventSmiley/5/2 ANDROID application/json 138", seen[0])

            // A child's first call goes to the server its code named, not to the previous call's.
            interceptor.setBaseUrl("https://elsewhere.example/")
            val dao = module.provideChildDao(app, module.provideBooTools(app, module.provideSharedPreferencesManager(app)))
            // initChild sends to the URL it is given even though the interceptor was just pointed
            // at another server.
            module.provideUserRepository(api, dao, interceptor).initChild("http://127.0.0.1:$port/child-server/",
                InitSmatphoneBody("LEA-4821", "token", "PHONE-1", "", "ANDROID", "Léa")).blockingGet()
            assertTrue(seen[1].startsWith("/child-server/"))

            // The setting wins over every address the code names.
            interceptor.setBaseUrl("https://elsewhere.example/")
            // With the property set, deleteSickness reaches the property's server, with no
            // /child-server/ in its path.
            System.setProperty(HeaderInterceptor.SERVER_PROPERTY, "http://127.0.0.1:$port/")
            api.deleteSickness("9").blockingGet()
            assertEquals("/BooWebServices/BooParentWS/deleteSickness/9 ANDROID application/json 138", seen[2])
        } finally {
            server.stop(0)
        }
    }
}
