// Stand-in for Minecraft's WorldSavePath (class_5218, Yarn WorldSavePath): a path relative to the world's save folder.
package net.minecraft;

public final class class_5218 {
    // ROOT: the world folder itself
    public static final class_5218 field_24188 = new class_5218("");

    private final String relativePath;

    private class_5218(String relativePath) {
        this.relativePath = relativePath;
    }

    public String getRelativePath() {
        return relativePath;
    }
}
