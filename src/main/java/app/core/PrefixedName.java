/*
 * Mutable holder for a name split into an optional prefix and a local name, plus a ParamTable
 * type, which toString renders in angle brackets.
 */
package app.core;

public class PrefixedName {
    public ParamTable type;
    public String prefix;
    public String localName;

    public String getPrefix() {
        return prefix;
    }

    public ParamTable getType() {
        return type;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public void setType(ParamTable type) {
        this.type = type;
    }

    public String getLocalName() {
        return localName;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append('<');
        // A null prefix drops the colon too: prefix "a" with local name "b" gives "<a:b>", and a
        // null prefix gives "<b>".
        if (prefix != null){
            sb.append(prefix);
            sb.append(":");
        }
        // localName is appended unchecked, so a null value shows as "null".
        sb.append(localName);
        sb.append('>');
        return sb.toString();
    }
}
