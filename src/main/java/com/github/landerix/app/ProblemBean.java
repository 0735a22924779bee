/*
 * Two public fields, filled from the JSON keys id and typename.
 */
package com.github.landerix.app;

/**
 * Gson model of a feedback problem type.
 */
public class ProblemBean {
    public String id;
    public String typename;
}
