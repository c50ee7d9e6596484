package autoline.server;

public class Wallets {

    final ReplacementServer server;

    Wallets(ReplacementServer server) {
        this.server = server;
    }
}
