package app.valrevo.service.connector;

import app.valrevo.service.conf.AppConfig;

import jakarta.ws.rs.client.ClientBuilder;
import jakarta.ws.rs.client.WebTarget;
import jakarta.ws.rs.core.Response;

import java.util.Map;

/**
 * Client REST (Jersey) de l'API Kitsu, sur l'URL du paramètre kitsu.api.url.
 */
public class RestKitsudbConnector {

    private static final String JSON_API = "application/vnd.api+json";

    private final WebTarget baseTarget;

    public RestKitsudbConnector() {
        this.baseTarget = ClientBuilder.newClient().target(AppConfig.get("kitsu.api.url"));
    }

    /**
     * GET de la recherche (kitsu.api.path.search), chaque entrée devenant un paramètre de requête.
     */
    public Response get(Map<String, String> params) {
        WebTarget target = baseTarget.path(AppConfig.get("kitsu.api.path.search"));
        for (Map.Entry<String, String> param : params.entrySet()) {
            target = target.queryParam(param.getKey(), param.getValue());
        }
        return target.request(JSON_API).get();
    }

    /**
     * GET d'un chemin sous l'URL de base.
     */
    public Response get(String path) {
        return baseTarget.path(path).request(JSON_API).get();
    }
}
