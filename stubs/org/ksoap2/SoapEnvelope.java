// Stand-in for ksoap2's SoapEnvelope (org.ksoap2, not on Maven Central): writes and reads the
// SOAP 1.1 Envelope and Body around the body that the subclass supplies; a Fault reply throws.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	public void write(XmlSerializer writer) throws IOException {
		writer.setPrefix("soap", ENV);
		writer.setPrefix("xsi", XSI);
		writer.startTag(ENV, "Envelope");
		writer.startTag(ENV, "Body");
		writeBody(writer);
		writer.endTag(ENV, "Body");
		writer.endTag(ENV, "Envelope");
	}

	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		parser.nextTag();
		if ("Header".equals(parser.getName())) {
			skip(parser);
			parser.nextTag();
		}
		parser.require(XmlPullParser.START_TAG, ENV, "Body");
		if (parser.nextTag() == XmlPullParser.START_TAG) {
			if ("Fault".equals(parser.getName()) && ENV.equals(parser.getNamespace())) {
				String faultString = null;
				while (parser.nextTag() == XmlPullParser.START_TAG) {
					if ("faultstring".equals(parser.getName()))
						faultString = parser.nextText();
					else
						skip(parser);
				}
				// Gives a plain IOException carrying only the faultstring, where ksoap2 builds a
				// SoapFault, an IOException subclass that also keeps the fault code and detail.
				throw new IOException("SOAP fault: " + faultString);
			}
			parseBody(parser);
		}
	}

	// writes the content of Body
	protected void writeBody(XmlSerializer writer) throws IOException {
	}

	// reads the first element of Body; the parser stands on its start tag
	protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		skip(parser);
	}

	private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
		int depth = 1;
		while (depth > 0) {
			int type = parser.next();
			if (type == XmlPullParser.START_TAG)
				depth++;
			else if (type == XmlPullParser.END_TAG)
				depth--;
			else if (type == XmlPullParser.END_DOCUMENT)
				throw new XmlPullParserException("unexpected end of document");
		}
	}
}
