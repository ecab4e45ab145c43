/*
 * Gson model of the tips response: a code and message, with data nesting tips_config and its video
 * text and seconds.
 */
package com.game.paopao.bean;

/**
 * The tips config answer of the game's server.
 */
public class Config {
    public int code;
    public String message;
    public Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public TipsConfig tips_config;

        public TipsConfig getTips_config() {
            return tips_config;
        }
    }

    public static class TipsConfig {
        public String video_txt;
        /**
         * second is kept as the raw string from the JSON; nothing here parses it as a number.
         */
        public String second;

        public String getVideo_txt() {
            return video_txt;
        }

        public String getSecond() {
            return second;
        }
    }
}
