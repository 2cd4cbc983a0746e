/*
 * Read-only weather answer for a city: the current condition text, a numeric condition code and
 * three temperatures, plus a forecast list of per-day entries with the same numbers.
 */
package com.lw.commonsdk.entities;

import java.util.List;

/** The server's weather answer: today and the coming days. */
public class WeatherEntity {
    private String city;
    private String weather;
    /**
     * A number beside the weather text; forecast entries carry only this number and no text.
     */
    private int code;
    private int temperature;
    private int temp_high;
    private int temp_low;
    private List<ForecastBean> forecast;

    public String getCity() {
        return city;
    }

    public String getWeather() {
        return weather;
    }

    public int getCode() {
        return code;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getTemp_high() {
        return temp_high;
    }

    public int getTemp_low() {
        return temp_low;
    }

    public List<ForecastBean> getForecast() {
        return forecast;
    }

    /**
     * One forecast day with a code and three temperatures. Unlike the outer class it has setters,
     * so entries can also be built or changed in code.
     */
    public static class ForecastBean {
        private int code;
        private int temp_high;
        private int temp_low;
        private int temperature;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public int getTemp_high() {
            return temp_high;
        }

        public void setTemp_high(int temp_high) {
            this.temp_high = temp_high;
        }

        public int getTemp_low() {
            return temp_low;
        }

        public void setTemp_low(int temp_low) {
            this.temp_low = temp_low;
        }

        public int getTemperature() {
            return temperature;
        }

        public void setTemperature(int temperature) {
            this.temperature = temperature;
        }
    }
}
