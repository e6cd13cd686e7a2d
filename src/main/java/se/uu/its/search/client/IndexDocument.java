/*
 * Holds one document to index and marshals it with JAXB into a document element, with the id as an
 * attribute and the text as a child element; toXML returns that XML as a string.
 */
package se.uu.its.search.client;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A document to index: its id and the text to index, sent as XML.
 */
@XmlRootElement(name = "document")
public class IndexDocument {

    @XmlAttribute
    private String id;

    @XmlElement
    private String text;

    /**
     * JAXB needs this no-argument constructor to build its context for the class.
     */
    IndexDocument() {
    }

    public IndexDocument(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String toXML() throws JAXBException {
        StringWriter writer = new StringWriter();
        JAXBContext.newInstance(IndexDocument.class).createMarshaller().marshal(this, writer);
        return writer.toString();
    }
}
