/*
 * Stand-in for the maker's server: the list of endpoint groups the stand-in server answers.
 * Each group lives in its own class of this package.
 */
package stubserver;

final class AppEndpoints {

    private AppEndpoints() {
    }

    static void register(StubServer server) throws java.io.IOException {
        CoreEndpoints.register(server);
        FufeiEndpoints.register(server);
        TextEndpoints.register(server);
        PhotoEndpoints.register(server);
    }
}
