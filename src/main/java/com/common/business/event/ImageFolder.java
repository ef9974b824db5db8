package com.common.business.event;

/**
 * One folder of local images found by the photo picker's scan: its path, its first image (shown
 * as the cover) and how many images it holds.
 */
public class ImageFolder {

    private String dir;

    private String firstImagePath;

    private String name;

    private int count;

    public String getDir() {
        return dir;
    }

    /**
     * The folder name shown in the list is the last part of the path.
     */
    public void setDir(String dir) {
        this.dir = dir;
        int lastIndexOf = dir.lastIndexOf("/");
        this.name = dir.substring(lastIndexOf + 1);
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
