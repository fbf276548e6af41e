/*
 * Each constant carries the key under which Kitsu's titles maps hold that language, read through
 * getCode.
 */
package app.valrevo.service.enums;

/**
 * Clés des titres Kitsu.
 */
public enum KitsuLanguageEnum {
    EN("en"),
    EN_JP("en_jp"),
    EN_US("en_us"),
    JA_JP("ja_jp");

    private final String code;

    KitsuLanguageEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
