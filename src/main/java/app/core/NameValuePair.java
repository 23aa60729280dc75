package app.core;

/**
 * Name value pair.
 */
public class NameValuePair  {
	public String name;
	public String value;
	public NameValuePair(){
		super();
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
    /**
     * Returns the name value pair as a String.
     *
     * @return the name value pair as a String.
     */
    public String toString() {
        // E.g. "key=42". Nothing is escaped, and a null field prints as "null".
        return name + "=" + value;
    }
}
