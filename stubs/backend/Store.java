package backend;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backend stand-in's state: what each user (or device) adds, kept per user and read back, and the tickets that a
 * QR flow issues and a poll reads.
 */
public final class Store {
    /** authorization → userid of each logged-in user. */
    static final Map<String, String> USERS = new ConcurrentHashMap<>();

    private final Map<String, Map<String, Object>> byUser = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> tickets = new ConcurrentHashMap<>();

    /** The user's own values (favourites, songs, votes, coins, …), created on first use. */
    public Map<String, Object> of(String user) {
        return byUser.computeIfAbsent(user, u -> new ConcurrentHashMap<>());
    }

    /** A new ticket holding the given state; its id is returned. */
    public String issue(String kind, Map<String, Object> state) {
        String id = kind + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        Map<String, Object> held = new ConcurrentHashMap<>(state);
        held.put("kind", kind);
        tickets.put(id, held);
        return id;
    }

    /** The ticket's state, or null for an unknown ticket. */
    public Map<String, Object> ticket(String id) {
        return id == null ? null : tickets.get(id);
    }

    /** Logs a user in: their authorization is known from now on. */
    public String login(String userId) {
        String authorization = "auth-" + UUID.randomUUID().toString().replace("-", "");
        USERS.put(authorization, userId);
        return authorization;
    }

    public void logout(String authorization) {
        USERS.remove(authorization);
    }
}
