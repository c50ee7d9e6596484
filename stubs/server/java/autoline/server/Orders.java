package autoline.server;

public class Orders {

    final ReplacementServer server;

    Orders(ReplacementServer server) {
        this.server = server;
    }
}
