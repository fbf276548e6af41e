/*
 * Tells whether a file or an episode found a partner while matching.
 */
package app.valrevo.service.enums;

public enum MatchState {
    MATCHED,
    MISSING
}
