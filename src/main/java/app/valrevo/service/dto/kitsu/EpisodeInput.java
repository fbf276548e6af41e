/*
 * Mutable input that EpisodeFormatterService.formatEpisode turns into one episode name, together
 * with a layout and a Kitsu language; season and episode numbers left unset stay 0.
 */
package app.valrevo.service.dto.kitsu;

import java.util.Map;

/**
 * Épisode Kitsu à formater.
 */
public class EpisodeInput {

    private String animeTitle;
    private int season;
    private int episodeNumber;
    /**
     * Keyed by Kitsu language codes; the formatter takes the asked code, else another entry, else
     * 'Unknown' when the map is null.
     */
    private Map<String, String> titles;

    public String getAnimeTitle() {
        return animeTitle;
    }

    public void setAnimeTitle(String animeTitle) {
        this.animeTitle = animeTitle;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public Map<String, String> getTitles() {
        return titles;
    }

    public void setTitles(Map<String, String> titles) {
        this.titles = titles;
    }
}
