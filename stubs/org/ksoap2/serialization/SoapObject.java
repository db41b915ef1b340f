// Stand-in for ksoap2's SoapObject (org.ksoap2.serialization, not on Maven Central): a named
// element in a namespace with its ordered child properties (String values or nested SoapObjects).
package org.ksoap2.serialization;

import java.util.ArrayList;

public class SoapObject {
	private String mNamespace;
	private String mName;
	private ArrayList<String> mPropertyNames = new ArrayList<String>();
	private ArrayList<Object> mProperties = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		mNamespace = namespace;
		mName = name;
	}

	public String getNamespace() {
		return mNamespace;
	}

	public String getName() {
		return mName;
	}

	public void addProperty(String name, Object value) {
		mPropertyNames.add(name);
		mProperties.add(value);
	}

	public int getPropertyCount() {
		return mProperties.size();
	}

	public String getPropertyName(int index) {
		return mPropertyNames.get(index);
	}

	public Object getProperty(int index) {
		return mProperties.get(index);
	}

	public Object getProperty(String name) {
		int index = mPropertyNames.indexOf(name);
		if (index < 0)
			throw new RuntimeException("illegal property: " + name);
		return mProperties.get(index);
	}
}
