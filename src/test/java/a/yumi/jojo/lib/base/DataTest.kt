/*
 * Checks the Room DAO and RetrofitUtil under Robolectric. An in-memory RoomDatabase1 shows that
 * insertRoom replaces a row sharing an id and that updateRoom returns how many rows changed. A
 * local MockWebServer answers a Retrofit service, so the test can assert the parsed reply, the
 * request path, the logging interceptor and the base-URL check.
 */
package a.yumi.jojo.lib.base

import a.yumi.jojo.lib.base.dao.room.bean.RoomData
import a.yumi.jojo.lib.base.dao.room.database.RoomDatabase1
import a.yumi.jojo.lib.base.http.RetrofitUtil
import android.arch.persistence.room.Room
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.mockwebserver.*
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.*
import retrofit2.http.GET
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class DataTest {

    data class User(val id: Int, val name: String)

    interface Api {
        @GET("user")
        fun user(): Single<User>
    }

    /**
     * Listens on loopback at a free port. It starts as each test instance is built, and JUnit
     * builds one per test, so every test gets its own server, shut down in stop.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }

    @After
    fun stop() = server.shutdown()

    @Test
    fun roomInsertReplacesSameIdAndUpdateCountsChangedRows() {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), RoomDatabase1::class.java)
            .allowMainThreadQueries().build()
        val dao = db.roomDao()
        assertEquals(2, dao.insertRoom(RoomData(1, "a"), RoomData(2, "b")).size)
        // Inserting id 1 again still returns one row id but overwrites its name, so two rows
        // remain, as the next line checks.
        assertEquals(1, dao.insertRoom(RoomData(1, "c")).size)
        assertEquals(listOf(RoomData(1, "c"), RoomData(2, "b")), dao.loadAllRoom().sortedBy { it.id })
        assertEquals(1, dao.updateRoom(RoomData(2, "d")))
        // An id that is not stored changes no row, giving 0.
        assertEquals(0, dao.updateRoom(RoomData(9, "x")))
        assertEquals(listOf(RoomData(1, "c"), RoomData(2, "d")), dao.loadAllRoom().sortedBy { it.id })
        db.close()
    }

    @Test
    fun retrofitServicesReturnRxTypesParsedByGson() {
        server.enqueue(MockResponse().setBody("""{"id":7,"name":"jojo"}"""))
        val retrofit = RetrofitUtil.get(server.url("/").toString())
        assertEquals(User(7, "jojo"), retrofit.create(Api::class.java).user().blockingGet())
        assertEquals("/user", server.takeRequest().path)
        // Fails unless the client has exactly one network interceptor and that interceptor is a
        // logging one.
        val logging = (retrofit.callFactory() as OkHttpClient).networkInterceptors().single() as HttpLoggingInterceptor
        assertEquals(HttpLoggingInterceptor.Level.BODY, logging.level)
    }

    @Test(expected = IllegalArgumentException::class)
    fun retrofitRefusesABaseUrlWithoutSlash() {
        // The URL's path ends in "api" with no trailing slash, which Retrofit's builder rejects
        // with IllegalArgumentException.
        RetrofitUtil.get(server.url("/api").toString())
    }
}
