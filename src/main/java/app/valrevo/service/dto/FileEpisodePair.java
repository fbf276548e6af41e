/*
 * Holds one result of EpisodeMatcherService: a file, an episode name, or both, with a match state
 * for each side. The two references are fixed at construction, while the states are set afterwards
 * and stay null until then.
 */
package app.valrevo.service.dto;

import app.valrevo.service.enums.MatchState;

import java.io.File;

/**
 * Un fichier et le nom d'épisode qui lui est associé ; l'un des deux peut manquer.
 */
public class FileEpisodePair {

    private final File file;
    private final String episode;
    /**
     * RenameEpisodes reads only this state to decide whether to rename.
     */
    private MatchState fileState;
    private MatchState episodeState;

    public FileEpisodePair(File file, String episode) {
        this.file = file;
        this.episode = episode;
    }

    public File getFile() {
        return file;
    }

    public String getEpisode() {
        return episode;
    }

    public MatchState getFileState() {
        return fileState;
    }

    public void setFileState(MatchState fileState) {
        this.fileState = fileState;
    }

    public MatchState getEpisodeState() {
        return episodeState;
    }

    public void setEpisodeState(MatchState episodeState) {
        this.episodeState = episodeState;
    }
}
