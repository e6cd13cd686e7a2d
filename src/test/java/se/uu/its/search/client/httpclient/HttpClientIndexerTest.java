/*
 * Tests HttpClientIndexer against an in-process HTTP server, which records each request's method,
 * URI and body in a static field and answers with whatever status the test set beforehand, so the
 * tests share that state and depend on running one at a time.
 */
package se.uu.its.search.client.httpclient;

import static org.junit.Assert.assertEquals;

import java.net.InetSocketAddress;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import se.uu.its.search.client.IndexDocument;

/** Runs HttpClientIndexer against a local server that records the request. */
public class HttpClientIndexerTest {

    private static int status;
    private static String request;
    private static HttpClientIndexer indexer;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back after start to build the
        // indexer's URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            request = ex.getRequestMethod() + " " + ex.getRequestURI() + " "
                    + new String(ex.getRequestBody().readAllBytes());
            // A length of -1 sends the status with no response body.
            ex.sendResponseHeaders(status, -1);
            ex.close();
        });
        server.start();
        indexer = new HttpClientIndexer("http://localhost:" + server.getAddress().getPort() + "/");
    }

    @Test
    public void indexDocumentPostsTheXml() throws Exception {
        status = 201;
        IndexDocument doc = new IndexDocument("a&b", "Hello");
        var reply = indexer.indexDocument(doc);
        assertEquals("POST / " + doc.toXML(), request);
        // The message expected here is the standard reason phrase for status 201.
        assertEquals("201 Created", reply.getStatusCode() + " " + reply.getMessage());
    }

    @Test
    public void deleteDocumentSendsTheEncodedId() {
        status = 404;
        assertEquals(404, indexer.deleteDocument("a&b c").getStatusCode());
        // The id is form-encoded, so & becomes %26 and the space becomes +. The request body is
        // empty, which leaves the trailing space.
        assertEquals("DELETE /?id=a%26b+c ", request);
    }

    @Test
    public void serverNotListeningGivesIoError() {
        // Nothing is expected to listen on port 1, and the test expects the indexer to report that
        // failure as status -2.
        assertEquals(-2, new HttpClientIndexer("http://localhost:1/").deleteDocument("a").getStatusCode());
    }
}
