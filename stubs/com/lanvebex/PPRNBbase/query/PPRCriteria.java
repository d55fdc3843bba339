// Stand-in for the PPR query criteria: <Criteria type="..."> with its <Condition attribute operator operand/>
// elements, read from XML with the JDK parser and written back the same way.
package com.lanvebex.PPRNBbase.query;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import java.io.Reader;
import java.io.StringWriter;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public class PPRCriteria {
	private Document document;

	private PPRCriteria(Document document) {
		this.document = document;
	}

	public static PPRCriteria readCriteria(Reader reader) {
		try {
			return new PPRCriteria(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(reader)));
		} catch (Exception e) {
			throw new IllegalArgumentException("Bad criteria: " + e.getMessage());
		}
	}

	public String getTypeName() {
		return document.getDocumentElement().getAttribute("type");
	}

	public PPRCriteriaCondition getConditionAt(int index) {
		Element condition = (Element) document.getElementsByTagName("Condition").item(index);
		if (condition == null)
			return null;
		return new PPRCriteriaCondition(condition.getAttribute("attribute"), condition.getAttribute("operator"),
				condition.getAttribute("operand"));
	}

	public static XmlApplication getXmlApplication() {
		return new XmlApplication();
	}

	// Writes a criteria back as XML.
	public static class XmlApplication {
		public String getXml(PPRCriteria criteria, boolean option) {
			try {
				Transformer transformer = TransformerFactory.newInstance().newTransformer();
				transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
				StringWriter out = new StringWriter();
				transformer.transform(new DOMSource(criteria.document), new StreamResult(out));
				return out.toString();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
