package app.valrevo.service.connector;

/**
 * Connecteur AniDB : AnimedbService le garde sans rien lui demander.
 */
public class RestAnidbConnector {
}
