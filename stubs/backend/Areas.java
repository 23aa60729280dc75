package backend;

/** Registers every job's APIs on the backend stand-in. */
final class Areas {
    private Areas() {
    }

    static void register(Backend backend) {
        Pictures.register(backend);
        Start.register(backend);
        Channels.register(backend);
        Voice.register(backend);
        Plugins.register(backend);
        Account.register(backend);
        Content.register(backend);
    }
}
