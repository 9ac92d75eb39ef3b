package com.veltefen.ovz.videogif;

/**
 * A saved video, by its file path.
 */
public class StatusModel {
    private final String filePath;

    public StatusModel(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
