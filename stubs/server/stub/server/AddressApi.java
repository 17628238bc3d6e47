package stub.server;

/** The server stand-in's service-address endpoints. */
class AddressApi {

    static void register(final FakeServer s) {
        final Store store = s.store;
    }
}
