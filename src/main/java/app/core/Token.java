package app.core;

import okhttp3.Connection;

/**
 * The connection a request travels on, as seen by a {@link Transformer}. It is null for
 * application transformers, which run before a connection is chosen.
 */
public class Token {
    public final Connection connection;

    public Token(Connection connection) {
        this.connection = connection;
    }

    @Override
    public String toString() {
        return String.valueOf(this.connection);
    }
}
