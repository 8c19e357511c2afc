/*
 * Starts the stub backend on a free port with the sample data and sets the property the app reads
 * its server from. stop clears the property before shutting the server down.
 */
package com.dalrelio.booparent

import com.dalrelio.booparent.stubserver.StubServer
import unnamed.HeaderInterceptor

/** Starts the stub backend in-process on a free port with the sample data, and points the app at it. */
object TestServer {
    fun start(): StubServer {
        val server = StubServer("stubs/server/sample-data.json", 0)
        server.start()
        System.setProperty(HeaderInterceptor.SERVER_PROPERTY, server.baseUrl)
        return server
    }

    fun stop(server: StubServer) {
        System.clearProperty(HeaderInterceptor.SERVER_PROPERTY)
        server.stop()
    }
}
