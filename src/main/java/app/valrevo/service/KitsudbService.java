/*
 * Queries Kitsu through RestKitsudbConnector and turns its JSON responses into app objects.
 * getAnimeByName sends the title as a filter[text] parameter and maps each hit to a
 * KitsuAnimeFound with one title for the requested language. That title falls back to en_us and
 * then to the canonical title. getEpisodeTitles fills the configured episodes path with the anime
 * id, sorts the episodes by season and number, and formats each one with EpisodeFormatterService.
 * Both methods read the body with Response.readEntity.
 */
package app.valrevo.service;

import app.valrevo.service.conf.AppConfig;
import app.valrevo.service.connector.RestKitsudbConnector;
import app.valrevo.service.dto.kitsu.EpisodeInput;
import app.valrevo.service.dto.kitsu.KitsuAnimeFound;
import app.valrevo.service.dto.kitsu.response.episodes.KitsuEpisodeData;
import app.valrevo.service.dto.kitsu.response.episodes.KitsuEpisodesResponse;
import app.valrevo.service.dto.kitsu.response.search.KitsuSearchResponse;
import app.valrevo.service.enums.FormatTitleSeasonEnum;
import app.valrevo.service.enums.KitsuLanguageEnum;

import jakarta.ws.rs.core.Response;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KitsudbService {

    private static final Logger LOGGER = LoggerFactory.getLogger(KitsudbService.class);

    // Parameters
    private static final String PATH_GET_EPISODES = AppConfig.get("kitsu.api.path.details");

    // Connectors
    private final RestKitsudbConnector connector;

    /**
     * The formatter keeps no state between calls, so one instance serves every episode.
     */
    private EpisodeFormatterService formatter = new EpisodeFormatterService();

    /**
     * Constructeur recevant le connecteur Kitsu.
     */
    public KitsudbService(RestKitsudbConnector connector) {
        this.connector = connector;
    }

    /**
     * Recherche des animes par nom.
     *
     * @return liste d'animes correspondant à la langue et au titre
     */
    public List<KitsuAnimeFound> getAnimeByName(KitsuLanguageEnum language, String title) throws Exception {

        LOGGER.debug("getAnimeByName , language : [{}] , title : [{}]", language, title);

        // Construction de la requête GET
        Map<String, String> params = new HashMap<>();
        params.put("filter[text]", title);
        // The body is read below as KitsuSearchResponse.
        Response response = connector.get(params);

        // Lecture de la réponse JSON
        KitsuSearchResponse searchResponse = response.readEntity(KitsuSearchResponse.class);

        // A null meta or a count of 0 logs a warning and returns an empty list rather than
        // throwing.
        if (searchResponse.getMeta() != null && searchResponse.getMeta().count() != 0) {
            return searchResponse.getData().stream()
                    .map(anime -> {
                        KitsuAnimeFound dto = new KitsuAnimeFound();
                        // Kitsu ids arrive as strings. A non-numeric id throws
                        // NumberFormatException and ends the whole call.
                        dto.setId(Integer.valueOf(anime.getId()));

                        // --- titre selon langue demandée ---
                        String selectedTitle = null;
                        if (anime.getAttributes().getTitles() != null) {
                            // The language code is the map key, so a null language throws
                            // NullPointerException here.
                            selectedTitle = anime.getAttributes().getTitles().get(language.getCode());
                            if (selectedTitle == null || selectedTitle.isBlank()) {
                                selectedTitle =
                                        anime.getAttributes().getTitles().get("en_us");
                            }
                        }

                        // This also covers a null titles map, where the canonical title is the
                        // only source.
                        if (selectedTitle == null || selectedTitle.isBlank()) {
                            selectedTitle = anime.getAttributes().getCanonicalTitle();
                        }

                        // Map.of rejects null values, so a hit with no title at any of the three
                        // levels throws NullPointerException. The returned map always holds
                        // exactly one entry, keyed by the requested code.
                        dto.setTitles(Map.of(language.getCode(), selectedTitle));
                        dto.setCanonicalTitle(anime.getAttributes().getCanonicalTitle());
                        LOGGER.debug("Anime ID: {}, title[{}] = {}, canonicalTitle={}",
                                dto.getId(), language.getCode(), selectedTitle, dto.getCanonicalTitle());

                        return dto;
                    })
                    .toList();
        }

        LOGGER.warn("Aucun résultat trouvé pour [{}]", title);
        return List.of();
    }


    /**
     * Returns one formatted string per episode, ordered by season and then episode number. It
     * throws instead of returning an empty list.
     */
    public List<String> getEpisodeTitles(Integer animeId, KitsuLanguageEnum language, String animeTitle, FormatTitleSeasonEnum formatEnum) throws Exception {

        LOGGER.debug("getEpisodeTitles , animeId : [{}], language : [{}]", animeId, language);

        // Construction de l'URL et exécution de la requête
        Response response = connector.get(String.format(PATH_GET_EPISODES, animeId));

        // Lecture de la réponse JSON
        KitsuEpisodesResponse episodesResponse = response.readEntity(KitsuEpisodesResponse.class);

        // If any of the three checks fails, control falls through to the exception at the end.
        if (episodesResponse.getMeta() != null && episodesResponse.getMeta().count() != 0 && episodesResponse.getData() != null) {

            return episodesResponse.getData().stream()
                    // Tri par saison puis par numéro d'épisode
                    .sorted(Comparator
                            .comparingInt((KitsuEpisodeData e) -> {
                                // A missing season sorts as season 1. That is the same default set
                                // on the input below, so sort order and formatted season agree.
                                Integer season = e.getAttributes().getSeasonNumber();
                                return season != null ? season : 1;
                            })
                            .thenComparingInt(e -> e.getAttributes().getNumber())
                    )
                    .map(e -> {
                        EpisodeInput input = new EpisodeInput();
                        input.setAnimeTitle(animeTitle);
                        // Season defaults to 1 when Kitsu gives none.
                        input.setSeason(e.getAttributes().getSeasonNumber() != null ? e.getAttributes().getSeasonNumber() : 1);
                        input.setEpisodeNumber(e.getAttributes().getNumber());
                        input.setTitles(e.getAttributes().getTitles());
                        // The formatter looks up the title for language and otherwise falls back
                        // to the first title or "Unknown".
                        return formatter.formatEpisode(formatEnum, input, language);
                    })
                    .toList();
        }
        // Also thrown when data is null even though meta reports episodes.
        throw new Exception("Aucun épisode trouvé pour animeId : " + animeId);
    }
}
