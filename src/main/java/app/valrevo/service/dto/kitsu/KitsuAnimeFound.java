/*
 * One anime returned by KitsudbService.getAnimeByName. The id is numeric here although the search
 * reply carries it as a string, and the titles map is keyed by the asked language code, as
 * KitsudbServiceTest checks.
 */
package app.valrevo.service.dto.kitsu;

import java.util.Map;

/**
 * Anime trouvé par une recherche Kitsu.
 */
public class KitsuAnimeFound {

    private Integer id;
    private Map<String, String> titles;
    private String canonicalTitle;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Map<String, String> getTitles() {
        return titles;
    }

    public void setTitles(Map<String, String> titles) {
        this.titles = titles;
    }

    public String getCanonicalTitle() {
        return canonicalTitle;
    }

    public void setCanonicalTitle(String canonicalTitle) {
        this.canonicalTitle = canonicalTitle;
    }
}
