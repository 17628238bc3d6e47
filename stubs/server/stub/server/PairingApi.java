package stub.server;

/** The server stand-in's pairing endpoints: product categories, a family's rooms, binding a fireplace. */
class PairingApi {

    static void register(final FakeServer s) {
        final Store store = s.store;
    }
}
