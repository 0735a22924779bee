package app.router;

/**
 * Marker object for the route records kept by RemarkProfessional.keep(); it holds nothing.
 */
public class RouteAnnotation {
}
