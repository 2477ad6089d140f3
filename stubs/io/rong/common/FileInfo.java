// Replacement for RongCloud IM (io.rong.common.FileInfo), written from the app's calls: name and
// size of a file that FileUtils resolved from a Uri.
package io.rong.common;

public class FileInfo {
    private String name;
    private long size;

    public FileInfo() {
    }

    public FileInfo(String name, long size) {
        this.name = name;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
