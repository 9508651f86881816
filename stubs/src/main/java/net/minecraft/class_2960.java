// Stand-in for Minecraft's Identifier (class_2960, Yarn Identifier): a "namespace:path" id with value equality.
package net.minecraft;

public final class class_2960 {
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    // of(namespace, path); throws on characters an id may not hold
    public static class_2960 method_60655(String namespace, String path) {
        if (!isValid(namespace, false) || !isValid(path, true)) {
            // Throws IllegalArgumentException here, where Minecraft throws its own
            // InvalidIdentifierException.
            throw new IllegalArgumentException("Invalid identifier: " + namespace + ":" + path);
        }
        return new class_2960(namespace, path);
    }

    // ofVanilla(path)
    public static class_2960 method_60656(String path) {
        return method_60655("minecraft", path);
    }

    // tryParse(id): "ns:path" or "path" (minecraft namespace); null when invalid
    public static class_2960 method_12829(String id) {
        int colon = id.indexOf(':');
        String namespace = colon >= 1 ? id.substring(0, colon) : "minecraft";
        String path = id.substring(colon + 1);
        return isValid(namespace, false) && isValid(path, true) ? new class_2960(namespace, path) : null;
    }

    private static boolean isValid(String part, boolean path) {
        if (part.isEmpty()) {
            return false;
        }
        for (char c : part.toCharArray()) {
            if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '-' || c == '.' || path && c == '/')) {
                return false;
            }
        }
        return true;
    }

    // getPath()
    public String method_12832() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 id && namespace.equals(id.namespace) && path.equals(id.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
