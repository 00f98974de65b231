package host.server;

/** Answers one path of the stand-in server. Register it with {@link StandInServer#route}. */
public interface Handler {
    Reply handle(Request req, StandInServer server) throws Exception;
}
