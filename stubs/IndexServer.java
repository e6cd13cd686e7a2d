/**
 * A stand-in for the search index server: keeps in memory, by id, the documents that
 * HttpClientIndexer sends.
 */
public class IndexServer {

    public static void main(String[] args) throws Exception {
        var docs = new java.util.TreeMap<String, byte[]>();
        var server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            int status;
            if (ex.getRequestMethod().equals("POST")) {
                try {
                    String id = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(new java.io.ByteArrayInputStream(body)).getDocumentElement().getAttribute("id");
                    status = docs.put(id, body) == null ? 201 : 200;
                } catch (Exception e) {
                    status = 400;
                }
            } else {
                String id = java.net.URLDecoder.decode(ex.getRequestURI().getRawQuery().substring(3), "UTF-8");
                status = docs.remove(id) == null ? 404 : 200;
            }
            ex.sendResponseHeaders(status, -1);
            ex.close();
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + status + " " + docs.keySet());
        });
        server.start();
    }
}
