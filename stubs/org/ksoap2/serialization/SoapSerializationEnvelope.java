// Stand-in for ksoap2's SoapSerializationEnvelope (org.ksoap2.serialization, not on Maven Central):
// writes the request SoapObject as the Body's element and reads the reply element back into a
// SoapObject; leaf elements become Strings, xsi:nil ones null.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
	// .NET style: the request's child elements are in the request's namespace
	public boolean dotNet;

	private SoapObject mBodyOut;
	private SoapObject mBodyIn;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject soapObject) {
		mBodyOut = soapObject;
	}

	// the first property of the reply element (the method's result), or null before a reply
	public Object getResponse() {
		if (mBodyIn == null || mBodyIn.getPropertyCount() == 0)
			return null;
		return mBodyIn.getProperty(0);
	}

	@Override
	protected void writeBody(XmlSerializer writer) throws IOException {
		if (dotNet)
			writer.setPrefix("", mBodyOut.getNamespace());
		writeElement(writer, mBodyOut.getNamespace(), mBodyOut.getName(), mBodyOut);
	}

	private void writeElement(XmlSerializer writer, String namespace, String name, Object value) throws IOException {
		// No xsi:type attribute is written here; ksoap2 writes one on each value unless
		// implicitTypes is set.
		writer.startTag(namespace, name);
		if (value == null) {
			writer.attribute(XSI, "nil", "true");
		} else if (value instanceof SoapObject) {
			SoapObject so = (SoapObject) value;
			String childNamespace = dotNet ? so.getNamespace() : "";
			for (int i = 0; i < so.getPropertyCount(); i++)
				writeElement(writer, childNamespace, so.getPropertyName(i), so.getProperty(i));
		} else {
			writer.text(value.toString());
		}
		writer.endTag(namespace, name);
	}

	@Override
	protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		mBodyIn = (SoapObject) readElement(parser, true);
	}

	private Object readElement(XmlPullParser parser, boolean asObject) throws IOException, XmlPullParserException {
		boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
		SoapObject so = new SoapObject(parser.getNamespace(), parser.getName());
		StringBuilder text = new StringBuilder();
		int type;
		while ((type = parser.next()) != XmlPullParser.END_TAG) {
			if (type == XmlPullParser.START_TAG)
				so.addProperty(parser.getName(), readElement(parser, false));
			else if (type == XmlPullParser.TEXT)
				text.append(parser.getText());
			else if (type == XmlPullParser.END_DOCUMENT)
				throw new XmlPullParserException("unexpected end of document");
		}
		if (asObject || so.getPropertyCount() > 0)
			return so;
		// Leaf values come back as Strings here; ksoap2 gives a SoapPrimitive for a value without
		// xsi:type.
		return nil ? null : text.toString();
	}
}
