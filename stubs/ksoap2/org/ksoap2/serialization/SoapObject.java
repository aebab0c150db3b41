// A small stand-in for the ksoap2 library (not served by any registry here), written from this app's calls.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/** The request: a method name in a namespace and its parameters in add order. */
public class SoapObject {
    final String namespace;
    final String name;
    final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.setName(name);
        info.setValue(value);
        return addProperty(info);
    }

    public SoapObject addProperty(PropertyInfo info) {
        properties.add(info);
        return this;
    }
}
