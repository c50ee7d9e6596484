package autoline.server;

public class Consults {

    final ReplacementServer server;

    Consults(ReplacementServer server) {
        this.server = server;
    }
}
