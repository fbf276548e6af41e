/*
 * Jackson binding of the top level of an episodes reply: the data array of KitsuEpisodeData and
 * the meta block with its count; any other top-level member is ignored on read.
 */
package app.valrevo.service.dto.kitsu.response.episodes;

import app.valrevo.service.dto.kitsu.response.KitsuMeta;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Réponse JSON:API de la liste des épisodes d'un anime Kitsu.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class KitsuEpisodesResponse {

    private List<KitsuEpisodeData> data;
    private KitsuMeta meta;

    public List<KitsuEpisodeData> getData() {
        return data;
    }

    public void setData(List<KitsuEpisodeData> data) {
        this.data = data;
    }

    public KitsuMeta getMeta() {
        return meta;
    }

    public void setMeta(KitsuMeta meta) {
        this.meta = meta;
    }
}
