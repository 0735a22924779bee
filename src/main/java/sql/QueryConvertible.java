/*
 * Contract for a type that renders itself as SQL text through toQueryString.
 */
package sql;

/**
 * Something that can be written as SQL text.
 */
public interface QueryConvertible {
    String toQueryString();
}
