/*
 * One TVDB episode as EpisodeFormatterService reads it: a name plus season and episode numbers.
 * The ints default to 0, and a blank name is formatted as 'Unknown', per
 * EpisodeFormatterServiceTest.
 */
package app.valrevo.service.dto.tvdb.response.episodes;

/**
 * Épisode TVDB.
 */
public class Episode {

    private String name;
    private int seasonNumber;
    private int number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
