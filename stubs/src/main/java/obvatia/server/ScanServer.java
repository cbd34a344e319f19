package obvatia.server;

/**
 * Stand-in for the application server, part 4: the scan, configuration and application-access
 * calls of the clean-room scan panel, working on the store.
 */
public class ScanServer extends PWBServer {
}
