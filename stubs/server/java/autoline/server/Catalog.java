package autoline.server;

public class Catalog {

    final ReplacementServer server;

    Catalog(ReplacementServer server) {
        this.server = server;
    }
}
