/*
 * Holds the scene and type strings of one event. toString gives both, as in Event{scene=x,
 * type=y}.
 */
package com.game.paopao.bean;

/**
 * An action event sent by the game page.
 */
public class Event {
    public String scene;
    public String type;

    public String getScene() {
        return scene;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "Event{scene=" + scene + ", type=" + type + "}";
    }
}
