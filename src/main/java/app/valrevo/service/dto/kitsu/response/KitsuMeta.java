package app.valrevo.service.dto.kitsu.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Bloc "meta" d'une réponse Kitsu.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public record KitsuMeta(int count) {
}
