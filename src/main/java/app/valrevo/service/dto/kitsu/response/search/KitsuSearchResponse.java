/*
 * Jackson binding of a Kitsu anime search reply: a data array of resources, each with an id and an
 * attributes object holding the titles map and the canonical title, plus a meta block. Unknown
 * JSON members are ignored at every level, and both nested classes are static so Jackson can
 * create them on their own.
 */
package app.valrevo.service.dto.kitsu.response.search;

import app.valrevo.service.dto.kitsu.response.KitsuMeta;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;
import java.util.Map;

/**
 * Réponse JSON:API de la recherche d'animes Kitsu.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class KitsuSearchResponse {

    private List<KitsuAnimeData> data;
    private KitsuMeta meta;

    public List<KitsuAnimeData> getData() {
        return data;
    }

    public void setData(List<KitsuAnimeData> data) {
        this.data = data;
    }

    public KitsuMeta getMeta() {
        return meta;
    }

    public void setMeta(KitsuMeta meta) {
        this.meta = meta;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class KitsuAnimeData {

        /**
         * JSON:API sends resource ids as strings, so it is kept as text here and becomes a number
         * only in KitsuAnimeFound.
         */
        private String id;
        private KitsuAnimeAttributes attributes;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public KitsuAnimeAttributes getAttributes() {
            return attributes;
        }

        public void setAttributes(KitsuAnimeAttributes attributes) {
            this.attributes = attributes;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class KitsuAnimeAttributes {

        /**
         * Keyed by the codes of KitsuLanguageEnum, such as 'en_jp'.
         */
        private Map<String, String> titles;
        private String canonicalTitle;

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
}
