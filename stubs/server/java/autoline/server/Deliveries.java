package autoline.server;

public class Deliveries {

    final ReplacementServer server;

    Deliveries(ReplacementServer server) {
        this.server = server;
    }
}
