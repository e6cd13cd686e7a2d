/*
 * Sends documents to a remote index over HTTP with Apache Commons HttpClient and returns each
 * outcome as an IndexReply instead of throwing. Indexing posts the document's XML to the base URL,
 * and deletion sends a DELETE to that URL with the id as a query parameter. Failures become
 * negative codes: -1 for protocol errors, -2 for other I/O errors and -3 for XML conversion.
 */
package se.uu.its.search.client.httpclient;

import java.io.IOException;

import javax.xml.bind.JAXBException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;

import se.uu.its.search.client.IndexDocument;
import se.uu.its.search.client.IndexReply;
import se.uu.its.search.client.Indexer;

/**
 * This is the implementation using Apache Httpclient.
 * 
 */
public class HttpClientIndexer implements Indexer {

    private String baseUrl;

    public HttpClientIndexer(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public IndexReply indexDocument(IndexDocument doc) {

        // Each call builds its own client, and the true flag makes the manager close the socket on
        // release, so no connection is kept between calls.
        HttpClient client = new HttpClient(new SimpleHttpConnectionManager(true));
        PostMethod method = new PostMethod(baseUrl);
        IndexReply reply = new IndexReply(0, "");

        try {
            // toXML can throw JAXBException before any request is sent, which gives code -3.
            method.setRequestEntity(new StringRequestEntity(doc.toXML(), "application/xml", "UTF-8"));
            int statuscode = client.executeMethod(method);
            // The server's status is passed through as is, so a 500 becomes a reply with code 500
            // and its reason phrase, not an error code.
            reply = new IndexReply(statuscode, method.getStatusLine().getReasonPhrase());

        } catch (HttpException e) {
            // HttpException extends IOException, so it has to be caught before the IOException
            // clause.
            reply = new IndexReply(-1, e.getMessage());

        } catch (IOException e) {
            reply = new IndexReply(-2, e.getMessage());

        } catch (JAXBException e) {
            reply = new IndexReply(-3, e.getMessage());
        } finally {
            // Runs on every path, including failures, so the connection is always closed.
            method.releaseConnection();
        }
        return reply;
    }

    public IndexReply deleteDocument(String docId) {

        HttpClient client = new HttpClient(new SimpleHttpConnectionManager(true));
        HttpMethod method = new DeleteMethod(baseUrl);
        // the pair form URL-encodes the id and adds no leading '?'
        method.setQueryString(new NameValuePair[] { new NameValuePair("id", docId) });
        IndexReply reply = new IndexReply(0, "");

        try {
            // A DELETE has no body to serialise, so no -3 code can arise here.
            int statuscode = client.executeMethod(method);
            reply = new IndexReply(statuscode, method.getStatusLine().getReasonPhrase());

        } catch (HttpException e) {
            reply = new IndexReply(-1, e.getMessage());

        } catch (IOException e) {
            reply = new IndexReply(-2, e.getMessage());

        } finally {
            method.releaseConnection();
        }
        return reply;
    }

}
