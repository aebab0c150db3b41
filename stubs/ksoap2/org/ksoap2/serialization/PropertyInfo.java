// A small stand-in for the ksoap2 library (not served by any registry here), written from this app's calls.
package org.ksoap2.serialization;

/** One named request parameter. The type is kept but not used: every value is sent as text. */
public class PropertyInfo {
    String name;
    Object value;
    Object type;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
