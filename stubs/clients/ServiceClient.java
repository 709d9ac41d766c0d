package clients;

/** Stand-in for a Play services client connected to its service. */
public class ServiceClient {
    public final GamesService service;

    public ServiceClient(GamesService service) {
        this.service = service;
    }
}
