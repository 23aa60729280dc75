/*
 * Reads JSON values as String, StringBuffer or StringBuilder, and writes String values. A string
 * token is taken straight from the lexer, and then the lexer advances expecting a comma. When
 * reading a String, an integer token is taken in the same way as its number text. Any other token
 * is parsed as a general value and turned into text with toString, while null stays null. Writing
 * a null String passes the WriteNullStringAsEmpty feature to the writer instead of writing a
 * string.
 */
package app.ui;

import java.lang.reflect.Type;

public class StringCodec implements Serializer, Deserializer {

    public static StringCodec INSTANCE = new StringCodec();

    @SuppressWarnings("unchecked")
    public static <T> T readString(final JsonSource parser) {
        final JsonLexer lexer = parser.lexer();
        // 4: string literal token, 16: comma token
        if (lexer.token() == 4) {
            String val = lexer.stringVal();
            lexer.nextToken(16);
            return (T) val;
        }

        // 2: integer literal token
        if (lexer.token() == 2) {
            String val = lexer.numberString();
            lexer.nextToken(16);
            return (T) val;
        }

        // Other tokens, such as true or a decimal, are parsed and converted. For example, true
        // becomes "true".
        Object value = parser.parse();
        if (value == null) {
            return null;
        }
        return (T) value.toString();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialze(JsonSource source, Type type, Object fieldName) {
        // The StringBuffer and StringBuilder paths check only for a string token. An integer token
        // goes through parse() and toString.
        if (type == StringBuffer.class) {
            JsonLexer lexer = source.lexer;
            if (lexer.token() == 4) {
                String val = lexer.stringVal();
                lexer.nextToken(16);
                return (T) new StringBuffer(val);
            }

            Object value = source.parse();
            if (value == null) {
                return null;
            }
            return (T) new StringBuffer(value.toString());
        } else if (type == StringBuilder.class) {
            JsonLexer lexer = source.lexer;
            if (lexer.token() == 4) {
                String val = lexer.stringVal();
                lexer.nextToken(16);
                return (T) new StringBuilder(val);
            }

            Object value = source.parse();
            if (value == null) {
                return null;
            }
            return (T) new StringBuilder(value.toString());
        } else {
            return readString(source);
        }
    }

    @Override
    public int getFastMatchToken() {
        // Returns the string token code, so the parser can match this codec quickly on string
        // values.
        return 4;
    }

    @Override
    public void write(JsonSerializer serializer, Object object, Object fieldName, Type fieldType, int features) {
        writeString(serializer, (String) object);
    }

    public void writeString(JsonSerializer serializer, String value) {
        SerializeWriter out = serializer.writer;

        if (value == null) {
            out.writeFeature(SerializerFeature.WriteNullStringAsEmpty);
            return;
        }
        out.writeString(value);
    }
}
