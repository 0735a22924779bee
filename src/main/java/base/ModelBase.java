package base;

/**
 * Marks the sources of the db.query classes.
 */
public interface ModelBase {
}
