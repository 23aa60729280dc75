/*
 * Declares, without implementing them, the operations of a character-level JSON reader. These
 * cover stepping through input (next, nextToken, skipWhitespace, skipValue) and reading typed
 * values such as numbers, strings, booleans, bytes, enums, locales and time zones. They also cover
 * saving and moving the read position through mark, reset, getPosition and setPosition. Many
 * readers come in pairs, one taking an extra char argument and one without, and feature flags are
 * passed in as an int through setFeatures.
 */
package app.core;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.TimeZone;

public interface JsonReader {
    double readDouble(char c);

    long readLong();

    BigDecimal readBigDecimal(char c);

    boolean readBoolean();

    long readLong(char c);

    void mark();

    void reset();

    int readInt();

    BigDecimal readBigDecimal();

    void skipWhitespace();

    byte[] readBytes();

    String getCurrentToken();

    TimeZone readTimeZone();

    Number readNumber();

    float readFloat();

    int readIntValue();

    int peek();

    void skipValue();

    char getCurrentChar();

    void endValue();

    void nextToken();

    String readKey();

    Locale readLocale();

    String readPath();

    boolean isEof();

    void close();

    boolean isEnabled(int value);

    char next();

    String readString();

    String readString(char c);

    int readInt(char c);

    String readQuoted(Token token);

    int getPosition();

    Enum<?> readEnumWithToken(Class<?> cls, Token token, char c);

    Number readNumberInner(boolean flag);

    String readStringByToken(Token token);

    String readStringByToken(Token token, char c);

    void setPosition(int value);

    boolean matches(char c);

    boolean matches(TokenType tokenType);

    float readFloat(char c);

    String readSymbol(Token token);

    void setFeatures(int value);
}
