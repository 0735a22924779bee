/*
 * Records where one character was drawn, so a touch point can be mapped back to its position in
 * the chapter text.
 */
package com.github.landerix.reader;

/**
 * One laid-out character of a page: its hit box and its index in the chapter text.
 */
public class CharElement {
    public char content;
    public int xStart;
    public int yStart;
    public int xEnd;
    public int yEnd;
    /**
     * Set from the constructor's index argument.
     */
    public int startEle;

    public CharElement(char content, int xStart, int yStart, int xEnd, int yEnd, int index) {
        this.content = content;
        this.xStart = xStart;
        this.yStart = yStart;
        this.xEnd = xEnd;
        this.yEnd = yEnd;
        this.startEle = index;
    }
}
