package app.core;

public class XmlEndTag  {
	public String name;
	public String prefix;
	
    public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
     * Returns the end tag formatted as a String.
     *
     * @return the end tag formatted as a String.
     */
    public String toString() {
        // E.g. prefix "a" and name "b" give "</a:b>"; a null prefix gives "</b>", and a null name
        // prints as "null".
        StringBuilder buf = new StringBuilder();
        buf.append("</");
        if (prefix != null) {
            buf.append(prefix).append(":");
        }
        buf.append(name).append('>');
        return buf.toString();
    }

}
