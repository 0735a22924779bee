package app.router;

/**
 * Marker object for the route table kept by RemarkProfessional.keep(); the routes themselves are
 * Router's maps.
 */
public class RouteTable {
}
