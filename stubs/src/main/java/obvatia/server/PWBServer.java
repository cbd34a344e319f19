package obvatia.server;

/**
 * Stand-in for the application server, part 3: the PWB (residential laundry) managers' calls of
 * the soil-receiving inscan, working on the store.
 */
public class PWBServer extends WeighingServer {
}
