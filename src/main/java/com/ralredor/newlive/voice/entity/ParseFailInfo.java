package com.ralredor.newlive.voice.entity;

/** A voice command that could not be understood: the text to show the user. */
public class ParseFailInfo {
    public String text;

    public String getText() {
        return text;
    }
}
