package requests;

/** A request that a RequestHandler handles. */
public interface Request {
}
