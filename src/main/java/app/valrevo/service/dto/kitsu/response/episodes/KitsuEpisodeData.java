/*
 * Jackson binding of one entry of the episodes reply's data array; JSON members not declared here
 * are skipped on read, so only the attributes object is kept.
 */
package app.valrevo.service.dto.kitsu.response.episodes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

/**
 * Un épisode d'une réponse Kitsu.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class KitsuEpisodeData {

    private KitsuEpisodeAttributes attributes;

    public KitsuEpisodeAttributes getAttributes() {
        return attributes;
    }

    public void setAttributes(KitsuEpisodeAttributes attributes) {
        this.attributes = attributes;
    }

    /**
     * Static, because Jackson cannot build an inner class that needs an enclosing instance.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class KitsuEpisodeAttributes {

        /**
         * Boxed so that an absent or null value in the JSON stays null instead of becoming 0, and
         * callers can tell the two apart.
         */
        private Integer seasonNumber;
        private Integer number;
        private Map<String, String> titles;

        public Integer getSeasonNumber() {
            return seasonNumber;
        }

        public void setSeasonNumber(Integer seasonNumber) {
            this.seasonNumber = seasonNumber;
        }

        public Integer getNumber() {
            return number;
        }

        public void setNumber(Integer number) {
            this.number = number;
        }

        public Map<String, String> getTitles() {
            return titles;
        }

        public void setTitles(Map<String, String> titles) {
            this.titles = titles;
        }
    }
}
