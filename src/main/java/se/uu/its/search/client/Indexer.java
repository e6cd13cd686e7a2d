package se.uu.its.search.client;

/**
 * Sends documents to a search index.
 */
public interface Indexer {

    /**
     * No checked exception is declared; callers read the outcome from the reply.
     */
    IndexReply indexDocument(IndexDocument doc);
}
