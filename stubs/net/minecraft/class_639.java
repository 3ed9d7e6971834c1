// Stand-in for Minecraft 1.20.1 ServerAddress (intermediary class_639): only what this project calls.
package net.minecraft;

public final class class_639 {
    private final String host;
    private final int port;

    private class_639(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public static class_639 method_2950(String text) {
        int colon = text.lastIndexOf(':');
        // Unlike the game, bracketed IPv6 like [::1]:25565 stays whole as the host.
        if (colon < 0 || text.indexOf(':') != colon) {
            return new class_639(text, 25565);
        }
        try {
            return new class_639(text.substring(0, colon), Integer.parseInt(text.substring(colon + 1)));
        } catch (NumberFormatException e) {
            return new class_639("server.invalid", 25565);
        }
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
