package core

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * The ad server for tests, on 127.0.0.1: answers each GET with [status] and, for 200, [body];
 * counts the fetches. config.url points at it.
 */
class TestAdServer : AutoCloseable {
    /**
     * Volatile because the handler reads these on the server's thread while tests write them on
     * their own.
     */
    @Volatile var status = 200
    @Volatile var body = """{"tag":"served tag","macro":"served macro","enabled":false}"""
    val fetches = AtomicInteger()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            fetches.incrementAndGet()
            val bytes = body.toByteArray()
            // -1 sends no body for answers other than 200. For 200 the length matches the bytes
            // written.
            exchange.sendResponseHeaders(status, if (status == 200) bytes.size.toLong() else -1)
            if (status == 200) exchange.responseBody.write(bytes)
            exchange.close()
        }
        start()
    }

    init {
        System.setProperty("config.url", "http://127.0.0.1:${server.address.port}/config.json")
    }

    override fun close() = server.stop(0)
}

/** Waits until the tasks launched so far, such as a refresh, have run. */
fun awaitTasks() {
    // The task runs behind every task launched so far on the single thread, so its countdown means
    // those tasks have all run. check fails after 10 seconds.
    val done = CountDownLatch(1)
    SdkCore.getInstance().taskRunner.value.launch { done.countDown() }
    check(done.await(10, TimeUnit.SECONDS))
}
