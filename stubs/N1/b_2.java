package N1;

/** Stand-in for Play services' Api.ApiOptions: the options a client is made with. */
public interface b_2 {
}
